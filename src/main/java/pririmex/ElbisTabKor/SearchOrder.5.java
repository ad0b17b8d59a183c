package pririmex.ElbisTabKor;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;
import java.util.Arrays;

public class SearchOrder extends Activity {

    private ListAdapter m_adapter;
    private String[] sData = null;
    private LISTORDER m_SelectedList = null;

    private int nTotalPage = 1;
    private int nNowPage = 1;

    private String[] BeforeSeq = null;
    private int[] BeforeStatus = new int[3];

    private ISocketAidl service;
    private Handler handler;
    private boolean[] bBtnSel;

    /**
     * Builds the status filter as a comma-separated list of quoted codes from the status buttons.
     * Example: only buttons 1 and 2 selected gives "'11','12'". With no button selected, the
     * result is the same as selecting only button 0.
     */
    private String getStatus() {
        String aStatus[] = {"'10'", "'11'", "'12'", "'30'", "'40'"};
        String aFinStatus[] = new String[5];

        int nFinCnt = 0;
        String sStatus = "";

        // The last button is never read here, and aStatus has five entries, so bBtnSel must hold
        // at most six flags. The selected codes are packed in button order into aFinStatus, and
        // nFinCnt counts them.
        for (int i = 0; i < bBtnSel.length - 1; i++) {
            if (bBtnSel[i]) {
                aFinStatus[nFinCnt] = aStatus[i];
                nFinCnt++;
            }
        }


        // Button 0 always expands to the group '10','20','70','80','90' instead of its own single
        // code.
        if (nFinCnt == 0 || (nFinCnt == 1 && bBtnSel[0])) //접수가 포함된 경우
            sStatus = "'10','20','70','80','90'";
        else if (nFinCnt == 5)
            sStatus = "'10','11','12','20','30','40','50','70','80','90'"; //전체
        else if (nFinCnt == 2 && bBtnSel[0] && bBtnSel[1]) //접수,배차
            sStatus = "'10','11','20','70','80','90'";
        else if (nFinCnt == 3 && bBtnSel[0] && bBtnSel[1] && bBtnSel[2]) //접수,배차,집하
            sStatus = "'10','11','12','20','70','80','90'";
        else if (nFinCnt == 4 && bBtnSel[0] && bBtnSel[1] && bBtnSel[2] && bBtnSel[3]) //접수,배차,집하,적재
            sStatus = "'10','11','12','20','30','70','80','90'";
        else if (nFinCnt == 1 && bBtnSel[0] != true) //접수 미포함
        {
            // aFinStatus entries carry their quotes, for example "'40'", while the text compared
            // here has none.
            if (aFinStatus[0].compareTo("40") == 0)
                sStatus = "'40','50'," + aFinStatus[0];
            else
                sStatus = aFinStatus[0];
        } else if (nFinCnt == 2 && bBtnSel[0] == true) //접수 포함
        {
            if (aFinStatus[1].compareTo("40") == 0)
                sStatus = "'10','20','70','80','90','40','50'," + aFinStatus[0] + "," + aFinStatus[1];
            else
                sStatus = "'10','20','70','80','90'," + aFinStatus[0] + "," + aFinStatus[1];

        } else if (nFinCnt == 2 && bBtnSel[0] != true) //접수 미포함
        {
            if (aFinStatus[1].compareTo("40") == 0)
                sStatus = aFinStatus[0] + "," + aFinStatus[1] + ",'50'";
            else
                sStatus = aFinStatus[0] + "," + aFinStatus[1];
        } else if (nFinCnt == 3 && bBtnSel[0] == true) {
            if (aFinStatus[2].compareTo("40") == 0) {
                sStatus = "'10','20','70','80','90','50'," + aFinStatus[0] + ",";
                sStatus = sStatus + aFinStatus[1] + ",";
                sStatus = sStatus + aFinStatus[2];
            } else {
                sStatus = "'10','20','70','80','90'," + aFinStatus[0] + ",";
                sStatus = sStatus + aFinStatus[1] + ",";
                sStatus = sStatus + aFinStatus[2];
            }
        } else if (nFinCnt == 3 && bBtnSel[0] != true) {
            if (aFinStatus[2].compareTo("40") == 0)
                sStatus = aFinStatus[0] + "," + aFinStatus[1] + "," + aFinStatus[2] + ",'50'";
            else
                sStatus = aFinStatus[0] + "," + aFinStatus[1] + "," + aFinStatus[2];
        } else if (nFinCnt == 4 && bBtnSel[0] == true) {
            if (aFinStatus[3].compareTo("40") == 0) {
                sStatus = "'10','20','70','80','90'," + aFinStatus[0] + ",";
                sStatus = sStatus + aFinStatus[1] + ",";
                sStatus = sStatus + aFinStatus[2] + ",";
                sStatus = sStatus + aFinStatus[3] + ",'50'";
            } else {
                sStatus = "'10','20','70','80','90'," + aFinStatus[0] + ",";
                sStatus = sStatus + aFinStatus[1] + ",";
                sStatus = sStatus + aFinStatus[2] + ",";
                sStatus = sStatus + aFinStatus[3];
            }
        } else if (nFinCnt == 4 && bBtnSel[0] != true) {

            if (aFinStatus[3].compareTo("40") == 0) {
                sStatus = aFinStatus[0] + "," + aFinStatus[1] + ",";
                sStatus = sStatus + aFinStatus[2] + ",";
                sStatus = sStatus + aFinStatus[3] + ",'50'";
            } else {
                sStatus = aFinStatus[0] + "," + aFinStatus[1] + ",";
                sStatus = sStatus + aFinStatus[2] + ",";
                sStatus = sStatus + aFinStatus[3];
            }
        }// if else if...end of (nFinCnt == 4)
        return sStatus;
    }


    /**
     * Sends the status change for the selected order. Fields go in this order: seq, requested
     * status, current status converted from the list text, user name, receipt flag. The receiving
     * side reads them by position, so the order must stay. A failure is only printed, and
     * processingOff is not called on that path.
     */
    private void requestSetStatus(String sStatus) {
        DATA.processingOn();
        String sTempStatus = Util.convertStatusCode(m_SelectedList.status);


        try {

            SendPacket spt = new SendPacket();
            spt.AddType(101, 258);
            spt.AddString(m_SelectedList.seq);        // order seq
            spt.AddString(sStatus);                // requested status
            spt.AddString(sTempStatus);            // current status
            spt.AddString(DATA.UserInfo.UserName);        // user name
            spt.AddString(m_SelectedList.needReceipt);            // receipt flag
            spt.AddRowDelimiter();
            spt.Commit();
            service.DataSend(spt, "SEARCHORDER");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void PST_GET_ORDER_LIST_NEW_1(RecvPacket rpt) {
        Log.d("on", rpt.COMMAND);
        sData = rpt.COMMAND.split("\u0018");  // 데이터를 떼어냄
        Log.d("on", " Size " + String.valueOf(sData.length));

        // The adapter is cleared before the no-data check, so an empty reply leaves the list
        // empty. The no-data path returns before BeforeSeq, BeforeStatus or processingOff are
        // touched.
        if (m_adapter.isEmpty() == false)
            m_adapter.clear();

        //데이터가 없을경우 처리
        if (sData[0].compareTo("") == 0) {

            Util.DisplayNoData(SearchOrder.this);
            return;
        }

        int[] aCount = new int[3]; // 0:대기, 1:접수, 2:예약
        if (sData != null && sData.length > 0) {

            int nStartPos = 0;

            // Another order is read only while at least 28 fields remain from nStartPos. When the
            // loop stops, nStartPos points at the trailer.
            for (nStartPos = 0; nStartPos + 27 <= sData.length - 1; ) {

                LISTORDER listorder = new LISTORDER();
                listorder.seq = sData[nStartPos++];
                listorder.mCode = sData[nStartPos++];
                listorder.ccCode = sData[nStartPos++];
                listorder.status = sData[nStartPos++];

                listorder.cCode = sData[nStartPos++];
                listorder.cName = sData[nStartPos++];
                listorder.callback = sData[nStartPos++];

                listorder.allocate = sData[nStartPos++];
                listorder.pickup = sData[nStartPos++];
                listorder.complete = sData[nStartPos++];
                listorder.start = sData[nStartPos++];

                listorder.dest = sData[nStartPos++];
                listorder.car = sData[nStartPos++];
                listorder.pay = sData[nStartPos++];
                listorder.total = sData[nStartPos++];

                listorder.rider = sData[nStartPos++];
                listorder.orderDelay = sData[nStartPos++];
                listorder.share = sData[nStartPos++];


                listorder.riderUcode = sData[nStartPos++];
                listorder.riderCCCode = sData[nStartPos++];

                // Field skipped on purpose; removing it shifts every later field by one.
                ++nStartPos; // 미사용 필드
                listorder.riderMCode = sData[nStartPos++];

                listorder.mpshare = sData[nStartPos++];

                listorder.taxGbn = sData[nStartPos++];
                listorder.riderMoney = sData[nStartPos++];

                listorder.StatusCode = sData[nStartPos++];
                // StatusCode "5" marks the status text with a "G" prefix. Anything comparing
                // status text has to accept both forms, as the counts below do.
                if (listorder.StatusCode.equals("5"))
                    listorder.status = "G" + listorder.status;

                listorder.needReceipt = sData[nStartPos++];
                listorder.moneyGbn = sData[nStartPos++];

                listorder.agentGbn = sData[nStartPos++];
                listorder.ktxDetail = sData[nStartPos++];

                // Two trailing fields are skipped so that nStartPos lands on the next record.
                ++nStartPos; ++nStartPos; // 미사용 필드

                //데이터 추가
                m_adapter.add(listorder);


                // Only three status texts are counted; all others are listed but not counted.
                // These counts feed the change check below.
                if (listorder.status.compareTo("대기") == 0 || listorder.status.compareTo("G대기") == 0)
                    aCount[0]++;
                else if (listorder.status.compareTo("접수") == 0 || listorder.status.compareTo("G접수") == 0)
                    aCount[1]++;
                else if (listorder.status.compareTo("예약") == 0 || listorder.status.compareTo("G예약") == 0)
                    aCount[2]++;
            }


            // 목록 뒤에 건수와 전체 페이지 수가 이어짐
            TextView tvAccept = (TextView) findViewById(R.id.tvOrderCount);
            // The trailer is read out of order: +1, +2, +4, +3, then +0 as the total.
            String sAcceptCount = String.format("접:%s\t\t운:%s\n취:%s\t\t완:%s\t\t총:%s\t", sData[nStartPos + 1], sData[nStartPos + 2], sData[nStartPos + 4],
                    sData[nStartPos + 3], sData[nStartPos]);

            tvAccept.setText(sAcceptCount);

            // Falls back to 1 if the page count does not parse. The current page is then clamped
            // so it never exceeds the new total.
            nTotalPage = Util.ParseInt(sData[nStartPos + 5], 1);

            if (nTotalPage < nNowPage)
                nNowPage = nTotalPage;
            TextView tvPage = (TextView) findViewById(R.id.tvPage);
            tvPage.setText(nNowPage + " / " + nTotalPage);
        }

        // Message 14000 is sent when any listed seq was not in the previous reply, or when a
        // counted status total changed while the list is non-empty. The first reply always sends
        // it because BeforeSeq is still null.
        boolean isExistNewPacket = false;
        if (BeforeSeq != null) {
            // binarySearch needs a sorted array. BeforeSeq is rebuilt unsorted below, so it is
            // sorted here each time.
            Arrays.sort(BeforeSeq);

            for (int i = 0; i < m_adapter.getCount(); i++) {
                if (Arrays.binarySearch(BeforeSeq, m_adapter.getItem(i).seq) < 0) {
                    isExistNewPacket = true;
                    break;
                }
            }

            if (BeforeStatus[0] != aCount[0] || // 이전상태와 신규 상태값 비교
                    BeforeStatus[1] != aCount[1] ||
                    BeforeStatus[2] != aCount[2]) {
                // A count change alone does not signal when the new list is empty.
                if (m_adapter.getCount() > 0)
                    isExistNewPacket = true;
            }
        } else
            isExistNewPacket = true;

        if (isExistNewPacket)
            handler.sendEmptyMessage(14000);

        // The snapshot is taken only after the comparison, so each reply is checked against the
        // previous one. Duplicate seqs are kept as they are.
        BeforeSeq = new String[m_adapter.getCount()];
        for (int i = 0; i < m_adapter.getCount(); i++) {
            BeforeSeq[i] = m_adapter.getItem(i).seq;
        }

        BeforeStatus[0] = aCount[0];    // 이전 상태값 등록
        BeforeStatus[1] = aCount[1];    // 이전 상태값 등록
        BeforeStatus[2] = aCount[2];    // 이전 상태값 등록

        DATA.processingOff();
    }

    /**
     * Same parsing, change detection and snapshot as PST_GET_ORDER_LIST_NEW_1: 32 fields per
     * order, a trailer with counts at offsets 0 to 4 and the page count at offset 5. Any change to
     * the record layout must be made in both methods.
     */
    private void PST_GET_ORDER_LIST_NEW(RecvPacket rpt) {
        Log.d("on", rpt.COMMAND);
        sData = rpt.COMMAND.split("\u0018");  // 데이터를 떼어냄
        Log.d("on", " Size " + String.valueOf(sData.length));

        if (m_adapter.isEmpty() == false)
            m_adapter.clear();

        //데이터가 없을경우 처리
        if (sData[0].compareTo("") == 0) {

            Util.DisplayNoData(SearchOrder.this);
            return;
        }

        int[] aCount = new int[3]; // 0:대기, 1:접수, 2:예약
        if (sData != null && sData.length > 0) {

            int nStartPos = 0;

            // At least 28 fields must remain to start another order. On exit, nStartPos is the
            // trailer start.
            for (nStartPos = 0; nStartPos + 27 <= sData.length - 1; ) {

                LISTORDER listorder = new LISTORDER();
                listorder.seq = sData[nStartPos++];
                listorder.mCode = sData[nStartPos++];
                listorder.ccCode = sData[nStartPos++];
                listorder.status = sData[nStartPos++];

                listorder.cCode = sData[nStartPos++];
                listorder.cName = sData[nStartPos++];
                listorder.callback = sData[nStartPos++];

                listorder.allocate = sData[nStartPos++];
                listorder.pickup = sData[nStartPos++];
                listorder.complete = sData[nStartPos++];
                listorder.start = sData[nStartPos++];

                listorder.dest = sData[nStartPos++];
                listorder.car = sData[nStartPos++];
                listorder.pay = sData[nStartPos++];
                listorder.total = sData[nStartPos++];

                listorder.rider = sData[nStartPos++];
                listorder.orderDelay = sData[nStartPos++];
                listorder.share = sData[nStartPos++];


                listorder.riderUcode = sData[nStartPos++];
                listorder.riderCCCode = sData[nStartPos++];

                // Skipped field; keeps the later offsets aligned.
                ++nStartPos; // 미사용 필드
                listorder.riderMCode = sData[nStartPos++];

                listorder.mpshare = sData[nStartPos++];

                listorder.taxGbn = sData[nStartPos++];
                listorder.riderMoney = sData[nStartPos++];

                listorder.StatusCode = sData[nStartPos++];
                if (listorder.StatusCode.equals("5"))
                    listorder.status = "G" + listorder.status;

                listorder.needReceipt = sData[nStartPos++];
                listorder.moneyGbn = sData[nStartPos++];

                listorder.agentGbn = sData[nStartPos++];
                listorder.ktxDetail = sData[nStartPos++];

                // Two trailing fields are skipped to reach the next record.
                ++nStartPos; ++nStartPos; // 미사용 필드

                //데이터 추가
                m_adapter.add(listorder);


                if (listorder.status.compareTo("대기") == 0 || listorder.status.compareTo("G대기") == 0)
                    aCount[0]++;
                else if (listorder.status.compareTo("접수") == 0 || listorder.status.compareTo("G접수") == 0)
                    aCount[1]++;
                else if (listorder.status.compareTo("예약") == 0 || listorder.status.compareTo("G예약") == 0)
                    aCount[2]++;
            }


            // 목록 뒤에 건수와 전체 페이지 수가 이어짐
            TextView tvAccept = (TextView) findViewById(R.id.tvOrderCount);
            String sAcceptCount = String.format("접:%s\t\t운:%s\n취:%s\t\t완:%s\t\t총:%s\t", sData[nStartPos + 1], sData[nStartPos + 2], sData[nStartPos + 4],
                    sData[nStartPos + 3], sData[nStartPos]);

            tvAccept.setText(sAcceptCount);

            nTotalPage = Util.ParseInt(sData[nStartPos + 5], 1);

            if (nTotalPage < nNowPage)
                nNowPage = nTotalPage;
            TextView tvPage = (TextView) findViewById(R.id.tvPage);
            tvPage.setText(nNowPage + " / " + nTotalPage);
        }

        boolean isExistNewPacket = false;
        if (BeforeSeq != null) {
            // Sorted here for binarySearch, because the snapshot below is stored in adapter order.
            Arrays.sort(BeforeSeq);

            for (int i = 0; i < m_adapter.getCount(); i++) {
                if (Arrays.binarySearch(BeforeSeq, m_adapter.getItem(i).seq) < 0) {
                    isExistNewPacket = true;
                    break;
                }
            }

            if (BeforeStatus[0] != aCount[0] || // 이전상태와 신규 상태값 비교
                    BeforeStatus[1] != aCount[1] ||
                    BeforeStatus[2] != aCount[2]) {
                if (m_adapter.getCount() > 0)
                    isExistNewPacket = true;
            }
        } else
            isExistNewPacket = true;

        if (isExistNewPacket)
            handler.sendEmptyMessage(14000);

        // Snapshot after detection; the next reply is compared against this one.
        BeforeSeq = new String[m_adapter.getCount()];
        for (int i = 0; i < m_adapter.getCount(); i++) {
            BeforeSeq[i] = m_adapter.getItem(i).seq;
        }

        BeforeStatus[0] = aCount[0];    // 이전 상태값 등록
        BeforeStatus[1] = aCount[1];    // 이전 상태값 등록
        BeforeStatus[2] = aCount[2];    // 이전 상태값 등록

        DATA.processingOff();
    }

}
