package pririmex.ElbisTabKor;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

public class NewOrder extends Activity
{
    private CheckBox callAmtCheckBox;
    private EditText callAmtEdit;
    private CheckBox cargoShareCheck;
    CheckBox chkInsuGbn;
    CheckBox chkNoFee;
    CheckBox chkShare;
    CheckBox chkTaxInvoice;
    private EditText endMobileEdit;
    private CheckBox exceptFlexCheck;
    private int mReserveDay;
    private int mReserveHour;
    private int mReserveMinute;
    private int mReserveMonth;
    private int mReserveYear;
    private EditText mobileEdit;
    private CheckBox shortOrderCheck;
    private EditText startMobileEdit;
    private CheckBox talkCheck;
    private CheckBox vatCheckBox;
    private EditText vatEditText;
    private CheckBox vmsCheck;
    private boolean bSendingOrder = false;
    private String sOutSider = "";
    private int nPayDD = 0;
    private int totalTime = 0;

    /**
     * Validates the new-order form, copies field values into DATA.od, builds a 113-slot positional
     * array and submits it. Every early return leaves bSendingOrder unchanged, so a failed check
     * never blocks a later attempt.
     */
    private void SendWaitOrder()   {
        EditText editText;

        /* 기본적으로 입력 값 체크 */
        EditText edtNew = findViewById(R.id.tvConn);
        EditText edtDis = findViewById(R.id.edtDiscount);
        DATA.od.pCcon = edtNew.getText().toString();
        DATA.od.pCdis = edtDis.getText().toString();
        SetTotalAmount(true);
        // 폰에 있는 접수처 vs 의뢰지를 가져왔을 때의 접수처를(DATA.od.pCccode) 대조함.
        if ( !DATA.od.pCccode.isEmpty() && !DATA.CC.ccCode.equals(DATA.od.pCccode)) {
            Util.NotifyMessage(this, "알림", "접수처를 변경한 후 의뢰지를 다시 선택하였는지 확인하여 주십시오.");
            return;
        }

        EditText etCallAmt = findViewById(R.id.etCallAmt);
        // Only a negative value stops submission. Zero is allowed here and is handled later by the
        // confirmation dialog. Text that does not parse falls back to 0.
        if (Util.ParseInt(etCallAmt.getText().toString().replaceAll(",",""),0) < 0)	{
            Util.NotifyMessage(this, "알림", "기사처리비를 0보다 큰 금액을 입력하세요.");
            return;
        }

        // 고객명이 없을 시 자동으로 '고객' 이라고 적용됨
        editText = findViewById(R.id.etaCustName);
        if ( editText.getText().toString().compareTo("" ) ==0) editText.setText("고객");
        if ( DATA.od.pCname.compareTo("") == 0) DATA.od.pCname = editText.getText().toString();

        // 의뢰자 전화번호 대조
        EditText ettTelNo = findViewById(R.id.ettTelNo);
        if ( ettTelNo.getText().toString().compareTo("") == 0)
        {
            Util.NotifyMessage(this, "알림","의뢰지 전화번호가 없습니다");
            ettTelNo.requestFocus();
            return;
        } else {
            DATA.od.pTelno = ettTelNo.getText().toString();
            // 출발지 전화번호는 의뢰자 전화번호로 자동 대체
            editText = findViewById(R.id.etStartTelNo);
            // The inner empty check on ettTelNo cannot be true, because the outer branch already
            // returned when it was empty. An empty start phone is therefore always filled from the
            // requester phone.
            if ( editText.getText().toString().compareTo("") == 0 ) {
                if ( ettTelNo.getText().toString().compareTo("") == 0)
                {
                    editText.requestFocus();
                    Util.NotifyMessage(this, "알림", "출발지 전화번호가 없습니다");
                    return;
                } else {
                    DATA.od.pStart_telno		= ettTelNo.getText().toString();
                    editText.setText(ettTelNo.getText().toString());
                }
            } else {
                DATA.od.pStart_telno		= editText.getText().toString();
            }

            // An empty start customer name is filled with "고객" but the method still returns, so
            // the user has to submit again for the default to be used.
            editText = findViewById(R.id.etStartCustomerName);
            if ( editText.getText().toString().compareTo("") == 0)
            {
                editText.requestFocus();
                editText.setText("고객");
                return;
            } else {
                DATA.od.pSstart				= editText.getText().toString();

            }
            //출발지동명, 도착지동명 대조
            editText = findViewById(R.id.etStartDongName);
            if ( editText.getText().toString().compareTo("") == 0){
                Util.NotifyMessage(this, "알림","출발지 동명이 없습니다");
                editText.requestFocus();
                return;
            }else {
                DATA.od.pStart_dongname	= editText.getText().toString();
            }

            editText = findViewById(R.id.etEndDongName);
            if ( editText.getText().toString().compareTo("") == 0){
                Util.NotifyMessage(this, "알림","도착지 동명이 없습니다");
                editText.requestFocus();
                return;
            }else {
                DATA.od.pDest_dongname = editText.getText().toString();
            }

            // The flex-order check runs after the address checks and before any SendData slot is
            // filled.
            if (!checkFlexOrder()) {
                return;
            }

            // 데이터를 담을 변수

            String SendData[]= new String[113] ;
            SendData[0] = DATA.od.pSeqno;
            SendData[1] = DATA.od.pMcode;
            SendData[2] = DATA.CC.ccCode ;
            SendData[3] = DATA.od.pOrder_gbn;
            SendData[4] = DATA.od.pUcode;
            // Sets the status to "20" in both DATA.od and the array. A reservation overwrites slot
            // 5 with "90" further down.
            SendData[5] = DATA.od.pStatus ="20";
            // With a customer code the order is built and sent. Without one,
            // PST_SEND_INSERT_CUSTOMER runs instead and none of the order checks below apply.
            if (DATA.od.pCcode.compareTo("") != 0) {
                SendData[6] = DATA.od.pCcode;
                SendData[7] = ((EditText)findViewById(R.id.etaCustName)).getText().toString();
                SendData[8] = DATA.od.pTelno ;
                EditText etStartDeptName = (EditText)findViewById(R.id.etStartDeptName);
                EditText etStartChargeName = (EditText)findViewById(R.id.etStartChargeName);
                SendData[9] = etStartDeptName .getText().toString() ;
                SendData[10] = etStartChargeName.getText().toString() ;
                SendData[11] = DATA.od.pStart_telno;
                SendData[12] = "";
                SendData[13] = "";
                SendData[14] = DATA.od.pSstart;
                SendData[15] = DATA.od.pStart_dongname;
                SendData[16] = ((EditText)findViewById(R.id.etStartLocationDetail)).getText().toString();
                SendData[17] = DATA.od.pStart_lon;
                SendData[18] = DATA.od.pStart_lat;
                SendData[19] = DATA.od.pStart_dongcode;
                SendData[20] = ((EditText)findViewById(R.id.etEndTelNo)).getText().toString();
                EditText ettCustomerName = (EditText)findViewById(R.id.etEndCustomerName);
                int cLen = ettCustomerName.getText().toString().length();
                // The end customer name is cut to its first 20 characters. A 25-character name
                // sends characters 0 to 19.
                if(cLen > 20)
                {
                    SendData[21] = ettCustomerName.getText().toString().substring(0, 20);
                }else
                {
                    SendData[21] = ettCustomerName.getText().toString();
                }
                SendData[22] = DATA.od.pDest_dongname;
                SendData[23] = ((EditText)findViewById(R.id.etEndLocationDetail)).getText().toString();
                SendData[24] = DATA.od.pDest_lon;
                SendData[25] = DATA.od.pDest_lat;
                SendData[26] = DATA.od.pDest_dongcode;

                DATA.od.pMemo = ((EditText)findViewById(R.id.tvJuckyo)).getText().toString();

                SendData[27] = DATA.od.pMemo ;
                Spinner spSMSList = findViewById(R.id.spSMSList);
                try{
                    // getSelectedItem() returns null when nothing is selected, and the resulting
                    // exception is caught so the slot becomes "".
                    SendData[28] = "" + spSMSList.getSelectedItem().toString();
                }catch(Exception e){
                    SendData[28] = "";
                }
                CheckBox chkSMSSend = (CheckBox) findViewById(R.id.chkSMSSend);
                // The flag is inverted: a checked box sends "N" and an unchecked one sends "Y".
                // The VMS and talk flags in slots 108 and 109 follow the same pattern.
                if(chkSMSSend.isChecked()){
                    SendData[29] = "N";
                }else{
                    SendData[29] = "Y";
                }
                SendData[30] = "";
                SendData[31] = "";
                SendData[32] = "";
                SendData[33] = "";
                SendData[34] = "";
                SendData[35] = "";
                SendData[36] = "";
                SendData[37] = "" ;
                SendData[38] = "";
                SendData[39] = "";
                SendData[40] = "";
                SendData[41] = "";
                SendData[42] = "" ;
                SendData[43] = "";
                SendData[44] = "";

                CheckBox chkReserve = findViewById(R.id.chkReserve);
                if ( chkReserve.isChecked() )   {
                    DATA.od.pReserve = "3" ;
                    DATA.od.pStatus = "90";
                    // The pickup time is formatted as yyyyMMddHHmmss with the seconds fixed at
                    // "00". The reserve fields are used exactly as stored, so whether month
                    // numbering starts at 0 depends on whoever sets them. CompareReserveTime is
                    // checked only near the end of the method, after DATA.od has already been
                    // changed.
                    DATA.od.pPickup_date = "" + mReserveYear + Util.pad(mReserveMonth) + Util.pad(mReserveDay) +
                            Util.pad(mReserveHour) + Util.pad(mReserveMinute) + "00";

                    SendData[5] = DATA.od.pStatus;
                } else  {
                    DATA.od.pReserve = "1" ;
                }

                SendData[45] = DATA.od.pReserve;
                SendData[46] = DATA.od.pPickup_date;

                editText = findViewById(R.id.tvReleaseTime);
                DATA.od.pRelease_time = editText.getText().toString().trim();
                SendData[47] = DATA.od.pRelease_time ;
                SendData[48] = ((EditText)findViewById(R.id.tvBasicAmt)).getText().toString().replaceAll(",","") ; //기본운임
                SendData[49] = DATA.od.pCadd ;
                SendData[50] = DATA.od.pCdis ;
                SendData[51] = ((EditText)findViewById(R.id.tvConn)).getText().toString().replaceAll(",","") ;
                SendData[52] = ((EditText)findViewById(R.id.etRiderMoney)).getText().toString().replace(",","");
                SendData[53] = etCallAmt.getText().toString().replaceAll(",","") ;

                SendData[54] = "";

                Spinner spDoc = findViewById(R.id.spDoc);
                // Maps spinner positions to the sent codes 1→"3", 2→"5" and 3→"7". Position 0, and
                // any other value, sends "1".
                switch( spDoc.getSelectedItemPosition() ) {
                    case 1 :
                        SendData[55] = "3";
                        break ;
                    case 2 :
                        SendData[55] = "5";
                        break ;
                    case 3 :
                        SendData[55] = "7";
                        break ;
                    default:
                        SendData[55] = "1";
                        break ;
                }

                Spinner spCarKind = findViewById(R.id.spCarKind); GetKind( spCarKind.getSelectedItemPosition() );
                SendData[56] = DATA.od.pKind;

                Spinner spPayment = findViewById(R.id.spPayment); GetPayGBN(spPayment.getSelectedItemPosition());
                SendData[57] = DATA.od.pPay_gbn;

                Spinner tSpinnerFast = findViewById(R.id.spFast); GetFast(tSpinnerFast.getSelectedItemPosition());
                SendData[58] = DATA.od.pFast;

                DATA.od.pShare_gbn = (chkShare.isChecked()) ? "Y" : "N" ;
                SendData[59] = DATA.od.pShare_gbn ;
                SendData[60] = "";
                SendData[61] = "";
                SendData[62] = "";
                SendData[63] = ((EditText)findViewById(R.id.tvAllocDistance)).getText().toString();
                CheckBox chkDriverSubType = findViewById(R.id.chkDriverSubType);
                if (chkDriverSubType.isChecked()){
                    // The sub-type box only sends "짐받이" when car kind position 0 is selected. When
                    // the box is checked, the ton (4) and option (6) branches are skipped.
                    if(spCarKind.getSelectedItemPosition() == 0){
                        SendData[64] = "짐받이";
                    }else{
                        SendData[64] = "";
                    }
                } else if (spCarKind.getSelectedItemPosition() == 4){    // 톤수이면 톤수를 넣는다.
                    SendData[64] = GetTruckWeight();
                } else if (spCarKind.getSelectedItemPosition() == 6){    // 옵션이면 옵션코드를 넣는다.
                    SendData[64] = (( Spinner )findViewById(R.id.spFlex)).getSelectedItem().toString();
                } else {
                    SendData[64] = "";
                }

                SendData[65] = "";
                SendData[66] = DATA.od.pStart_ccode;
                SendData[67] = DATA.od.pDest_ccode;
                EditText t = (EditText)findViewById(R.id.etEndDeptName);
                EditText t2 = (EditText)findViewById(R.id.etEndChargeName);
                SendData[68] = t.getText().toString() ;
                SendData[69] = t2.getText().toString() ;
                SendData[70] = DATA.od.pStart_sidoname ;
                SendData[71] = DATA.od.pStart_gunguname ;
                SendData[72] = DATA.od.pStart_riname ;
                SendData[73] = DATA.od.pDest_sidoname ;
                SendData[74] = DATA.od.pDest_gunguname ;
                SendData[75] = DATA.od.pDest_riname ;
                SendData[76] = "" ;
                DATA.od.pShare_amt_gbn = chkNoFee.isChecked() ? "Y" : "N";
                SendData[77] = DATA.od.pShare_amt_gbn ;

                SendData[78] = "";
                SendData[79] = "";
                CheckBox chkDisGbn = findViewById(R.id.chkDisGbn);
                if (chkDisGbn.isChecked()){
                    SendData[80] = "1" ;
                } else {
                    SendData[80] = "3" ;
                }
                SendData[81] = "";

                CheckBox chkSetKind = findViewById(R.id.chkSetKind);
                if ( chkSetKind.isChecked() ) {
                    SendData[82] = "Y" ;
                } else {
                    SendData[82] = "N" ;
                }

                CheckBox chkTaxInvoice = findViewById(R.id.chkTaxInvoice);
                CheckBox chkSecondShare = findViewById(R.id.chkSecondShare);
                if (chkTaxInvoice.isChecked()) {
                    SendData[83] = "Y";
                } else {
                    SendData[83] = "N";
                }

                // Second share is honoured only for the listed sub-group IDs. Every other group
                // always sends "N", whatever the checkbox shows.
                if ( DATA.sSubGroupID.compareTo("JUSUN7_LM")!=0 && DATA.sSubGroupID.compareTo("MP_LOGI")!=0
                        && DATA.sSubGroupID.compareTo("BLUE_LG")!=0 && DATA.sSubGroupID.compareTo("KJ_SUB")!=0 && DATA.sSubGroupID.compareTo("KJ_SUB2")!=0
                        && DATA.sSubGroupID.compareTo("PRIRIMEX")!=0 ) {
                    SendData[84] = "N";	// 세컨쉐어드
                } else {
                    if (chkSecondShare.isChecked()) {
                        SendData[84] = "Y";
                    } else {
                        SendData[84] = "N";
                    }
                }

                EditText tvTotal = findViewById(R.id.tvTotal);
                // A total that is zero, or that fails to parse, stops submission. Commas are
                // removed first, so "12,000" parses as 12000.
                if ( Util.ParseInt(tvTotal.getText().toString().replaceAll(",","").toString(),0) == 0 ) {
                    Util.NotifyMessage(this, "금액 오류", "금액을 확인 해 주세요");
                    return;
                }
                SendData[85] = tvTotal.getText().toString().replaceAll(",","");

                EditText tvRiderUCode = (EditText)findViewById(R.id.tvRiderUCode);
                EditText tvRiderMCode = (EditText)findViewById(R.id.tvRiderMCode);
                EditText tvRiderTelNo = (EditText)findViewById(R.id.tvRiderTelNo);
                EditText tvOutRiderTon = (EditText)findViewById(R.id.tvOutRiderTon);
                EditText tvOutRiderKind = (EditText)findViewById(R.id.tvOutRiderKind);

                SendData[86] = nPayDD + "";
                // Outside-rider fields are blanked only when sOutSider is exactly "N". Any other
                // value, including the initial "", sends the rider fields as entered.
                if (sOutSider.compareTo("N") == 0)
                {
                    SendData[87] = "";
                    SendData[88] = "";
                    SendData[89] = "";
                    SendData[90] = "";
                    SendData[91] = "";
                }
                else
                {
                    SendData[87] = tvRiderMCode.getText().toString();
                    SendData[88] = tvRiderUCode.getText().toString();
                    SendData[89] = tvRiderTelNo.getText().toString();
                    SendData[90] = tvOutRiderTon.getText().toString();
                    SendData[91] = tvOutRiderKind.getText().toString();
                }
                EditText tvOrderMemo = findViewById(R.id.tvOrderMemo);
                SendData[92] = tvOrderMemo.getText().toString();

                Spinner spTelNoGbn = findViewById(R.id.spTelNoGbn);
                int nTelNoGbn = spTelNoGbn.getSelectedItemPosition();
                switch(nTelNoGbn)
                {
                    case 0 : SendData[93] = "1"; break ;
                    case 1 : SendData[93] = "3"; break ;
                    case 2 : SendData[93] = "5"; break;
                    default : SendData[93] = "7"; break ;
                }

                Spinner spStartTelNo = findViewById(R.id.spStartTelNo);
                int nStartTelNo = spStartTelNo.getSelectedItemPosition();
                switch(nStartTelNo)
                {
                    case 0 : SendData[94] = "1"; break ;
                    case 1 : SendData[94] = "3"; break ;
                    default : SendData[94] = "5"; break;
                }

                Spinner spDestTelNo = findViewById(R.id.spDestTelNo);
                int nDestTelNo = spDestTelNo.getSelectedItemPosition();
                switch(nDestTelNo)
                {
                    case 0 : SendData[95] = "1"; break ;
                    case 1 : SendData[95] = "3"; break ;
                    default : SendData[95] = "5"; break;
                }
                SendData[96] = GetCarCode();

                // 스피너 콜센터 전화번호 구분
                Spinner spTel = findViewById(R.id.spCallcenterTopTel);
                int cspTel = spTel.getSelectedItemPosition();
                switch (cspTel) {
                    case 0:
                        SendData[97] = "1"; break;
                    case 1:
                        SendData[97] = "5"; break;
                    case 2:
                        SendData[97] = "7"; break;
                    default:
                        SendData[97] = "9"; break;
                }

                CheckBox chkInsuGbn = (CheckBox)findViewById(R.id.chkInsuGbn);
                // 보험가입체크박스 : 차종 1~4 번째 항목일 때만 적용
                if ( chkInsuGbn.isChecked() ) {
                    // Insurance is sent as "Y" only when car kind positions 1 to 4 are selected.
                    // Otherwise a checked box still sends "N".
                    if ( spCarKind.getSelectedItemPosition() >= 1 && spCarKind.getSelectedItemPosition() <= 4 )
                        SendData[98] = "Y";
                    else
                        SendData[98] = "N";
                } else {
                    SendData[98] = "N" ;
                }
                EditText editDistance = (EditText)findViewById(R.id.etDistance);
                // Only the exact text "Km" is removed. A lowercase "km" or any spaces remain in
                // the value sent.
                String distance = editDistance.getText().toString().replace("Km","");
                SendData[99] = distance;

                editText = (EditText)findViewById(R.id.ettDeptName);
                String deptname = editText.getText().toString();
                SendData[100] =deptname;

                EditText editName = (EditText)findViewById(R.id.ettChargeName);
                String chargeName = editName.getText().toString();
                SendData[101] = chargeName;


                // 부가세여부
                SendData[102] = vatCheckBox.isChecked() ? "Y" : "N";
                // 부가세금액
                SendData[103] = vatEditText.getText().toString().replace(",", "");
                // 콜수금수수료 여부
                SendData[104] = callAmtCheckBox.isChecked() ? "Y" : "N";
                // totalTime / 60 is integer division before the cast, so minutes are truncated
                // before scaling by 1.5. For example, 150 gives 2 minutes, then 3.0, so "3". Any
                // value under 60 gives "0".
                if (totalTime != 0) {
                    SendData[105] = String.valueOf((int) ((double)(totalTime / 60) * 1.5));
                } else {
                    SendData[105] = "0";
                }

                // Short order takes priority over cargo share. Slot 3 and DATA.od.pOrder_gbn are
                // overwritten here, so the value placed in slot 3 earlier is replaced.
                if (shortOrderCheck.isChecked()) {
                    DATA.od.pOrder_gbn = "5";
                    SendData[3] = "5";
                    DATA.od.ktxDetail = "";
                    SendData[106] = "";
                } else if(cargoShareCheck.isChecked()) {
                    DATA.od.pOrder_gbn = "O";
                    SendData[3] = "O";
                    DATA.od.ktxDetail = "";
                    SendData[106] = "";
                } else {
                    DATA.od.pOrder_gbn = "2";
                    SendData[3] = "2";
                    DATA.od.ktxDetail = "";
                    SendData[106] = "";
                }

                if (this.exceptFlexCheck.isChecked()) {
                    SendData[107] = "Y";
                } else {
                    SendData[107] = "";
                }

                if (this.vmsCheck.isChecked()) {
                    SendData[108] = "N";
                } else {
                    SendData[108] = "Y";
                }
                if (this.talkCheck.isChecked()) {
                    SendData[109] = "N";
                } else {
                    SendData[109] = "Y";
                }

                SendData[110] = this.mobileEdit.getText().toString();
                SendData[111] = this.startMobileEdit.getText().toString();
                SendData[112] = this.endMobileEdit.getText().toString();

                // The reservation time is validated only after DATA.od has been updated, so a
                // rejected reservation still leaves those fields changed.
                if ( chkReserve.isChecked() && !CompareReserveTime() ) {
                    Util.NotifyMessage(this, "오류", "예약 시간은 현재 시간 보다 이후 여야 합니다.");

                    return;
                }



                // Group "DDD" is blocked when its balance is negative. Other groups need at least
                // 100000 only when sharing.
                if ( DATA.dCallcenterAMT < 0 && DATA.UserInfo.Group_ID.equals("DDD")) {
                    Util.NotifyMessage(NewOrder.this, "알림", "적립금이 0원 미만 입니다.\n가상계좌 충전후 사용 가능 합니다.\n" + DATA.sAccountNumber);
                    return ;
                }
                if (chkShare.isChecked() && DATA.dCallcenterAMT < 100000 && !DATA.UserInfo.Group_ID.equals("DDD")) {
                    Util.NotifyMessage(NewOrder.this, "알림", "적립금이 10만원 미만 입니다.\n공유오더 등록은 가상계좌 충전후 사용 가능 합니다.\n" + DATA.sAccountNumber);
                    return ;
                }

                // 공유오더 예외처리
                if ( chkShare.isChecked() && (
                        DATA.UserInfo.Group_ID.equals("BLUELINE") ||
                                DATA.UserInfo.Group_ID.equals("YG")   ||
                                DATA.UserInfo.Group_ID.equals("PRIRIMEX") ) &&
                        SendData[11].length() < 7 ) {
                    Util.NotifyMessage(NewOrder.this, "알림", "공유인 경우 출발지 전화번호의 내용을 7자 이상 입력하셔야 합니다.");
                    return ;
                }

                // Guards against double submission. The flag is set before the BlockOrder check,
                // so a return from BlockOrder leaves it true and later calls return here at once.
                // Only negative() in the zero-fee dialogs resets it in this method.
                if ( bSendingOrder ) return ;
                bSendingOrder = true ;
                //접수가능 시간대 체크
                if(Util.BlockOrder(this)) return ;

                // 수수료 체크
                CheckBox chkTaxInvoice2 = (CheckBox) findViewById(R.id.chkTaxInvoice);
                Spinner spinner = (Spinner)findViewById(R.id.spPayment);

                // When a tax invoice is requested with payment position 2 or higher, or when the
                // call-fee box is checked, an empty or "0" fee asks for confirmation first.
                // Cancelling clears bSendingOrder so the order can be sent again. A value such as
                // "0,000" or " 0" is not caught by the equals("0") test.
                if (chkTaxInvoice2.isChecked() && spinner.getSelectedItemPosition() >= 2) {
                    if (callAmtEdit.getText().toString().trim().isEmpty() || callAmtEdit.getText().toString().equals("0")) {
                        new NoticeDialog(this).setTitle("알림")
                                .setMessage("기사처리비(수수료)가 0원입니다. 계속 접수하시겠습니까?")
                                .setNoticeCancelable(false)
                                .setNoticeDialogCallbackListener(new NoticeDialog.NoticeDialogCallbackListener() {
                                    @Override
                                    public void positive() {
                                        PST_SEND_INSERTORDER(SendData);
                                    }

                                    @Override
                                    public void negative() {
                                        bSendingOrder = false;
                                    }

                                    @Override
                                    public void natural() {

                                    }
                                }).show();
                    } else {
                        PST_SEND_INSERTORDER(SendData);
                    }
                } else if (this.callAmtCheckBox.isChecked()) {
                    if (callAmtEdit.getText().toString().trim().isEmpty() || callAmtEdit.getText().toString().equals("0")) {
                        new NoticeDialog(this).setTitle("알림")
                                .setMessage("기사처리비(수수료)가 0원입니다. 계속 접수하시겠습니까?")
                                .setNoticeCancelable(false)
                                .setNoticeDialogCallbackListener(new NoticeDialog.NoticeDialogCallbackListener() {
                                    @Override
                                    public void positive() {
                                        PST_SEND_INSERTORDER(SendData);
                                    }

                                    @Override
                                    public void negative() {
                                        bSendingOrder = false;
                                    }

                                    @Override
                                    public void natural() {

                                    }
                                }).show();
                    } else {
                        PST_SEND_INSERTORDER(SendData);
                    }
                } else{
                    PST_SEND_INSERTORDER(SendData) ;
                }
            }else{
                PST_SEND_INSERT_CUSTOMER();
            }// end if ( DATA.od.pCcode  != "" )

        }// 의뢰자 전화번호 대조 else_end


    } //end private void SendWaitOrder()
}
