package pririmex.ElbisTabKor;

/**
 * Process-wide state for one order held in static fields; every screen shares and overwrites the
 * same values.
 */
public class ORDERDATA {
	/**
	 * Fields default to "" rather than null, so callers can concatenate or compare without null
	 * checks.
	 */
	public static String pSeqno="";			//SEQNO
	public static String pMcode="";
	public static String pCccode="";
	public static String pOrder_gbn="";		//ORDERGBN
	public static String pUcode="";
	public static String pStatus="";		//STATUS
	public static String pCcode="";      	//CUSTCODE
	public static String pCname="";      	//CUSTNAME
	public static String pTelno="";      	//TELNO
	public static String pDept_name="";   	//DEPTNANE 출발지 - 부서
	public static String pCharge_name="";	//CHARGENANE 출발지 - 담당자
	public static String pStart_telno="";	//STARTTELNO
	public static String pHeader="";     	//HEADER
	public static String pTail="";       	//TAIL
	public static String pSstart="";     	//SSTART
	public static String pStart_dongname="";//STARTDONGNAME
	public static String pStart_location=""; //STARTLOCATION
	public static String pStart_lon="";		//STARTLON
	public static String pStart_lat="";		//STARTLAT
	public static String pStart_dongcode ="";	//출발지 LOGIALL DONGCODE STR_DONG_CODE
	public static String pDest_telno="";	//DESTTELNO
	public static String pSdest="";			//SDEST
	public static String pDest_dongname=""; //DESTDONGNAME
	public static String pDest_location="";	//DESTLOCATION
	public static String pDest_lon="";		//DESTLON
	public static String pDest_lat="";		//DESTLAT
	public static String pDest_dongcode ="";  //도착지 LOGIALL DONGCODE STR_DONG_CODE
	public static String pMemo="";			//MEMO
	public static String pReturn_phone_no="";//RETURN_PHONE_NO
	public static String pSms_send_gbn="";
	public static String pStart_time="";    //STARTTIME
	public static String pArrive_time="";	//ARRIVETIME
	public static String pStart_station=""; //STARTSTATION
	public static String pArrive_station="";
	public static String pArrive_dongname="";//ARRIVEDONGNAME
	public static String pArrive_gungucode=""; //ARRIVE_GUNGUCODE 배송지자치구
	public static String pArrive_compname="";	//ARRIVE_COMPNAME 인수인
	public static String pArrive_telno="";      //ARRIVE_TELNO 인수인 전화번호
	public static String pTrapno=""; 		//TRAPNO
	public static String pInvoice_no="";	//INVOICENO
	public static String pBox_cnt="";		//BOXCNT
	public static String pMax_length="";	//MAXLENGTH
	public static String pSum_height="";	//SUMHEIGHT
	public static String pWeight="";		//WEIGHT
	public static String pAdd_comment="";	//ADD_COMMENT
	public static String pReserve="";		//RESERVE
	public static String pPickup_date="";	//PICKUPDATE
	public static String pRelease_time="";	//RELEASETIME
	public static String pCbasic="";		//CBASIC
	public static String pCadd="";			//CADD
	public static String pCdis="";			//CDIS
	public static String pCcon="";			//CCON
	public static String pCtotal="";		//CTOTAL
	public static String pCall_amt="";		//CALLAMT
	public static String pConn_gbn="";		//CONNGBN
	public static String pDoc="";			//DOC
	public static String pKind="";			//KIND
	public static String pPay_gbn="";		//PAYGBN
	public static String pFast="";			//FAST
	public static String pShare_gbn="";		//shareGbn
	public static String pRider_ucode="";	//RIDERUCODE
	public static String pRider_mcode="";	//RIDERMCODE
	public static String pRider_cccode="";  //RIDERCCCODE
	/**
	 * The only numeric field; it resets to 0, not "".
	 */
	public static int    pAlloc_dist=0;  	//ALLOCDIST

	public static String pKind_etc="";  //KND_ETC


	public static String pItem_type =""; 	    // 오더 아이템 타입
	public static String pStart_ccode="";       // 출발지 콜센터코드
	public static String pDest_ccode="";        // 도착지 콜센터코드
	public static String pDest_dept=""; 	  	// 도착지 부서명
	public static String pDest_charge=""; 	  	// 도착지 담당자명
	public static String pStart_sidoname="";
	public static String pStart_gunguname="";
	public static String pStart_riname="";
	public static String pDest_sidoname="";
	public static String pDest_gunguname="";
	public static String pDest_riname="";
	public static String pUser_group="";

	public static String pShare_amt_gbn=""; 	// 배송쉐어수수료 구분
	public static String pDeliver_gbn =""; 	    // 배송 구분
	public static String pOrder_time =""; 		// 오더등록 시간
	public static String pDistince_gbn =""; 	// 운임 구간 구분
	public static String pPay_type =""; 	    // 선/후 타입

	public static String pKind_gbn =""; 	    // 종류구분
	public static String pTaxGbn="";			// TAX 구분

	public static String pCustMoney="";         // 현금영수증 금액
	public static String pSecondShare="";         // 2차쉐어금액
	public static String contactCode="";
	public static String vatEnabled="";
	public static String vat="";
	public static String callAmtGbn="";
	public static String isCookComplete="";
	public static String cookCompleteDate="";
	public static String cookTime="";
	public static String receiptTime="";


	public static String foodShare="";
	public static String ktxDetail="";


	public static String exceptFlex="";
	public static String gpqInvoiceNo="";


	// 모든 주문 데이터를 초기값으로 되돌린다
	public static void SetOrderDataInit() {
		ORDERDATA.pSeqno="";			//SEQNO
		ORDERDATA.pMcode="";
		ORDERDATA.pCccode="";
		ORDERDATA.pOrder_gbn="";		//ORDERGBN
		ORDERDATA.pUcode="";
		ORDERDATA.pStatus="";		//STATUS
		ORDERDATA.pCcode="";      	//CUSTCODE
		ORDERDATA.pCname="";      	//CUSTNAME
		ORDERDATA.pTelno="";      	//TELNO
		ORDERDATA.pDept_name="";  		//DEPT_NAME 부서명
		ORDERDATA.pCharge_name=""; 	    //PCHARGENAME 담당자
		ORDERDATA.pStart_telno="";	//STARTTELNO
		ORDERDATA.pHeader="";     	//HEADER
		ORDERDATA.pTail="";       	//TAIL
		ORDERDATA.pSstart="";     	//SSTART
		ORDERDATA.pStart_dongname="";//STARTDONGNAME
		ORDERDATA.pStart_location=""; //STARTLOCATION
		ORDERDATA.pStart_lon="";		//STARTLON
		ORDERDATA.pStart_lat="";		//STARTLAT
		ORDERDATA.pStart_dongcode ="";	//출발지 LOGIALL DONGCODE STR_DONG_CODE
		ORDERDATA.pDest_telno="";	//DESTTELNO
		ORDERDATA.pSdest="";			//SDEST
		ORDERDATA.pDest_dongname=""; //DESTDONGNAME
		ORDERDATA.pDest_location="";	//DESTLOCATION
		ORDERDATA.pDest_lon="";		//DESTLON
		ORDERDATA.pDest_lat="";		//DESTLAT
		ORDERDATA.pDest_dongcode ="";  //도착지 LOGIALL DONGCODE STR_DONG_CODE
		ORDERDATA.pMemo="";			//MEMO
		ORDERDATA.pReturn_phone_no="";//RETURN_PHONE_NO
		ORDERDATA.pSms_send_gbn="";
		ORDERDATA.pStart_time="";    //STARTTIME
		ORDERDATA.pArrive_time="";	//ARRIVETIME
		ORDERDATA.pStart_station=""; //STARTSTATION
		ORDERDATA.pArrive_station="";
		ORDERDATA.pArrive_dongname="";//ARRIVEDONGNAME
		ORDERDATA.pArrive_gungucode=""; //ARRIVE_GUNGUCODE
		ORDERDATA.pArrive_compname=""; //Arrive_compname
		ORDERDATA.pArrive_telno=""; //Arrive_telno
		ORDERDATA.pTrapno=""; 		//TRAPNO
		ORDERDATA.pInvoice_no="";	//INVOICENO
		ORDERDATA.pBox_cnt="";		//BOXCNT
		ORDERDATA.pMax_length="";	//MAXLENGTH
		ORDERDATA.pSum_height="";	//SUMHEIGHT
		ORDERDATA.pWeight="";		//WEIGHT
		ORDERDATA.pAdd_comment="";	//ADD_COMMENT
		ORDERDATA.pReserve="";		//RESERVE
		ORDERDATA.pPickup_date="";	//PICKUPDATE
		ORDERDATA.pRelease_time="";	//RELEASETIME
		ORDERDATA.pCbasic="";		//CBASIC
		ORDERDATA.pCadd="";			//CADD
		ORDERDATA.pCdis="";			//CDIS
		ORDERDATA.pCcon="";			//CCON
		ORDERDATA.pCtotal="";		//CTOTAL
		ORDERDATA.pCall_amt="";		//CALLAMT
		ORDERDATA.pConn_gbn="";		//CONNGBN
		ORDERDATA.pDoc="";			//DOC
		ORDERDATA.pKind="";			//KIND
		ORDERDATA.pPay_gbn="";		//PAYGBN
		ORDERDATA.pFast="";			//FAST
		ORDERDATA.pShare_gbn="";		//share_gbn
		ORDERDATA.pRider_ucode="";		//RIDERUCODE
		ORDERDATA.pRider_mcode="";		//RIDERMCODE
		ORDERDATA.pRider_cccode="";  //RIDERCCCODE
		// Distance resets to 0, which cannot be told apart from a real zero distance.
		ORDERDATA.pAlloc_dist=0;  //ALLOCDIST
		ORDERDATA.pKind_etc = "";
		ORDERDATA.pItem_type ="";               //아이템 타입

		ORDERDATA.pStart_ccode="";              // 출발지 콜센터코드
		ORDERDATA.pDest_ccode="";               // 도착지 콜센터코드
		ORDERDATA.pDest_dept="";   	  			// 도착지 부서명
		ORDERDATA.pDest_charge="";				// 도착지 담당자명

		ORDERDATA.pStart_sidoname="";
		ORDERDATA.pStart_gunguname="";
		ORDERDATA.pStart_riname="";
		ORDERDATA.pDest_sidoname="";
		ORDERDATA.pDest_gunguname="";
		ORDERDATA.pDest_riname="";
		ORDERDATA.pUser_group="";

		ORDERDATA.pShare_amt_gbn=""; 	        // 배송 쉐어금액 구분
		ORDERDATA.pDeliver_gbn =""; 	        // 배송건 구분
		ORDERDATA.pOrder_time =""; 	            // 오더등록 시간
		ORDERDATA.pDistince_gbn =""; 		    // 운임 구간 구분


		ORDERDATA.pPay_type =""; 	// 선/후 타입

		// From here fields are reset without the class prefix, which has the same effect inside
		// this class.
		pKind_gbn ="";
		pTaxGbn="";
		pCustMoney="";          // 현금영수증 금액
		pSecondShare="";          // 2차쉐어금액
		contactCode="";
		vatEnabled="";
		vat="";
		callAmtGbn="";
		isCookComplete="";
		cookCompleteDate="";
		cookTime="";
		receiptTime="";

		foodShare="";
		ktxDetail="";
		exceptFlex="";
		gpqInvoiceNo="";
	}
}
