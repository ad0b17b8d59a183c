/*
 * Holds the numeric codes of the Elbis message protocol as int constants, in four families: PST_
 * request types, PE_ result codes, PT_ packet kinds and the MESSAGE display modes. Nothing here is
 * computed; other classes read these fields to tag the requests they send and to match the codes
 * they get back. Values repeat across families (101 is PST_LOGIN, PE_UPDATE and PT_REQUEST), so a
 * number only has meaning together with the family of the field it came from. Every field is a
 * static final int with a constant initializer, so Java inlines the value into each class that
 * reads it, and changing one means recompiling all of those classes.
 */
package pririmex.ElbisTabKor;

/**
 * PROTOCOL.java
 * 엘비스 프로토콜 정의
 */
public class PROTOCOL {

    /**
     * Request codes start at 101 but are not declared in numeric order: 175-177 sit here beside
     * 101 and 201-202. No two PST_ codes share a value, so check the whole list before picking a
     * new number, because a duplicate would make two requests impossible to tell apart.
     */
    public static final int PST_LOGIN = 101;
    public static final int PST_MESSAGE = 201;
    public static final int PST_GET_PGMLIST = 202;
    public static final int PST_PASSORDER_MANUAL = 175;
    public static final int PST_PASSORDER_MANUAL_2DB = 176;
    public static final int PST_SETALLOCSTAUTS = 177;

    /**
     * The block from 102 through 174 runs mostly in sequence, but 124 is declared before 123, and
     * 122, 166 and 167 are not given to any request.
     */
    public static final int PST_GPS_DATA = 102;	        // gps정보가 서버로 전송됨
    public static final int PST_CUSTOMER_SEARCH_BY_PHONE = 103;	// 고객정보 전화번호로 출력
    public static final int PST_CUSTOMER_SEARCH_BY_NAME = 104;		// 고객정보 고객명으로 출력
    public static final int PST_CUSTOMER_SEARCH_DETAIL = 105;		// 고객정보 회사명으로 출력
    public static final int PST_GET_ORDER_LIST = 106;		// 고객을 대상으로 해당하는 고객의 주문정보를 출력
    public static final int PST_SEARCH_RIDER = 107;		// 배차조회
    public static final int PST_GET_CODE_GROUP_LIST = 108;		// 전화번호구분 코드정보 출력
    public static final int PST_SET_CONFIRM = 109;		// 주문접수 내용 업데이트
    public static final int PST_GET_CONFIRM_NO = 110;		// 접수번호 업데이트
    public static final int PST_CUSTOMER_LIST_CALLCENTER = 111;		// 본인이 속해 있는 콜센타에서 신규접수한 콜리스트 요청
    public static final int PST_CUSTOMER_LIST_TYPE = 112;		// 등록된 고객정보를 출력
    public static final int PST_DONGNAME_SEARCH = 113;		// 동명명으로 검색
    public static final int PST_CALC_PAY = 114;		// 운송료 계산 프로토콜
    public static final int PST_DORDER_HISTORY = 115;		// 배차완료 기능 수행
    public static final int PST_SET_STATUS = 116;		// 기사의 상태정보 변경처리
    public static final int PST_GET_RIDER_INFO = 117;		// 기사정보 모두 요청
    public static final int PST_GET_ORDER_INFO = 118;		// 오더정보 모두 요청
    public static final int PST_CAR_TRACE_LIST = 119;		// 현재 위치에서 반경 일정거리내에서 빈차요청
    public static final int PST_INSERT_NEW_CUSTOMER = 120;		// 신규 고객정보 등록
    public static final int PST_INSERT_CUSTOMER = 121;		// 기존 고객정보 등록
    public static final int PST_GET_TYPE_LIST = 124;		// 차량종류 가져옴
    public static final int PST_GET_STATUS = 123;		// 기사의 상태정보 요청
    public static final int PST_GET_DRIVERSORDER = 125;		// 본인이 운행중인 오더정보 요청
    public static final int PST_GET_USER_LIST = 126;		// 사용자 목록요청
    public static final int PST_GET_USER_INSERT = 127;		// 사용자 등록
    public static final int PST_GET_USER_UPDATE = 128;
    public static final int PST_GET_USER_CID = 129;
    public static final int PST_GET_USER_ID = 130;
    public static final int PST_GET_USER_DETAIL = 131;
    public static final int PST_INSERT_USERAMT = 132;
    public static final int PST_GET_ACCOUNT_LIST = 133;
    public static final int PST_GET_CHARGE_LIST = 134;
    public static final int PST_GET_GROUPENV = 135;
    public static final int PST_GET_DRIVERLOG_LIST = 136;
    public static final int PST_GET_CENTERAMTLOG_LIST = 137;
    public static final int PST_GET_CALLCENTER_ACCOUNT = 138;
    public static final int PST_GET_CALLCENTERTRAN_LIST = 139;
    public static final int PST_GET_INSERT_CALLCENTERTRAN = 140;
    public static final int PST_GET_CALLCENTERTRAN_DETAIL = 141;
    public static final int PST_GET_CUSTOMER_LIST = 142;
    public static final int PST_UPDATE_CUSTOMER = 143;
    public static final int PST_GET_CUST_DETAIL = 144;
    public static final int PST_GET_COMP_LIST = 145;
    public static final int PST_GET_MESSAGE_USER_LIST = 146;
    public static final int PST_GET_MESSAGE_LIST = 147;
    public static final int PST_INSERT_MESSAGE = 148;
    public static final int PST_GET_RIDER_AC_LIST = 149;
    public static final int PST_GET_SHARE_ORDER_LIST = 150;
    public static final int PST_GET_DAY_MN_LIST = 151;
    public static final int PST_GET_CUST_AC_LIST = 152;
    public static final int PST_GET_COMP_CREAT = 153;
    public static final int PST_GET_SMS_SEND = 154;
    public static final int PST_GETTODAY = 155;
    public static final int PST_GET_ETC_CODE = 156;
    public static final int PST_GET_CUSTOMER_DISCOUNT = 157;
    public static final int PST_GET_USER_CID_CHECK = 158;
    public static final int PST_GET_USER_JUMIN_CHECK = 159;
    public static final int PST_INSERT_USER_JUMIN_NO = 160;
    public static final int PST_GET_CALLCENTER_AMT = 161;
    public static final int PST_GET_USER_INSERT_NEW = 162;
    public static final int PST_GET_USER_UPDATE_NEW = 163;
    public static final int PST_JIBUN_SEARCH = 164;
    public static final int PST_SINDONG_GUDONG = 165;
    public static final int PST_DRIVER_INFO_PANELTY = 168;
    public static final int PST_SET_DRIVER_PANELTY = 169;
    public static final int PST_ALLOC_RIDER = 170;
    public static final int PST_GET_TAX_CENTER = 171;
    public static final int PST_INSERT_DORDERTODAY_COPY = 172;
    public static final int PST_GET_CUSTMOBILE_LIST = 173;
    public static final int PST_CALLPASSLIST = 174;

    /**
     * PST_DIS_CALC_PAY and PST_LOGIN_NEW have their own codes, separate from PST_CALC_PAY (114)
     * and PST_LOGIN (101), so the two forms of each request differ only by number.
     */
    public static final int PST_DIS_CALC_PAY = 178;		    	// 운송료 계산 프로토콜
    public static final int PST_LOGIN_NEW = 179;		    	// 로그인 프로토콜

    /**
     * 211 stands alone in its own range, apart from every data-bearing request code.
     */
    public static final int PST_DUMMY_PACKET = 211;		    // 더미패킷 보냄

    /**
     * Codes 221-235 run in sequence. From here on, suffixes such as _NEW, _NEW_1 and _N name
     * separate requests with numbers of their own, not flags on an existing request.
     */
    public static final int PST_SIGN_SAVE = 221;		    // 도착서명 저장
    public static final int PST_INSERT_ORDER_TODAY = 222;
    public static final int PST_GET_DORDER_TODAY = 223;
    public static final int PST_UPDATE_ORDER_TODAY = 224;
    public static final int PST_CID_CONFIRM_INIT = 225;
    public static final int PST_GETUSERS_INSURE_CHK = 226;
    public static final int PST_GETUSERS_INSURE_INSERT = 227;
    public static final int PST_GETUSERS_INSURE_UPDATE = 228;
    public static final int PST_GETUSERS_INSURE_DETAIL = 229;
    public static final int PST_GETUSERS_INSURE_DEL = 230;
    public static final int PST_GET_USERSINSURE_CHECK = 231;
    public static final int PST_CUST_ID_CHECK = 232;
    public static final int PST_KAKAO_SEARCH = 233;
    public static final int PST_GET_DAUM_KEY = 234;
    public static final int PST_CHK_ACCIDENT_REGNO = 235;
    /**
     * The _NEW and _NEW_1 families interleave: PST_GET_ORDER_LIST_NEW is 262 while
     * PST_GET_ORDER_LIST_NEW_1 is 259, and the insert/update pairs take 256-257 and 260-261, so a
     * suffix says nothing about numeric order.
     */
    public static final int PST_GET_ORDER_LIST_NEW = 262;
    public static final int PST_INSERT_ORDER_TODAY_NEW = 256;
    public static final int PST_UPDATE_ORDER_TODAY_NEW = 257;
    public static final int PST_SET_STATUS_NEW = 258;
    public static final int PST_GET_ORDER_LIST_NEW_1 = 259;
    public static final int PST_INSERT_ORDER_TODAY_NEW_1 = 260;
    public static final int PST_UPDATE_ORDER_TODAY_NEW_1 = 261;
    public static final int PST_DORDER_UPDATE_CALL_AMT = 265;
    public static final int PST_UPDATE_COOK_TIME = 266;
    public static final int PST_SEARCH_RIDER_LOGI = 267;
    public static final int PST_UPDATE_ORDER_TODAY_N = 268;
    public static final int PST_INSERT_ORDER_TODAY_N = 269;
    public static final int PST_GET_PAY_CALC = 270;
    public static final int PST_SP_GET_SHORT_ORD_INFO = 271;
    public static final int PST_GET_DORDER_TODAY_NEW = 272;
    public static final int PST_UPDATE_LOGIALL_SHARE = 273;
    public static final int PST_UPDATE_CARGO_SHARE = 274;
    /**
     * Codes 249-255, 263 and 264 fill the gaps around the 256-274 run but are declared after it,
     * so search the whole class for a value before using it for a new request.
     */
    public static final int PST_INIPAY = 251;
    public static final int PST_INIPAY_CANCEL = 252;
    public static final int PST_SET_SECURITYLOG_IN = 253;
    public static final int PST_SET_SYSTEMINOUT_IN = 254;

    public static final int PST_GET_DRIVER_CARTRACE_LIST = 255;

    public static final int PST_GET_CALLCENTER_INFO = 249;
    public static final int PST_GET_PW_SHA256_ENCODE = 250;
    public static final int PST_GET_EMPLOY_INSUR_INFO = 263;

    public static final int PST_CUSTOMER_LIST_CALLCENTER_NEW = 264;

    /**
     * 501 lies far above every other request code, which keeps the disconnect request outside the
     * 1xx-2xx range.
     */
    public static final int PST_CONNECTION_CLOSE = 501;		// 접속해제

    /**
     * Result codes use 101-135. They are listed in descending order from 123, then 124-129,
     * 130-132 and 134-135 follow below, and 133 has no name. They overlap PST_ values
     * (PE_CONNECTION_CLOSE and PST_GET_STATUS are both 123), so compare a PE_ code only against a
     * result field, never against a request type.
     */
    public static final int PE_CONNECTION_CLOSE = 123;      // 접속이 해제되었음
    public static final int PE_UNDEFINED_PROTOCOL = 122;    // 정의되어 있는 프로토콜이 아님
    public static final int PE_INVALID_PROTOCOL = 121;      // 프로토콜 형식이 맞지 않음
    public static final int PE_LOCATION_CHANGED = 120;      // 운행지역 변경
    public static final int PE_ALREADY_HELP_ME = 119;       // 이미 배차모드를 종료했음
    public static final int PE_OK_HELP_ME = 118;			// 배차모드 종료성공
    public static final int PE_LOGIN_OK = 117;			    // 로그인 성공 및 운행시작
    public static final int PE_DUPLICATE_DATE = 116;		// 출퇴근중 날짜가 중복됨
    public static final int PE_QUERY_ERROR = 115;			// 쿼리오류
    public static final int PE_ATTENDANCE = 114;			// 근태문제 클릭수평
    public static final int PE_NO_LIMITS = 113;				// 횟수제한
    public static final int PE_NOT_COMPLETE_ORDER = 112;	// 완료되지 않은 오더가 있음
    public static final int PE_NO_CHARGE = 111;				// 운송료가 없음
    public static final int PE_ORDER_ONLY_MAN = 110;		// 사람오더임
    public static final int PE_TIMEOUT_ERROR = 109;			// 서버로 전송 타이머 조회
    public static final int PE_NO_DATA = 108;				// 자료없음
    public static final int PE_ERROR = 107;					// 오류 발생
    public static final int PE_OK = 106;					// 정상처리됨
    public static final int PE_DEST_LIST_NOT_FOUND = 105;	// 출발지 목록이 없어서 배차불가함
    public static final int PE_INVALID_ORDER = 104;			// 유효하지 않은 콜번호
    public static final int PE_ALREADY_ALLOCATED = 103;		// 이미 배차함
    public static final int PE_ORDER_NOT_FOUND = 102;		// 오더를 찾을 수 없음
    public static final int PE_UPDATE = 101;				// 업데이트
    /**
     * 129 down to 124 carry on the descending run above PE_CONNECTION_CLOSE at 123.
     */
    public static final int PE_POSITION_SAVE = 129;			// 위치저장
    public static final int PE_MY_LOAD = 128;				// 가진 오더
    public static final int PE_ALREADY_CONNECTION = 127;	// 이미 접속중임
    public static final int PE_OK_CONNECTION = 126;			// 접속 성공처리
    public static final int PE_NO_ATTENDANCE = 125;			// 출퇴근 확인 필요
    public static final int PE_CLOSING = 124;				// 마감시간임

    /**
     * 132, 131 and 130 carry on the descending pattern for missing customer, rider and position
     * data.
     */
    public static final int PE_NO_CUSTOMER = 132;           // 고객정보가 없음
    public static final int PE_NO_RIDER = 131;              // 기사정보가 없음
    public static final int PE_NO_POSITION = 130;           // 기사의 위치정보가 없음

    /**
     * The attendance and punch-out time codes take 134 and 135, skipping 133.
     */
    public static final int PE_ATTENDANCE_TIME = 134;       // 출근시간 안됨
    public static final int PE_PUNCHOUT_TIME = 135;         // 퇴근시간 안됨

    /**
     * Packet kinds 101-107 reuse numbers that are also PST_ and PE_ codes, so they only mean a
     * packet kind when read from the field that carries one.
     */
    public static final int PT_REQUEST = 101;		// 요청
    public static final int PT_RESPONSE = 102;		// 처리결과
    public static final int PT_OK = 103;
    public static final int PT_CANCEL = 104;
    public static final int PT_ERROR = 105;
    public static final int PT_DATA = 106;
    public static final int PT_MESSAGE = 107;

    /**
     * The two message display modes are 0 and 1, the only values in this class below the 101-501
     * protocol range.
     */
    public static final int MESSAGEBAR = 0;		    // 메세지 처리방식 - BAR
    public static final int MESSAGEBOX = 1;		    // 메세지 처리방식 - BOX
}
