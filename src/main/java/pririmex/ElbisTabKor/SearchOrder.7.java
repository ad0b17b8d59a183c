package pririmex.ElbisTabKor;

import android.app.Activity;
import android.util.Log;
import pririmex.ElbisTabKor.model.ShortCancelResponse;
import pririmex.ElbisTabKor.model.ShortCommonRequest;
import pririmex.ElbisTabKor.model.ShortRegisterResponse;
import pririmex.ElbisTabKor.model.ShortStateQueryItem;
import pririmex.ElbisTabKor.model.ShortStateResponse;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.FlowableSubscriber;

import org.reactivestreams.Subscription;

public class SearchOrder extends Activity{

    private ISocketAidl service;

    private LISTORDER m_SelectedList = null;
    private String m_CurrentRequestStatus = "";

    private ShortStateQueryItem shortStateQueryItem;
    private String orderGbn;
    private String orderConn;
    private String orderDoc;
    private String orderKindEtc;

    /**
     * Reads the server-side state of the selected order and, when the requested change is allowed
     * from that state, calls requestLogiallSetStatus. m_SelectedList must be set before this is
     * called.
     */
    private void requestLogiallGetStatus() {

        LogiallGetStatusRequest logiallGetStatusRequest = new LogiallGetStatusRequest();
        logiallGetStatusRequest.mCode = m_SelectedList.mCode;
        logiallGetStatusRequest.ccCode = m_SelectedList.ccCode;
        logiallGetStatusRequest.isSerial = m_SelectedList.seq;


        LogiallApiService.getInstance().getStatus(logiallGetStatusRequest).subscribe(new FlowableSubscriber<LogiallGetStatusResponse>() {
            @Override
            public void onSubscribe(@NonNull Subscription s) {
                // Requesting Long.MAX_VALUE removes backpressure, so every response is delivered
                // to onNext without further requests.
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(@NonNull LogiallGetStatusResponse logiallGetStatusResponse) {
                // Only code "1000" counts as a successful query. Any other code shows the code and
                // message from the server.
                if ("1000".equals(logiallGetStatusResponse.code)){ // 조회 성공
                            // - 10	접수
                            // - 20	대기
                            // - 30	완료
                            // - 40	취소
                            // - 88	픽업완료

                    if (m_CurrentRequestStatus.equals("10")){

                        if (logiallGetStatusResponse.orderState.equals("10")){
                            new NoticeDialog(SearchOrder.this)
                                    .setMessage(getString(R.string.logiall_status_receipt_to_receipt))
                                    .setNoticeCancelable(false)
                                    .setShowNegativeButton(false)
                                    .show();
                        }
                        else if (logiallGetStatusResponse.orderState.equals("30")){
                            new NoticeDialog(SearchOrder.this)
                                    .setMessage(getString(R.string.logiall_status_complete_to_receipt))
                                    .setNoticeCancelable(false)
                                    .setShowNegativeButton(false)
                                    .show();
                        }
                        else{
                            // The current server state is passed along so the set-status reply can
                            // tell which state the order was moved from.
                            requestLogiallSetStatus(logiallGetStatusResponse.orderState, "10");
                        }
                    }

                    else if (m_CurrentRequestStatus.equals("20")){

                        if (logiallGetStatusResponse.orderState.equals("20")){
                            new NoticeDialog(SearchOrder.this)
                                    .setMessage(getString(R.string.logiall_status_wait_to_wait))
                                    .setNoticeCancelable(false)
                                    .setShowNegativeButton(false)
                                    .show();
                        }
                        else if (logiallGetStatusResponse.orderState.equals("88")){
                            new NoticeDialog(SearchOrder.this)
                                    .setMessage(getString(R.string.logiall_status_pickup_to_wait))
                                    .setNoticeCancelable(false)
                                    .setShowNegativeButton(false)
                                    .show();
                        }
                        else if (logiallGetStatusResponse.orderState.equals("30")){
                            new NoticeDialog(SearchOrder.this)
                                    .setMessage(getString(R.string.logiall_status_complete_to_wait))
                                    .setNoticeCancelable(false)
                                    .setShowNegativeButton(false)
                                    .show();
                        }
                        else {
                            requestLogiallSetStatus(logiallGetStatusResponse.orderState, "20");
                        }
                    }

                    else if (m_CurrentRequestStatus.equals("40")){

                        if (logiallGetStatusResponse.orderState.equals("40")){
                            new NoticeDialog(SearchOrder.this)
                                    .setMessage(getString(R.string.logiall_status_cancel_to_cancel))
                                    .setNoticeCancelable(false)
                                    .setShowNegativeButton(false)
                                    .show();
                        }
                        else {
                            requestLogiallSetStatus(logiallGetStatusResponse.orderState, "40");
                        }
                    }

                    else if (m_CurrentRequestStatus.equals("30")){

                        if (logiallGetStatusResponse.orderState.equals("20")){
                            new NoticeDialog(SearchOrder.this)
                                    .setMessage(getString(R.string.logiall_status_wait_to_complete))
                                    .setNoticeCancelable(false)
                                    .setShowNegativeButton(false)
                                    .show();
                        }
                        else if (logiallGetStatusResponse.orderState.equals("10")){
                            new NoticeDialog(SearchOrder.this)
                                    .setMessage(getString(R.string.logiall_status_receipt_to_complete))
                                    .setNoticeCancelable(false)
                                    .setShowNegativeButton(false)
                                    .show();
                        }
                        else if (logiallGetStatusResponse.orderState.equals("30")){
                            new NoticeDialog(SearchOrder.this)
                                    .setMessage(getString(R.string.logiall_status_complete_to_complete))
                                    .setNoticeCancelable(false)
                                    .setShowNegativeButton(false)
                                    .show();
                        }
                        else if (logiallGetStatusResponse.orderState.equals("40")){
                            new NoticeDialog(SearchOrder.this)
                                    .setMessage(getString(R.string.logiall_status_cancel_to_complete))
                                    .setNoticeCancelable(false)
                                    .setShowNegativeButton(false)
                                    .show();
                        }
                        else {
                            requestLogiallSetStatus(logiallGetStatusResponse.orderState, "30");
                        }
                    }
                } else {
                    new NoticeDialog(SearchOrder.this)
                            .setMessage(logiallGetStatusResponse.code +"\n" + logiallGetStatusResponse.message)
                            .setNoticeCancelable(false)
                            .setShowNegativeButton(false)
                            .show();
                }
            }



            @Override
            public void onError(@NonNull Throwable t) {
                // The dialog text starts with the cause, which prints as "null" when there is no
                // wrapped cause.
                new NoticeDialog(SearchOrder.this)
                        .setMessage(t.getCause() +"\n" + t.getMessage())
                        .setNoticeCancelable(false)
                        .setShowNegativeButton(false)
                        .show();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * OrderStateInfo is the state the server held before the change, and OrderState is the target
     * state. A successful reply is mirrored to the local server through PST_SEND_SETSTATUS.
     */
    private void requestLogiallSetStatus(String OrderStateInfo, String OrderState) {

        LogiallStatusRequest logiallStatusRequest = new LogiallStatusRequest();
        logiallStatusRequest.mCode = m_SelectedList.mCode;
        logiallStatusRequest.ccCode = m_SelectedList.ccCode;
        logiallStatusRequest.isSerial = m_SelectedList.seq;
        logiallStatusRequest.riderCode = "";
        logiallStatusRequest.riderName = "";
        logiallStatusRequest.riderTelNo = "";
        logiallStatusRequest.locationLat = "";
        logiallStatusRequest.locationLon = "";
        logiallStatusRequest.orderState = OrderState;
        // The rider and location fields are sent empty, and the path is always "CENTER".
        logiallStatusRequest.path = "CENTER";


        LogiallApiService.getInstance().setStatus(logiallStatusRequest).subscribe(new FlowableSubscriber<LogiallSetStatusResponse>() {
            @Override
            public void onSubscribe(@NonNull Subscription s) {
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(@NonNull LogiallSetStatusResponse logiallSetStatusResponse) {
                // Codes other than "1000" show the server message, and the local status is not
                // synced.
                if ("1000".equals(logiallSetStatusResponse.code)){
                                                // 10	접수
                                                // 20	대기
                                                // 30	완료
                                                // 40	취소
                                                // 88	픽업완료

                    if ("10".equals(OrderState)){

                        // When the order moves from "12" back to "10", the rider code in the reply
                        // decides the next step. A rider code greater than zero syncs the status.
                        // Zero, or a value that cannot be parsed, sends the driver penalty packet
                        // instead.
                        if (OrderStateInfo.equals("12")){

                            if (Util.ParseInt(logiallSetStatusResponse.riderCode,0) > 0) {
                                PST_SEND_SETSTATUS(m_SelectedList.seq, OrderState, m_SelectedList.status);
                            } else {
                                PST_DRIVER_INFO_PANELTY_SEND();
                            }
                        }
                        else {
                            PST_SEND_SETSTATUS(m_SelectedList.seq, OrderState, m_SelectedList.status);
                        }
                    }

                    else if ("20".equals(OrderState)){
                        PST_SEND_SETSTATUS(m_SelectedList.seq, OrderState, m_SelectedList.status);
                    }

                    else if ("40".equals(OrderState)){
                        PST_SEND_SETSTATUS(m_SelectedList.seq, OrderState, m_SelectedList.status);
                    }

                    else if ("30".equals(OrderState)){
                        PST_SEND_SETSTATUS(m_SelectedList.seq, OrderState, m_SelectedList.status);
                    }

                } else {
                    new NoticeDialog(SearchOrder.this)
                            .setMessage(logiallSetStatusResponse.code +"\n" + logiallSetStatusResponse.message)
                            .setNoticeCancelable(false)
                            .setShowNegativeButton(false)
                            .show();
                }
            }



            @Override
            public void onError(@NonNull Throwable t) {
                new NoticeDialog(SearchOrder.this)
                        .setMessage(t.getCause() +"\n" + t.getMessage())
                        .setNoticeCancelable(false)
                        .setShowNegativeButton(false)
                        .show();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Queries the short order state and stores the first query item. The cancel handler later
     * reads that stored item.
     */
    private void requestShortState(String orderNumber) {
        ShortCommonRequest shortCommonRequest = new ShortCommonRequest();

        shortCommonRequest.type = "json";
        shortCommonRequest.mCode = m_SelectedList.mCode;
        shortCommonRequest.ccCode = m_SelectedList.ccCode;

        // Order number "0" leaves orderNumber unset, so the request is built without it.
        if (!orderNumber.equals("0")) {
            shortCommonRequest.orderNumber = orderNumber;
        }


        ShortOrderApiService.getInstance().state(shortCommonRequest).subscribe(new FlowableSubscriber<ShortStateResponse>() {
            @Override
            public void onSubscribe(@NonNull Subscription s) {
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(@NonNull ShortStateResponse shortStateResponse) {
                // An empty result list or an empty result item produces no dialog, so the call
                // ends without any feedback.
                if (!shortStateResponse.result.isEmpty() && !shortStateResponse.result.get(0).resultItem.isEmpty()) {
                    if (shortStateResponse.result.get(0).resultItem.get(0).code.equals("1000")) {
                        // Index 1 is read without a size check. A 1000 reply that carries only the
                        // result block throws IndexOutOfBoundsException here.
                        if (!shortStateResponse.result.get(1).queryItem.isEmpty()) {
                            // When the query item list is empty, the item from an earlier query is
                            // kept, so performStatusChange may act on stale data.
                            SearchOrder.this.shortStateQueryItem = shortStateResponse.result.get(1).queryItem.get(0);
                        }
                        performStatusChange(true);
                    }
                    else if (shortStateResponse.result.get(0).resultItem.get(0).code.equals("9000"))
                    {
                        // Code "9000" still moves on to the status change, but with false instead
                        // of true.
                        performStatusChange(false);
                    }
                    else {
                        new NoticeDialog(SearchOrder.this)
                                .setMessage(shortStateResponse.result.get(0).resultItem.get(0).message)
                                .setNoticeCancelable(false)
                                .setShowNegativeButton(false)
                                .show();
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable t) {
                new NoticeDialog(SearchOrder.this)
                        .setMessage(t.getCause() +"\n" + t.getMessage())
                        .setNoticeCancelable(false)
                        .setShowNegativeButton(false)
                        .show();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void requestShortCancel(String orderNumber) {
        ShortCommonRequest shortCommonRequest = new ShortCommonRequest();

        shortCommonRequest.type = "json";
        shortCommonRequest.mCode = m_SelectedList.mCode;
        shortCommonRequest.ccCode = m_SelectedList.ccCode;

        if (!orderNumber.equals("0")) {
            shortCommonRequest.orderNumber = orderNumber;
        }

        ShortOrderApiService.getInstance().cancel(shortCommonRequest).subscribe(new FlowableSubscriber<ShortCancelResponse>() {
            @Override
            public void onSubscribe(@NonNull Subscription s) {
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(@NonNull ShortCancelResponse shortCancelResponse) {
                if (!shortCancelResponse.result.isEmpty() && !shortCancelResponse.result.get(0).resultItem.isEmpty()) {
                    if (shortCancelResponse.result.get(0).resultItem.get(0).code.equals("1000")) {
                        requestUpdateLogiallShare("");
                    } else if (!(m_SelectedList.status.contains("운행") && (SearchOrder.this.shortStateQueryItem.apiState.equals("2") || SearchOrder.this.shortStateQueryItem.apiState.equals("3")) && m_CurrentRequestStatus.equals("40"))
                            && !(m_SelectedList.status.contains("대기") && SearchOrder.this.shortStateQueryItem.apiState.equals("5"))
                            && !(m_SelectedList.status.contains("접수") && SearchOrder.this.shortStateQueryItem.apiState.equals("5"))) {
                        // 이미 취소된 것으로 볼 수 있는 상태가 아니면 오류 메시지를 표시
                        new NoticeDialog(SearchOrder.this)
                                .setMessage(shortCancelResponse.result.get(0).resultItem.get(0).message)
                                .setNoticeCancelable(false)
                                .setShowNegativeButton(false)
                                .show();
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable t) {
                new NoticeDialog(SearchOrder.this)
                        .setMessage(t.getCause() +"\n" + t.getMessage())
                        .setNoticeCancelable(false)
                        .setShowNegativeButton(false)
                        .show();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * After a successful register, the share detail is set to "Z".
     */
    private void requestShortRegister(String orderNumber) {
        ShortCommonRequest shortCommonRequest = new ShortCommonRequest();

        shortCommonRequest.type = "json";
        shortCommonRequest.mCode = m_SelectedList.mCode;
        shortCommonRequest.ccCode = m_SelectedList.ccCode;

        if (!orderNumber.equals("0")) {
            shortCommonRequest.orderNumber = orderNumber;
        }

        ShortOrderApiService.getInstance().register(shortCommonRequest).subscribe(new FlowableSubscriber<ShortRegisterResponse>() {
            @Override
            public void onSubscribe(@NonNull Subscription s) {
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(@NonNull ShortRegisterResponse shortRegisterResponse) {
                if (!shortRegisterResponse.result.isEmpty() && !shortRegisterResponse.result.get(0).resultItem.isEmpty()) {
                    if (shortRegisterResponse.result.get(0).resultItem.get(0).code.equals("1000")) {
                        requestUpdateLogiallShare("Z");
                    } else {
                        new NoticeDialog(SearchOrder.this)
                                .setMessage(shortRegisterResponse.result.get(0).resultItem.get(0).message)
                                .setNoticeCancelable(false)
                                .setShowNegativeButton(false)
                                .show();
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable t) {
                new NoticeDialog(SearchOrder.this)
                        .setMessage(t.getCause() +"\n" + t.getMessage())
                        .setNoticeCancelable(false)
                        .setShowNegativeButton(false)
                        .show();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void requestUpdateLogiallShare(String ktxDetail)
    {
        try {
            SendPacket clsPakcet = new SendPacket();
            // Command 273 sends the order sequence followed by the share detail, and the reply is
            // handled by responseUpdateLogiallShare.
            clsPakcet.AddType(101, 273);
            clsPakcet.AddString(m_SelectedList.seq);
            clsPakcet.AddString(ktxDetail);
            clsPakcet.AddRowDelimiter();
            clsPakcet.Commit();

            service.DataSend(clsPakcet, "SEARCHORDER");
            Log.i("ShortOrder", "UpdateLogiallShare orderNumber - " + m_SelectedList.seq + " ktxDetail - " + ktxDetail);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void responseUpdateLogiallShare(RecvPacket packet)
    {
        // This split drops trailing empty fields. A failure reply with no message leaves data[1]
        // missing and throws ArrayIndexOutOfBoundsException.
        String[] data = packet.COMMAND.split("\u0018");
        // "00" means success, and any other code shows data[1] as the error.
        if (!data[0].equals("00")) {    // 실패
            new NoticeDialog(this)
                    .setMessage(data[1])
                    .setShowNegativeButton(false)
                    .show();
        }
    }

    private void requestOrderDetail(String orderNumber)
    {
        try {
            SendPacket clsPakcet = new SendPacket();
            // Command 272 asks for order detail, and the reply is handled by responseOrderDetail,
            // which may go on to register a short order.
            clsPakcet.AddType(101, 272);
            clsPakcet.AddString(orderNumber);
            clsPakcet.AddRowDelimiter();
            clsPakcet.Commit();

            service.DataSend(clsPakcet, "SEARCHORDER");
        } catch (Exception e) {
            Log.e("SearchOrder", "" + "Exception - " + Log.getStackTraceString(e));
        }
    }

    private void responseOrderDetail(RecvPacket packet)
    {
        // The limit of -1 keeps trailing empty fields, so the fixed indexes below still line up
        // when the last columns are blank.
        String[] data = packet.COMMAND.split("\u0018", -1);
        // A reply with only one field means the order could not be opened.
        if (data.length <= 1) {
            Util.NotifyMessage(this, "오류", "해당 오더를 열 수가 없습니다");
            return;
        }
        this.orderGbn = data[3];
        // Fixed positions in the split reply: field 3 is read as the order kind, 53 as the
        // connection value, 57 as the document flag and 73 as the extra kind. The check above only
        // ensures more than one field, so a reply with fewer than 74 fields throws
        // ArrayIndexOutOfBoundsException here.
        this.orderConn = data[53];
        this.orderDoc = data[57];
        this.orderKindEtc = data[73];

        // The order is registered only when all four checks pass: kind "5", a connection value
        // that is empty or "0" once spaces are removed, document flag "1", and an empty extra
        // kind. Any other value returns without sending a request.
        if(!this.orderGbn.equals("5")){
            return;
        }
        if(!orderConn.replace(" ","").isEmpty() && !orderConn.replace(" ","").equals("0")){
            return;
        }
        if(!orderDoc.equals("1")){
            return;
        }
        if(!orderKindEtc.isEmpty()){
            return;
        }
        requestShortRegister(m_SelectedList.seq);
    }


    /**
     * Cargo share uses the same request and response shapes as short order, and the result is
     * stored in the same shortStateQueryItem field.
     */
    private void requestCargoShareState(String orderNumber) {
        ShortCommonRequest shortCommonRequest = new ShortCommonRequest();

        shortCommonRequest.type = "json";
        shortCommonRequest.mCode = m_SelectedList.mCode;
        shortCommonRequest.ccCode = m_SelectedList.ccCode;

        if (!orderNumber.equals("0")) {
            shortCommonRequest.orderNumber = orderNumber;
        }


        CargoShareApiService.getInstance().state(shortCommonRequest).subscribe(new FlowableSubscriber<ShortStateResponse>() {
            @Override
            public void onSubscribe(@NonNull Subscription s) {
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(@NonNull ShortStateResponse shortStateResponse) {
                if (!shortStateResponse.result.isEmpty() && !shortStateResponse.result.get(0).resultItem.isEmpty()) {
                    if (shortStateResponse.result.get(0).resultItem.get(0).code.equals("1000")) {
                        if (!shortStateResponse.result.get(1).queryItem.isEmpty()) {
                            SearchOrder.this.shortStateQueryItem = shortStateResponse.result.get(1).queryItem.get(0);
                        }
                        performStatusChangeCargoShare();
                    }
                    else if (shortStateResponse.result.get(0).resultItem.get(0).code.equals("9000"))
                    {
                        // Unlike the short order path, cargo share calls the same handler for both
                        // 1000 and 9000.
                        performStatusChangeCargoShare();
                    }
                    else {
                        new NoticeDialog(SearchOrder.this)
                                .setMessage(shortStateResponse.result.get(0).resultItem.get(0).message)
                                .setNoticeCancelable(false)
                                .setShowNegativeButton(false)
                                .show();
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable t) {
                new NoticeDialog(SearchOrder.this)
                        .setMessage(t.getCause() +"\n" + t.getMessage())
                        .setNoticeCancelable(false)
                        .setShowNegativeButton(false)
                        .show();
            }

            @Override
            public void onComplete() {

            }
        });
    }


    private void requestCargoShareCancel(String orderNumber) {
        ShortCommonRequest shortCommonRequest = new ShortCommonRequest();

        shortCommonRequest.type = "json";
        shortCommonRequest.mCode = m_SelectedList.mCode;
        shortCommonRequest.ccCode = m_SelectedList.ccCode;

        if (!orderNumber.equals("0")) {
            shortCommonRequest.orderNumber = orderNumber;
        }

        CargoShareApiService.getInstance().cancel(shortCommonRequest).subscribe(new FlowableSubscriber<ShortCancelResponse>() {
            @Override
            public void onSubscribe(@NonNull Subscription s) {
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(@NonNull ShortCancelResponse shortCancelResponse) {
                if (!shortCancelResponse.result.isEmpty() && !shortCancelResponse.result.get(0).resultItem.isEmpty()) {
                    // A successful cancel clears the share detail by sending an empty string. A
                    // successful register sends "Z" instead.
                    if (shortCancelResponse.result.get(0).resultItem.get(0).code.equals("1000")) {
                        requestUpdateLogiallShare("");
                    } else if((!m_SelectedList.status.contains("운행") || !((SearchOrder.this.shortStateQueryItem.apiState.equals("2") || SearchOrder.this.shortStateQueryItem.apiState.equals("3"))  && m_CurrentRequestStatus.equals("40")))) {
                        if (m_SelectedList.status.contains("대기") && SearchOrder.this.shortStateQueryItem.apiState.equals("5")) {
                            Log.i("SearchOrder", "=====================================================");
                            Log.i("SearchOrder", "Quick status - WAIT, Cargo share status - CANCEL");
                            Log.i("SearchOrder", "=====================================================");
                        } else if (m_SelectedList.status.contains("취소") && SearchOrder.this.shortStateQueryItem.apiState.equals("5")) {
                            Log.i("SearchOrder", "=====================================================");
                            Log.i("SearchOrder", "Quick status - CANCEL, Cargo share status - CANCEL");
                            Log.i("SearchOrder", "=====================================================");
                        } else if (!(m_SelectedList.status.contains("접수") && SearchOrder.this.shortStateQueryItem.apiState.equals("5"))) {
                            new NoticeDialog(SearchOrder.this)
                                    .setMessage(shortCancelResponse.result.get(0).resultItem.get(0).message)
                                    .setNoticeCancelable(false)
                                    .setShowNegativeButton(false)
                                    .show();
                        }
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable t) {
                new NoticeDialog(SearchOrder.this)
                        .setMessage(t.getCause() +"\n" + t.getMessage())
                        .setNoticeCancelable(false)
                        .setShowNegativeButton(false)
                        .show();
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
