package pririmex.ElbisTabKor;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

public class NewOrder extends Activity   {
    private boolean bSendingOrder =false;

	Spinner spTruckWeight;

	private int  nPayDD= 0;
	private String sOutSider ="";
	private int totalTime = 0;
	private int mReserveYear, mReserveMonth, mReserveDay, mReserveHour, mReserveMinute;

	CheckBox chkShare, chkNoFee, chkTaxInvoice, chkInsuGbn;

	private CheckBox vatCheckBox, callAmtCheckBox, vmsCheck, talkCheck, shortOrderCheck, cargoShareCheck, exceptFlexCheck;
	private EditText vatEditText, callAmtEdit;
	private EditText mobileEdit, startMobileEdit, endMobileEdit;

	private void SendInsertOrder()
	{
		EditText e1 = (EditText)findViewById(R.id.tvConn);
		EditText e2 = (EditText)findViewById(R.id.edtDiscount);
		DATA.od.pCcon = e1.getText().toString();
		DATA.od.pCdis = e2.getText().toString();
		// This runs before tvTotal is read, so the total checks below compare against the
		// recalculated amount.
		SetTotalAmount(true);
		e1 = (EditText)findViewById(R.id.tvTotal);
		EditText callAmt = (EditText)findViewById(R.id.etCallAmt);

		// If the selected call center differs from the one stored with the request customer, the
		// request location has to be picked again first.
		if(!DATA.od.pCccode.isEmpty()){
			if(!DATA.CC.ccCode.equals(DATA.od.pCccode)){
				Util.NotifyMessage(NewOrder.this, "알림", "접수처를 변경한 후 의뢰지를 다시 선택하였는지 확인하여 주십시오.");
				return;
			}

		}

		// Commas are stripped before parsing, and a value that cannot be parsed counts as 0, so
		// only explicit negatives are rejected here.
		if(Util.ParseInt(callAmt.getText().toString().replaceAll(",", ""), 0) < 0){
			Util.NotifyMessage(NewOrder.this, "알림", "기사처리비를 0보다 큰 금액을 입력하세요.");
			return;
		}
		// The driver fee may not exceed the total. For example, a total of "30,000" with a fee of
		// "35,000" is rejected.
		if(Util.ParseInt(e1.getText().toString().replaceAll(",", ""), 0) < Util.ParseInt(callAmt.getText().toString().replaceAll(",", ""), 0)){
			Util.NotifyMessage(NewOrder.this, "알림", "기사처리비가 총금액보다 많습니다.");
			return;
		}

		Spinner spPayment1 = (Spinner)findViewById(R.id.spPayment);

		//##상호명
		EditText eCustName = (EditText)findViewById(R.id.etaCustName);
		// An empty business name defaults to "고객", and that value is also used when the call
		// center supplied no name.
		if(eCustName.getText().toString().compareTo("") == 0)  eCustName.setText("고객");
		// 콜센터의 의뢰지 상호명이 누락될 경우 상호명을 입력한다.
		if (DATA.od.pCname.compareTo("") == 0) DATA.od.pCname = eCustName.getText().toString() ;

		//##의뢰처전화번호
		EditText eTMP = (EditText)findViewById(R.id.ettTelNo);
		if(eTMP.getText().toString().compareTo("") == 0)
		{
			Util.NotifyMessage(NewOrder.this, "알림", "의뢰지 전화번호가 없습니다");
			eTMP.requestFocus();
			return;
		}
		DATA.od.pTelno = eTMP.getText().toString();

		//출발지 전화번호
		eTMP = (EditText)findViewById(R.id.etStartTelNo);
		// When the start phone number is empty, the request phone number is used and written back
		// into the field, so the field shows what is sent.
		if(eTMP.getText().toString().compareTo("") == 0)
		{
			// 출발지 전화번호가 없으면 의뢰처 전화번호를 사용한다.
			EditText eTelNo = (EditText)findViewById(R.id.ettTelNo);
			if(eTelNo.getText().toString().compareTo("") == 0)
			{
				eTMP.requestFocus();
				Util.NotifyMessage(NewOrder.this, "알림", "출발지 전화번호가 없습니다");
				return;
			}
			DATA.od.pStart_telno = eTelNo.getText().toString();
			eTMP.setText(eTelNo.getText().toString());
		}else{
			DATA.od.pStart_telno = eTMP.getText().toString();
		}


		//출발지고객명
		eTMP = (EditText)findViewById(R.id.etStartCustomerName);

		if(eTMP.getText().toString().compareTo("") == 0)
		{
			eTMP.requestFocus(); eTMP.setText("고객");
			return;
		}
		DATA.od.pSstart = eTMP.getText().toString();

		eTMP = (EditText)findViewById(R.id.etStartDongName); // Start Dong Name
		// The replace-based test also rejects input that contains only spaces.
		if(eTMP.getText().toString().compareTo("") == 0 || eTMP.getText().toString().replace(" ", "").length() == 0)
		{
			Util.NotifyMessage(NewOrder.this, "알림", "출발지 동명이 없습니다");
			eTMP.requestFocus();
			return;
		}
		DATA.od.pStart_dongname = eTMP.getText().toString();

		eTMP = (EditText)findViewById(R.id.etEndDongName); // Arrive Dong Name
		if(eTMP.getText().toString().compareTo("") == 0 || eTMP.getText().toString().replace(" ", "").length() == 0)
		{
			Util.NotifyMessage(NewOrder.this, "알림", "도착지 동명이 없습니다");
			eTMP.requestFocus();
			return;
		}
		DATA.od.pDest_dongname = eTMP.getText().toString();

		// Slots 0 to 62 are filled in order through iList, and slots 63 to 112 are set by fixed
		// index below, so the size of 113 must match the highest index used, 112. Adding or
		// removing any iList write shifts every later sequential slot and breaks the fixed-index
		// reads of slots 5, 11 and 46.
		String[] OrderPacket = new String[113];


		int iList = 0;
		OrderPacket[iList++] = DATA.od.pSeqno;
		OrderPacket[iList++] = DATA.od.pMcode;
		OrderPacket[iList++] = DATA.CC.ccCode;
		OrderPacket[iList++] = DATA.od.pOrder_gbn;
		OrderPacket[iList++] = DATA.od.pUcode;
		try {
			DATA.od.pStatus = "10";
		} catch (Exception e) {
			e.printStackTrace();
		}
		OrderPacket[iList++] = DATA.od.pStatus;

		// Without a customer code nothing is sent. PST_SEND_INSERT_CUSTOMER is called and this
		// method returns, so the order has to be submitted again once the customer exists.
		if(DATA.od.pCcode.compareTo("") != 0)
		{
			OrderPacket[iList++] = DATA.od.pCcode;
			// checkFlexOrder returning false stops submission before the rest of the packet is
			// built.
			if (!checkFlexOrder()) {
				return;
			}

		}else{
			PST_SEND_INSERT_CUSTOMER();  //신규 고객 등록
			return;
		}

		OrderPacket[iList++] = eCustName.getText().toString();
		OrderPacket[iList++] = DATA.od.pTelno;

		EditText  eTMP1 = (EditText)findViewById(R.id.etStartDeptName);
		EditText  eTMP2 = (EditText)findViewById(R.id.etStartChargeName);

		OrderPacket[iList++] = eTMP1.getText().toString();//부서명
		OrderPacket[iList++] = eTMP2.getText().toString();//담당자

		OrderPacket[iList++] = DATA.od.pStart_telno;            //출발지전화번호
		OrderPacket[iList++] = "";
		OrderPacket[iList++] = "";

		OrderPacket[iList++] = DATA.od.pSstart;                //출발지 고객명

		OrderPacket[iList++] = DATA.od.pStart_dongname;                   //출발지 동명
		OrderPacket[iList++] = ((EditText)findViewById(R.id.etStartLocationDetail)).getText().toString(); //출발지 상세주소
		OrderPacket[iList++] = DATA.od.pStart_lon;
		OrderPacket[iList++] = DATA.od.pStart_lat;
		OrderPacket[iList++] = DATA.od.pStart_dongcode;                                   //출발지동코드

		EditText eTMP3  = (EditText)findViewById(R.id.etEndTelNo);
		OrderPacket[iList++] = eTMP3.getText().toString();          //도착지 전화번호

		EditText eTMP4 = (EditText)findViewById(R.id.etEndCustomerName);
		// Only the first 20 characters of the destination customer name are sent.
		if (eTMP4.getText().toString().length() > 20) {
			OrderPacket[iList++] = eTMP4.getText().toString().substring(0, 20);   //도착지 고객명(20자까지 사용)
		} else {
			OrderPacket[iList++] = eTMP4.getText().toString();   //도착지 고객명
		}

		OrderPacket[iList++] =	 DATA.od.pDest_dongname;                    //도착지 동명
		OrderPacket[iList++] =   ((EditText)findViewById(R.id.etEndLocationDetail)).getText().toString(); //도착지 상세주소

		OrderPacket[iList++] =   DATA.od.pDest_lon;
		OrderPacket[iList++] = 	 DATA.od.pDest_lat;
		OrderPacket[iList++] =   DATA.od.pDest_dongcode;

		EditText tMemo = (EditText)findViewById(R.id.tvJuckyo);
		DATA.od.pMemo = tMemo.getText().toString();
		OrderPacket[iList++] = DATA.od.pMemo;			//기타정보 내용

		Spinner spTMP1 = (Spinner)findViewById(R.id.spSMSList);

		try{
			OrderPacket[iList++] = spTMP1.getSelectedItem().toString();		//SMS내용
		}catch(Exception eee){
			OrderPacket[iList++] = "";		//SMS내용
		}

		//SMS 발송여부
		CheckBox chkBoxTMP = (CheckBox)findViewById(R.id.chkSMSSend);
		if(chkBoxTMP.isChecked())  OrderPacket[iList++] = "N";
		else OrderPacket[iList++] = "Y";
		OrderPacket[iList++] = "";
		OrderPacket[iList++] = "";
		OrderPacket[iList++] = "";
		OrderPacket[iList++] = "";
		OrderPacket[iList++] = "";
		OrderPacket[iList++] = "";
		OrderPacket[iList++] = "";
		OrderPacket[iList++] = "";
		OrderPacket[iList++] = "";
		OrderPacket[iList++] = "";
		OrderPacket[iList++] = "";
		OrderPacket[iList++] = "";
		OrderPacket[iList++] = "";
		OrderPacket[iList++] = "";
		OrderPacket[iList++] = "";

		// 예약접수일 경우
		CheckBox chkTMP1 = (CheckBox)findViewById(R.id.chkReserve);
		if(chkTMP1.isChecked())	{
			DATA.od.pReserve = "3";
			DATA.od.pStatus = "90";
			// Each part except the year goes through Util.pad, and seconds are fixed at "00" to
			// build yyyyMMddHHmm00.
			DATA.od.pPickup_date = mReserveYear
					+ Util.pad(mReserveMonth)
					+ Util.pad(mReserveDay)
					+ Util.pad(mReserveHour)
					+ Util.pad(mReserveMinute) + "00";
			// Slot 5 already holds the status copied before the reservation was known, so it has
			// to be overwritten here as well as in DATA.od.
			OrderPacket[5] = DATA.od.pStatus;
		}
		else DATA.od.pReserve = "1";

		OrderPacket[iList++] = DATA.od.pReserve;

		OrderPacket[iList++] = DATA.od.pPickup_date;

		EditText tvRTime = (EditText)findViewById(R.id.tvReleaseTime);
		DATA.od.pRelease_time = tvRTime.getText().toString().trim();

		OrderPacket[iList++] = DATA.od.pRelease_time;

		OrderPacket[iList++] = ((EditText)findViewById(R.id.tvBasicAmt)).getText().toString().replaceAll(",", "");   //기본운임
		OrderPacket[iList++] = DATA.od.pCadd.replaceAll(",", "");                  //부가료
		OrderPacket[iList++] = DATA.od.pCdis.replaceAll(",", "");		    //할인금액

		OrderPacket[iList++] = ((EditText)findViewById(R.id.tvConn)).getText().toString().replaceAll(",", "");	//연결비
		OrderPacket[iList++] = ((EditText)findViewById(R.id.etRiderMoney)).getText().toString().replaceAll(",", "");

		//기사처리비(수수료)
		OrderPacket[iList++] = callAmt.getText().toString().replaceAll(",", "");
		OrderPacket[iList++] = "";

		Spinner spTMP  = (Spinner)findViewById(R.id.spDoc);
		switch(spTMP.getSelectedItemPosition()) {
			case 0:
				OrderPacket[iList++] = "1";
				break;
			case 1:
				OrderPacket[iList++] = "3";
				break;
			case 2:
				OrderPacket[iList++] = "5";
				break;
			case 3:
				OrderPacket[iList++] = "7";
				break;
			default:
				OrderPacket[iList++] = "1";
		}



		//차량 종류 spinner
		Spinner spTruckName = (Spinner)findViewById(R.id.spCarKind);
		GetKind(spTruckName.getSelectedItemPosition()); //pKind

		OrderPacket[iList++] = DATA.od.pKind;

		//지불 방법 spinner
		spTMP = (Spinner)findViewById(R.id.spPayment);
		GetPayGBN(spTMP.getSelectedItemPosition());
		OrderPacket[iList++] = DATA.od.pPay_gbn;

		//운송방법 spinner
		spTMP = (Spinner)findViewById(R.id.spFast);
		GetFast(spTMP.getSelectedItemPosition());
		OrderPacket[iList++] = DATA.od.pFast;

		//공유
		OrderPacket[iList++] = (DATA.od.pShare_gbn = (chkShare.isChecked()) ? "Y" : "N");

		OrderPacket[iList++] = DATA.od.pRider_ucode;
		OrderPacket[iList++] = DATA.od.pRider_mcode;
		OrderPacket[iList++] = DATA.od.pRider_cccode;

		// This runs after the reservation block, so a reserved order keeps status "90". Any other
		// order that already has a rider ucode and is in status 10, 11, 12 or 20 is sent as "11".
		// Slot 5 is rewritten because the status was copied into the packet earlier.
		if((DATA.od.pRider_ucode.length() > 0 && (DATA.od.pStatus.compareTo("11") == 0 || DATA.od.pStatus.compareTo("10") == 0  || DATA.od.pStatus.compareTo("12") == 0 || (DATA.od.pStatus.compareTo("90") == 0) || (DATA.od.pStatus.compareTo("20") == 0)) ) && chkTMP1.isChecked()==false)
		{
			DATA.od.pStatus = "11";
			OrderPacket[5] = DATA.od.pStatus;
		}

		// 예약 접수인데 예약 시간이 없으면 접수하지 않는다.
		try {
			// Slot 46 is the pickup date written through iList. A reserved order carries
			// yyyyMMddHHmm plus "00", which is 14 characters, so a length under 2 means no
			// reservation time was built. The empty catch means an exception here does not stop
			// the order from being sent.
			if(OrderPacket[5].compareTo("90")==0 &&  OrderPacket[46].trim().length()<2 ){
				String pErrMessage = "예약 시간이 없습니다.";
				pErrMessage += "확인후 다시 등록 해주세요.\r\n";
				Util.NotifyMessage(NewOrder.this, "접수 오류", pErrMessage);
				return;
			}
		}catch (Exception e){

		}

		// This overwrites the slot that iList would fill next, and it is the first fixed-index
		// write.
		OrderPacket[63] = ((EditText)findViewById(R.id.tvAllocDistance)).getText().toString().replaceAll(",", "Km");


		CheckBox chk1 = (CheckBox)findViewById(R.id.chkDriverSubType);

		if( chk1.isChecked() && spTruckName.getSelectedItemPosition()==0 ){
			OrderPacket[64] = "짐받이" ;
		}else if(spTruckName.getSelectedItemPosition() == 4) { //트럭 선택시 톤수 입력
			OrderPacket[64] = GetTruckWeight() ;
		}else if(spTruckName.getSelectedItemPosition() == 6) { //플렉스 선택시 타입 입력
			OrderPacket[64] = ((Spinner) findViewById(R.id.spFlex)).getSelectedItem().toString();
		}else{
			OrderPacket[64] = "";
		}
		OrderPacket[65] = "";
		//지사정보 ##############################################################
		OrderPacket[66] = DATA.od.pStart_ccode;
		OrderPacket[67] = DATA.od.pDest_ccode;

		EditText eETMP1 = (EditText)findViewById(R.id.etEndDeptName);        //부서명
		EditText eETMP2 = (EditText)findViewById(R.id.etEndChargeName);       //담당자

		OrderPacket[68] = eETMP1.getText().toString();
		OrderPacket[69] = eETMP2.getText().toString();

		OrderPacket[70] = DATA.od.pStart_sidoname;
		OrderPacket[71] = DATA.od.pStart_gunguname;
		OrderPacket[72] = DATA.od.pStart_riname;

		OrderPacket[73] = DATA.od.pDest_sidoname;
		OrderPacket[74] = DATA.od.pDest_gunguname;
		OrderPacket[75] = DATA.od.pDest_riname;

		OrderPacket[76] = "";

		OrderPacket[77] = (DATA.od.pShare_amt_gbn = (chkNoFee.isChecked()) ? "Y" : "N");
		OrderPacket[78] = "";
		OrderPacket[79] = "";

		if(((CheckBox)findViewById(R.id.chkDisGbn)).isChecked())
			OrderPacket[80] = "1";
		else
			OrderPacket[80] = "3";
		OrderPacket[81] = "";

		if(((CheckBox)findViewById(R.id.chkSetKind)).isChecked()) OrderPacket[82] = "Y";
		else OrderPacket[82] = "N";

		CheckBox chkTaxInvoice = (CheckBox)findViewById(R.id.chkTaxInvoice);
		CheckBox chk2nd = (CheckBox)findViewById(R.id.chkSecondShare);


		if(chkTaxInvoice.isChecked()) OrderPacket[83] = "Y";	//세금계산서발행
		else OrderPacket[83] = "N";

		if(DATA.sSubGroupID.compareTo("JUSUN7_LM") == 0 || DATA.sSubGroupID.compareTo("MP_LOGI") == 0 || DATA.sSubGroupID.compareTo("BLUE_LG") == 0
            || DATA.sSubGroupID.compareTo("KJ_SUB") == 0 || DATA.sSubGroupID.compareTo("KJ_SUB2") == 0 || DATA.sSubGroupID.compareTo("PRIRIMEX") == 0){
			if(chk2nd.isChecked()) OrderPacket[84] = "Y";
			else OrderPacket[84] = "N";
		}else{
			OrderPacket[84] = "N";
		}


		//총금액 확인
		if(Util.ParseInt(e1.getText().toString().replaceAll(",", "").toString(), 0) == 0){
			Util.NotifyMessage(NewOrder.this, "금액 오류", "금액을 확인 해 주세요");
			return ;
		}

		OrderPacket[85] = e1.getText().toString().replaceAll(",", "");

		EditText eTEMP_ucode = (EditText)findViewById(R.id.tvRiderUCode);
		EditText eTEMP_mcode = (EditText)findViewById(R.id.tvRiderMCode);
		EditText eTEMP_telno = (EditText)findViewById(R.id.tvRiderTelNo);
		EditText eTMP_OutRiderKind = (EditText)findViewById(R.id.tvOutRiderTon);
		EditText eTMP_OutRiderTon = (EditText)findViewById(R.id.tvOutRiderKind);

		// 트럭의 큰 톤수이고 지불방법이 2 또는 5인 경우에만 nPayDD를 유지한다.
		if(spTruckName.getSelectedItemPosition() == 4 && spTruckWeight.getSelectedItemPosition() > 2){
			if(spPayment1.getSelectedItemPosition() != 2 && spPayment1.getSelectedItemPosition() != 5){
				nPayDD = 0;
			}
		}else{
			nPayDD = 0;
		}

		OrderPacket[86] = nPayDD+"" ;         //적용세율

		if(sOutSider.compareTo("N") == 0 )  {
			OrderPacket[87] = "";
			OrderPacket[88] = "";
			OrderPacket[89] = "";
			OrderPacket[90] = "";
			OrderPacket[91] = "";
		}else {
			OrderPacket[87] = eTEMP_mcode.getText().toString();
			OrderPacket[88] = eTEMP_ucode.getText().toString();
			OrderPacket[89] = eTEMP_telno.getText().toString();
			OrderPacket[90] = eTMP_OutRiderKind.getText().toString();
			OrderPacket[91] = eTMP_OutRiderTon.getText().toString();
		}


		OrderPacket[92] = ((EditText)findViewById(R.id.tvOrderMemo)).getText().toString(); //주문 전달사항


		spTMP =(Spinner)findViewById(R.id.spTelNoGbn);
		switch(spTMP.getSelectedItemPosition())
		{
			case 0:
				OrderPacket[93] = "1";
				break;
			case 1:
				OrderPacket[93] = "3";
				break;
			case 2:
				OrderPacket[93] = "5";
				break;
			default:
				OrderPacket[93] = "7";
		}

		spTMP =(Spinner)findViewById(R.id.spStartTelNo);
		switch(spTMP.getSelectedItemPosition())
		{
			case 0:
				OrderPacket[94] = "1";
				break;
			case 1: {
				OrderPacket[94] = "3";

				break;
			}
			default:
				OrderPacket[94] = "5";
		}

		spTMP =(Spinner)findViewById(R.id.spDestTelNo);
		switch(spTMP.getSelectedItemPosition()) {
			case 0:
				OrderPacket[95] = "1";
				break;
			case 1:
				OrderPacket[95] = "3";
				break;
			default:
				OrderPacket[95] = "5";
		}

		OrderPacket[96] = GetCarCode();

		spTMP =(Spinner)findViewById(R.id.spCallcenterTopTel);
		switch(spTMP.getSelectedItemPosition()) {
			case 0:
				OrderPacket[97] = "1";
				break;
			case 1:
				OrderPacket[97] = "5";
				break;
			case 2:
				OrderPacket[97] = "7";
				break;
			default:
				OrderPacket[97] = "9";
		}

		// 차종별 보험
		if (chkInsuGbn.isChecked()) {
			if ( (spTruckName.getSelectedItemPosition() >= 1) && (spTruckName.getSelectedItemPosition() <= 4) ) {
				OrderPacket[98] = "Y";
			}
			else OrderPacket[98] = "N";
		}
		else OrderPacket[98] = "N";

		OrderPacket[99] = ((EditText)findViewById(R.id.etDistance)).getText().toString().replace("Km", "");


		OrderPacket[100] = ((EditText)findViewById(R.id.ettDeptName)).getText().toString();
		OrderPacket[101] = ((EditText)findViewById(R.id.ettChargeName)).getText().toString();

		//vat선택
		OrderPacket[102] = vatCheckBox.isChecked() ? "Y" : "N";

		//vat 금액
		OrderPacket[103] = vatEditText.getText().toString().replace(",", "");

		//기사 처리비 사용유무
		OrderPacket[104] = callAmtCheckBox.isChecked() ? "Y" : "N";

		// The division is integer division before the multiply. For example, totalTime 150 gives
		// 150/60 = 2, and 2 * 1.5 = 3. Any value under 60 sends 0.
		if (totalTime != 0) OrderPacket[105] = String.valueOf((int) ((totalTime / 60) * 1.5));
		else OrderPacket[105] = "0";

		//숏오더 체크
		if(shortOrderCheck.isChecked()){
			// Short order sets order_gbn "5". The cargo share block below runs afterwards, so when
			// both are checked "O" and "Z" win.
			DATA.od.pOrder_gbn = "5";
			OrderPacket[3] = "5";
			if(isShareShortOrder()) {
				DATA.od.ktxDetail = "Z";
				OrderPacket[106] = "Z";
			} else {
				DATA.od.ktxDetail = "";
				OrderPacket[106] = "";
			}

		}
		else {
			DATA.od.pOrder_gbn = "2";
			OrderPacket[3] = "2";
			DATA.od.ktxDetail = "";
			OrderPacket[106] = "";
		}
		//화물공유콜인 경우 order_gbn = "O"
		if(cargoShareCheck.isChecked()){
			DATA.od.pOrder_gbn = "O";
			OrderPacket[3] = "O";
			DATA.od.ktxDetail = "Z";
			OrderPacket[106] = "Z";
		}

		if(exceptFlexCheck.isChecked()){
			OrderPacket[107] = "Y";
		} else{
			OrderPacket[107] = "" ;
		}

		if(vmsCheck.isChecked()){
			OrderPacket[108] = "N";
		}else{
			OrderPacket[108] = "Y";
		}

		if(talkCheck.isChecked()){
			OrderPacket[109] = "N";
		}else{
			OrderPacket[109] = "Y";
		}

		OrderPacket[110] = mobileEdit.getText().toString();
		OrderPacket[111] = startMobileEdit.getText().toString();
		OrderPacket[112] = endMobileEdit.getText().toString();


		//예약 시간은 현재 시간 이후만 접수 가능
		if(chkTMP1.isChecked()){
			if(!CompareReserveTime()) {
				Util.NotifyMessage(NewOrder.this, "오류", "예약 시간은 현재 시간 보다 이후 여야 합니다.");
				return;
			}
		}

		// Group "DDD" is blocked only when its balance is negative. Other groups are blocked from
		// shared orders below 100000.
		if(DATA.dCallcenterAMT < 0 && DATA.UserInfo.Group_ID.equals("DDD")) {
			Util.NotifyMessage(NewOrder.this, "알림", "적립금이 0원 미만 입니다.\n가상계좌 충전후 사용 가능 합니다.\n" + DATA.sAccountNumber);
			return;
		}

		if(chkShare.isChecked() && DATA.dCallcenterAMT < 100000 && !DATA.UserInfo.Group_ID.equals("DDD")) {
			Util.NotifyMessage(NewOrder.this, "알림", "적립금이 10만원 미만 입니다.\n공유오더 등록은 가상계좌 충전후 사용 가능 합니다.\n" + DATA.sAccountNumber);
			return;
		}

		//공유오더 등록시 출발지 전화번호 7자리 이상 입력 확인
		if(chkShare.isChecked() && (DATA.UserInfo.Group_ID.equals("BLUELINE") || (DATA.UserInfo.Group_ID.equals("YG") || (DATA.UserInfo.Group_ID.equals("PRIRIMEX")) ) ) ) {
			// Slot 11 is the start phone number. It was filled earlier from the request phone
			// number when the start field was empty.
			if ( OrderPacket[11].length()  < 7 ) {
				Util.NotifyMessage(NewOrder.this, "알림", "공유인 경우 출발지 전화번호의 내용을 7자 이상 입력하셔야 합니다.");
				return;
			}
		}


		// The flag is set before the confirmation dialogs, so repeated taps cannot send twice.
		// Only the dialog's negative button clears it on this path.
		if(bSendingOrder == true) return ;
		bSendingOrder = true  ;
		if(Util.BlockOrder(NewOrder.this))
			return;

        /*
         *  세금계산서 발행이면서 지불방법이 2 이상인 경우
         *  기사처리비 입력 여부 확인
         */
		if ( chkTaxInvoice.isChecked() && spPayment1.getSelectedItemPosition() >= 2) {
			if ( !(callAmtEdit.getText().toString().trim().isEmpty()) && !(callAmtEdit.getText().toString().equals("0")) ) {
				PST_SEND_INSERTORDER(OrderPacket);
			} else {
				NoticeDialog ndia = new NoticeDialog(NewOrder.this);
				ndia.setTitle("알림").setMessage("기사처리비(수수료)가 0원입니다. 계속 접수하시겠습니까?").setNoticeCancelable(false)
						.setNoticeDialogCallbackListener(new NoticeDialog.NoticeDialogCallbackListener() {

							@Override
							public void positive() {
								PST_SEND_INSERTORDER(OrderPacket);
							}

							@Override
							public void negative() {
								bSendingOrder = false;
							}

							@Override
							public void natural() {
							}

						}).show();
			}
		} else {
			// Without a tax invoice, the zero-fee confirmation applies only when the driver fee
			// checkbox is ticked. Otherwise the packet is sent directly.
			if (callAmtCheckBox.isChecked()) {
				if ( !(callAmtEdit.getText().toString().trim().isEmpty()) && !(callAmtEdit.getText().toString().equals("0")) ) {
					PST_SEND_INSERTORDER(OrderPacket);
				} else {
					NoticeDialog ndia = new NoticeDialog(NewOrder.this);
					ndia.setTitle("알림").setMessage("기사처리비(수수료)가 0원입니다. 계속 접수하시겠습니까?").setNoticeCancelable(false)
							.setNoticeDialogCallbackListener(new NoticeDialog.NoticeDialogCallbackListener() {

								@Override
								public void positive() {
									PST_SEND_INSERTORDER(OrderPacket);
								}

								@Override
								public void negative() {
									bSendingOrder = false;
								}

								@Override
								public void natural() {
								}

							}).show();
				}
			} else {
				PST_SEND_INSERTORDER(OrderPacket);
			}
		}
	}

}
