/*
 * Gathers the program's shared constants in one class: server and health-check endpoints read from
 * system properties with built-in defaults, numeric handler, dialog, request and menu codes,
 * string status and type codes exchanged with servers, column indices into customer and
 * call-center record arrays, and a device model list. Most values are static final, but several,
 * such as the server address and port, the version text, the login pair, the delimiters and the
 * device list, are plain static fields that any code can reassign at run time. The same numbers
 * recur across groups, so each code means something only where its own group is read.
 */
package pririmex.ElbisTabKor;

public class DEFINE {

	public static boolean ISDEFINE = true;
	/**
	 * Read once when DEFINE is first initialized: the elbis.server.ip system property if it is
	 * set, otherwise the built-in default; setting the property afterwards changes nothing, though
	 * the field itself can still be reassigned.
	 */
	public static String SERVER_IP = System.getProperty("elbis.server.ip", "203.0.113.10");
	public static String UPDATEMESSAGE = "1.좋은하루 되세요.";
	/**
	 * Integer.getInteger falls back to 8310 both when elbis.server.port is unset and when it does
	 * not parse as a decimal integer, e.g. a value of 9000 gives 9000 but abc gives 8310.
	 */
	public static int SERVER_PORT = Integer.getInteger("elbis.server.port", 8310);

	/**
	 * Held as text, so if it is ever compared with compareTo the order goes character by
	 * character, e.g. "261" sorts before "3".
	 */
	public static String SERVER_VERSION = "261";

	/**
	 * The socket and thread states use negative codes (-1 and -99) while every other handler code
	 * here is zero or positive, so a sign check sets those two apart.
	 */
	public static final int HANDLER_MESSAGE_SOCKET_DISCONNECTED = -1;
	public static final int HANDLER_MESSAGE_SOCKET_NOT_EXCUTE = 0;

	public static final int HANDLER_MESSAGE_CLOSE_ACTIVITY = 100;
	public static final int HANDLER_MESSAGE_GET_AUTHORITY = 101;
	public static final int HANDLER_MESSAGE_START_APP = 102;
	public static final int HANDLER_MESSAGE_GET_PAYTYPE = 103;
	
	public static final int HANDLER_MESSAGE_LOGIN_ERROR = 6000;
	
	/**
	 * Login codes 1 to 3 and the list codes 4 to 7 form one run, but the same small numbers recur
	 * in LIST_*, COMMAND_TYPE_*, SEARCH_BY_* and HANDLER_SEARCH_RIDER_*, so a handler can only
	 * tell them apart when it receives a single group.
	 */
	public static final int HANDLER_MESSAGE_LOGIN_START = 1;
	public static final int HANDLER_MESSAGE_LOGIN_RESTART = 2;
	public static final int HANDLER_MESSAGE_LOGIN_POPUP = 3;
	
	public static final int HANDLER_MESSAGE_THREAD_DYING = -99;
	public static final int HANDLER_MESSAGE_CALLCENTERLIST = 4;
	public static final int HANDLER_MESSAGE_CUSTOMERDETAIL = 5;
	public static final int HANDLER_MESSAGE_UPDATEORDER = 6;
	public static final int HANDLER_MESSAGE_ETCCODE = 7;
	
	public final static int LOGIN_DIALOG = 0; 
	
	public final static int DIALOG_PROGRESS_SHOW_LOGIN = 1;
	public final static int DIALOG_PROGRESS_SHOW_COMPLETE = 2;
	public final static int DIALOG_PROGRESS_SHOW_BOARD = 3;
	public final static int DIALOG_PROGRESS_SHOW_INPROGRESS = 4;
	/**
	 * Search progress takes 10 instead of following on at 5, because 5 to 9 are taken by the
	 * DIALOG_SHOW_* ids below.
	 */
	public final static int DIALOG_PROGRESS_SHOW_SEARCH = 10;
	
	// Order Search
	public static final int HANDLER_MESSAGE_GPS_NO 				= 1000;
	public static final int HANDLER_MESSAGE_GPS_OK 				= 2000;
	public static final int HANDLER_MESSAGE_ORDER_SEARCH 		= 3000;
	/**
	 * One above ORDER_SEARCH, so it shares that thousand but stays distinct; the remaining
	 * thousands 6000 and 8000 belong to LOGIN_ERROR and HANDLER_MESSAGE_AUTO.
	 */
	public static final int HANDLER_MESSAGE_ORDER_SEARCH_AUTO   = 3001;
	public static final int HANDLER_MESSAGE_COMPLETE_SEARCH 	= 4000;
	public static final int HANDLER_MESSAGE_BOARD_SEARCH 		= 5000;
	public static final int HANDLER_MESSAGE_GROUPBOARD_SEARCH	= 7000;
	public static final int HANDLER_MESSAGE_MENUAL				= 9000;
	public static final int HANDLER_MESSAGE_INPROGRESS			= 10000;
	
	public static final int HANDLER_MESSAGE_CONFIRM				= 11000;
	public static final int HANDLER_MESSAGE_CONFIRM_2			= 12000;
	
	public static final int HANDLER_MESSAGE_GETTODAYTIME		= 13000;
	public static final int HANDLER_MESSAGE_SOUND_ORDER_RECEIPT	= 14000;	// 신규 접수 소리
	public static final int HANDLER_MESSAGE_SOUND_ORDER_WAIT	= 15000;	// 신규 대기 소리
	public static final int HANDLER_MESSAGE_SOUND_ORDER_RESERVE	= 16000;	// 신규 예약 소리
	
	public static final int HANDLER_MESSAGE_AUTO				= 8000;
	
	public final static int LIST_NEW 			= 1;
	public final static int LIST_COMPLETE 		= 2;
	public final static int LIST_BOARD			= 3;
	public final static int LIST_GROUP_BOARD	= 4;
	public final static int LIST_TRUCK			= 5;
	
	/**
	 * These continue the dialog numbering at 5 to 9 after LOGIN_DIALOG at 0 and the progress ids 1
	 * to 4, so they do not collide with those.
	 */
	public final static int DIALOG_SHOW_TIME_DIALOG 			= 5; 
	public final static int DIALOG_SHOW_DAY_DIALOG 				= 6; 
	public final static int DIALOG_SHOW_RESERVE_TIME_DIALOG 	= 7; 
	public final static int DIALOG_SHOW_RESERVE_DATE_DIALOG 	= 8; 
	public final static int DIALOG_RIDER_DETAIL					= 9; 
	
	public final static int REFRESH_ORDER = 999;
	
	public final static int GOOGLEMAP_START = 1006;
	/**
	 * Order kinds are strings, "1" for normal and "3" for reserve, so a value built at run time
	 * must be compared with equals, not ==.
	 */
	public final static String ORDER_NOMAL_ORDER = "1";
	public final static String ORDER_RESERVE_ORDER = "3";
	
	public final static int DONGSEARCHRESULT_START = 1003;
	public final static int DONGSEARCHRESULT_DEST = 1004;
	
	public final static int RECEIPT_FLEX = 9;
	public final static int RECEIPT_SHORT_ORDER = 10;
	
	public final static int KAKAO_SEARCH_TYPE_KAKAO_DIRECT = 1;
	
	/**
	 * Tags for which field was clicked; as strings they need equals for comparison, and a
	 * misspelled literal elsewhere would simply never match.
	 */
	public final static String CLICKED_FROM_CUSTOMER 		= "CUSTOMER";
	public final static String CLICKED_FROM_STARTPOSITION 	= "STARTPOSITION";
	public final static String CLICKED_FROM_ENDPOSITION 	= "ENDPOSITION";
	
	/**
	 * REQUEST is 0, the default of an int field, so a command type that was never assigned reads
	 * as REQUEST.
	 */
	public final static int COMMAND_TYPE_REQUEST	= 0;
	public final static int COMMAND_TYPE_START		= 1;
	public final static int COMMAND_TYPE_END		= 2;
	
	public static final int SEARCH_BY_TELNO		= 1;
	public static final int SEARCH_BY_NAME		= 2;
	public static final int SEARCH_BY_DETAIL	= 3;
	
	public static final int SOUND_ORDER = 0;
	public static final int SOUND_BAECHA = 1;
	public static final int SOUND_ALLOC = 2;
	public static final int SOUND_MESSAGE = 2;
	
	public static final int CARGO_SHARE_ID = 11;
	public static final int CARGO_SHARE_ENCRYPT = 12;
	
															// KIOSK CUSTOMER INFO
	public static final int CUSTOMER_CCODE 				= 0;
	/**
	 * Indices into a customer record array such as DATA.customerData; they run 0 to 52 without a
	 * gap, so a record needs at least 53 entries and the 81-slot arrays in DATA have room to
	 * spare. E.g. CUSTOMER_TELNO (7) selects the eighth field.
	 */
	public static final int CUSTOMER_MCODE 				= 1;
	public static final int CUSTOMER_CCCODE 			= 2;
	public static final int CUSTOMER_CUSTNAME 			= 3;
	public static final int CUSTOMER_DEPTNAME 			= 4;
	public static final int CUSTOMER_CHARGENAME 		= 5;
	public static final int CUSTOMER_CUSTGBN 			= 6;
	public static final int CUSTOMER_TELNO 				= 7;
	public static final int CUSTOMER_DONGNAME 			= 8;
	public static final int CUSTOMER_BAS_DONG 			= 9;
	public static final int CUSTOMER_REMARK 			= 10;
	public static final int CUSTOMER_LOCATION 			= 11;
	public static final int CUSTOMER_TELGBN 			= 12;
	public static final int CUSTOMER_DISCOUNTGBN 		= 13;
	public static final int CUSTOMER_DISCOUNT 			= 14;
	public static final int CUSTOMER_CREDIT 			= 15;
	public static final int CUSTOMER_MILEAGE 			= 16;
	public static final int CUSTOMER_LAST_USE_DATE 		= 17;
	public static final int CUSTOMER_OK_QTY 			= 18;
	public static final int CUSTOMER_CANCEL_QTY 		= 19;
	public static final int CUSTOMER_UNSETTLED_CNT 		= 20;
	public static final int CUSTOMER_UNSETTLED_AMT 		= 21;
	public static final int CUSTOMER_ORDER_QTY 			= 22;
	/**
	 * Longitude sits at 23 and latitude at 24, so reading a coordinate pair in lat/lon order means
	 * taking 24 before 23.
	 */
	public static final int CUSTOMER_LON 				= 23;
	public static final int CUSTOMER_LAT 				= 24;
	public static final int CUSTOMER_DONGCODE 			= 25;
	public static final int CUSTOMER_SMSGBN 			= 26;
	public static final int CUSTOMER_MEMO 				= 27;
	public static final int CUSTOMER_DISCOUNT_TYPE 		= 28;
	public static final int CUSTOMER_PAY_TYPE 			= 29;
	/**
	 * A second phone field at 30, separate from CUSTOMER_TELNO at 7.
	 */
	public static final int CUSTOMER_TELNO1 			= 30;
	public static final int CUSTOMER_SIDONAME 			= 31;
	public static final int CUSTOMER_GUNGUNAME	 		= 32;
	public static final int CUSTOMER_RINAME 			= 33;
	public static final int CUSTOMER_COMP_NO 			= 34;
	public static final int CUSTOMER_AGENCY_CODE 		= 35;
	public static final int CUSTOMER_EXACT_CODE 		= 36;
	public static final int CUSTOMER_MOTOBASIC_AMT 		= 37;
	public static final int CUSTOMER_TRUCKBASIC_AMT 	= 38;
	public static final int CUSTOMER_MOTODC_AMT 		= 39;
	public static final int CUSTOMER_MOTODC_GBN 		= 40;
	public static final int CUSTOMER_TRUCKDC_AMT 		= 41;
	public static final int CUSTOMER_TRUCKDC_GBN 		= 42;
	public static final int CUSTOMER_COUPON_GBN			= 43;
	
	public static final int CUSTOMER_VAT_GBN 			= 44;
	public static final int CUSTOMER_MOTOCOUPON_AMT 	= 45;
	public static final int CUSTOMER_TRUCKCOUPON_AMT 	= 46;
	public static final int CUSTOMER_SUP_CD	 			= 47;
	
	public static final int CUSTOMER_EXCEPT_FLEX		= 48;
	public static final int CUSTOMER_VMS_GBN			= 49;
	public static final int CUSTOMER_TALK_GBN			= 50;
	public static final int CUSTOMER_REJECT_VMS_TALK_GBN= 51;
	public static final int CUSTOMER_DISTANCE_PAY_GBN	= 52;
	
	public static final int SELECT_POSITION 		= 1000;
	public static final int SELECT_START_POSITION 	= 1001;
	public static final int SELECT_END_POSITION 	= 1002;
	
	public static final int RIDERSEARCH_ALLOC       = 1005;
	
	public static final int GOOGLEMAP_DEST		= 1007;
	
	// 콜센터 리스트 구조
	public static final int SELECTED_CALLCENTER_CCCODE 			= 0;
	/**
	 * Call-center record indices run 0 to 8 without a gap, so a selected call-center record needs
	 * at least nine fields; e.g. SELECTED_CALLCENTER_DDD (5) is the sixth.
	 */
	public static final int SELECTED_CALLCENTER_CCNAME 			= 1;
	public static final int SELECTED_CALLCENTER_BASICAMT 		= 2;
	public static final int SELECTED_CALLCENTER_CALLAMT 		= 3;
	public static final int SELECTED_CALLCENTER_CALLGBN 		= 4;
	public static final int SELECTED_CALLCENTER_DDD 			= 5;
	public static final int SELECTED_CALLCENTER_CALLBACKNUMBER 	= 6;
	public static final int SELECTED_CALLCENTER_DAMAS 			= 7; 
	public static final int SELECTED_CALLCENTER_TRUCK 			= 8;
	
	// 기사조회 Thread
	public static final int HANDLER_SEARCH_RIDER_ENTRY      	= 1;
	public static final int HANDLER_SEARCH_RIDER_GROUP      	= 2;
	
	
										
	/**
	 * Plain non-final statics, so any code can replace this login pair at run time.
	 */
	public static String ID = "YOUR_ID";
	public static String PASS = "YOUR_PASSWORD";
	/**
	 * Field separator is the single control character U+0018.
	 */
	public static String DELIMITER = "\u0018";
	/**
	 * Row separator is two characters, U+0019 followed by a NUL, so a split or search on it
	 * matches only where both appear together; like the field separator it is non-final and can be
	 * reassigned.
	 */
	public static String ROW_DELIMITER = "\u0019\0";
	
	// LOGALL API HEADER METHOD
	public static final String LOGIALL_HEADER_METHOD_GET 	= "GET";
	/**
	 * Standard HTTP method names, written in upper case as HTTP request lines use them.
	 */
	public static final String LOGIALL_HEADER_METHOD_POST 	= "POST";
	public static final String LOGIALL_HEADER_METHOD_PUT 	= "PUT";
	public static final String LOGIALL_HEADER_METHOD_DELETE = "DELETE";
	
	// LOGALL API RESPONSE CODE
	public static final String LOGIALL_RESPONSE_CODE_OK 		= "1000";					// 성공코드 
	/**
	 * Response codes are four-digit strings; the OK code shares the value "1000" with
	 * ONECALL_RESPONSE_CODE_OK below.
	 */
	public static final String LOGIALL_RESPONSE_CODE_QUERY_FAILED 		= "9000";			// 쿼리 실패 코드
	
	// LOGALL API ORDER STATUS CODE
	public static final String LOGIALL_ORDER_STATUS_REGISTER 	= "1";					// 등록
	/**
	 * These API statuses "1" to "6" do not overlap the two-digit ORDER_STATUS_* codes, so a status
	 * must be known to come from this API before it is mapped.
	 */
	public static final String LOGIALL_ORDER_STATUS_DRIVE 		= "2";					// 배차 OR 운행
	public static final String LOGIALL_ORDER_STATUS_PICKUP 		= "3";					// 승차
	public static final String LOGIALL_ORDER_STATUS_COMPLETE 	= "4";					// 완료
	public static final String LOGIALL_ORDER_STATUS_CANCEL 		= "5";					// 취소
	public static final String LOGIALL_ORDER_STATUS_WAIT 		= "6";					// 대기
	
	// ORDER STATUS
	public static final String ORDER_STATUS_RECEIPT = "10";
	/**
	 * Two-digit string codes whose values do not follow the order's progress, e.g. PICKUP is "88"
	 * while COMPLETE is "30", so comparing codes numerically cannot stand for progress.
	 */
	public static final String ORDER_STATUS_ALLOC = "11";
	public static final String ORDER_STATUS_DRIVING = "12";
	public static final String ORDER_STATUS_WAIT = "20";
	public static final String ORDER_STATUS_PICKUP = "88";
	public static final String ORDER_STATUS_COMPLETE = "30";
	public static final String ORDER_STATUS_CANCEL = "40";
	public static final String ORDER_STATUS_RESERVE = "90";
	public static final String ORDER_STATUS_PASS = "70";								// 패스
	
	/**
	 * ORDER_TYPE_CARGO_SHARE is the capital letter O while ORDER_TYPE_LOGIALL is the digit zero;
	 * they look alike but never compare equal.
	 */
	public static final String ORDER_TYPE_NORMAL = "2";
	public static final String ORDER_TYPE_CARGO_SHARE = "O";
	public static final String ORDER_TYPE_SHORT_LOGIALL_SHARE = "Z";
	public static final String ORDER_TYPE_LOGIALL = "0";
	public static final String ORDER_TYPE_SHORT = "5";
	
	// ONECALL
	public static final String ONECALL_RESPONSE_CODE_OK = "1000";						// 등록성공
	public static final String ONECALL_TYPE_CHANGE_QUICK = "CAN_ONECALL_SHARE";			// 퀵 원콜로 변경
	public static final String ONECALL_TYPE_SHARE_CANCEL = "CAN_ONECALL";				// 원콜 취소
	/**
	 * The share codes 9999, 8888 and 7000 all differ from the success code 1000, so one equals
	 * check against each tells the states apart.
	 */
	public static final String ONECALL_RESPONSE_CODE_SHARE = "9999";					// 퀵 셰어링 상태
	public static final String ONECALL_RESPONSE_CODE_SHARE_CANCEL = "8888";			// 원콜 상태
	public static final String ONECALL_RESPONSE_CODE_PASS = "7000";						// 패스 상태
	
	// ORDER STATUS
	public static final String ORDER_STATUS_TEXT_RECEIPT = "접수";
	/**
	 * Display words exist only for receipt, drive, wait, complete and cancel; pickup, reserve and
	 * pass have no text constant here.
	 */
	public static final String ORDER_STATUS_TEXT_DRIVE = "운행";
	public static final String ORDER_STATUS_TEXT_WAIT = "대기";
	public static final String ORDER_STATUS_TEXT_COMPLETE = "완료";
	public static final String ORDER_STATUS_TEXT_CANCEL = "취소";
	
	// BOARD
	public static final int REQUEST_CHANGE_ORDER_RECEIPT 	= 1007;						// 배차
	public static final int REQUEST_CHANGE_ORDER_CANCEL 	= 1008;						// 취소
	public static final int REQUEST_CHANGE_ORDER_WIAT 		= 1009;						// 대기
	public static final int REQUEST_CHANGE_ORDER_COMPLETE 	= 1010;						// 완료
	public static final int REQUEST_RIDER_INFOMATION 		= 1011;						// 운전자 정보
	public static final int REQUEST_ORDER_STATUS 			= 1012;						// 오더상태조회
	
	// ORDER HISTORY
	public static final int REQUEST_ORDER_HISTORY 			= 1006;						// 오더 이력조회
	
	/**
	 * Map action codes are the strings "A1" to "A4", one per action.
	 */
	public static final String TMAP_SEARCH_NAME = "A4"; 
	public static final String TMAP_SHOW_HELPME = "A3"; 
	public static final String TMAP_SHOW_POSITION = "A2";
	public static final String TMAP_PLAY_NAVI = "A1";
	
	/**
	 * MAP_NO_MAP is 0, the default of an int field, so a map choice that was never assigned reads
	 * as no map.
	 */
	public static final int MAP_ROUSEN = 2;
	public static final int MAP_TMAP = 1;
	public static final int MAP_NO_MAP = 0;
	
	public final static int DLG_YESNO 		= 10002;
	public final static int DLG_MENU 		= 10001;
	public final static int DLG_REGION 		= 10000;
	public final static int DLG_PHOTO 		= 10003;
	public final static int DLG_BOARD 		= 10004;
	public final static int DLG_ORDER_DETAIL = 10005;
	public final static int DLG_RESULT_DRIVER_CHARGE = 10;										// 요금대납 결과창
	public final static int DLG_RESULT_RIDER_UPDATE = 10;										// 기사 정보변경 결과창
	
	// 리스트 메뉴
	public final static int DRAW_MENU_ORDER 	= 401;
	/**
	 * List menu codes run 401 to 407 without a gap.
	 */
	public final static int DRAW_MENU_ACCOUNT 	= 402;
	public final static int DRAW_MENU_RIDER 	= 403;
	public final static int DRAW_MENU_CUSTOMER 	= 404;
	public final static int DRAW_MENU_SUMMARY 	= 405;
	public final static int DRAW_MENU_MENU 		= 406;
	public final static int DRAW_MENU_EXIT 		= 407;

	
	// 메인화면 메뉴
	public final static int MAIN_ORDER_SEARCH 		= 4001;
	public final static int MAIN_CENTER_LOG_LIST 	= 4002;
	public final static int MAIN_CENTER_TRANSFER_LOG= 4003;
	public final static int MAIN_USER_SEARCH 		= 4004;
	public final static int MAIN_SEARCH_CUSTOMER 	= 4005;
	public final static int MAIN_CUTOMER_AC 		= 4006;
	public final static int MAIN_COMPANY_AC 		= 4007;
	public final static int MAIN_RIDER_LOG_LIST 	= 4008;
	public final static int MAIN_RIDER_ACCURATE		= 4009;
	public final static int MAIN_SHARE_ORDER		= 40010;
	public final static int MAIN_SALES_SEARCH		= 40011;
	public final static int MAIN_SEND_MESSAGE		= 40012;
	
	/**
	 * Read once at class initialization from elbis.system.host, otherwise the default, which ends
	 * in a slash while SYSTEM_CHECK_API has none, so plain concatenation joins them with one
	 * slash; an override without a trailing slash would join with none.
	 */
	public final static String SYSTEM_CHECK_HOST = System.getProperty("elbis.system.host", "http://203.0.113.11:11510/");
	public final static String SYSTEM_CHECK_API = "api/Emergency";
	
	/**
	 * hasMessage starts true, while autoLogin has no initializer and so starts false.
	 */
	public static boolean hasMessage = true;

	public static boolean autoLogin;

	/**
	 * Device model strings in a mutable array; testing a model against it needs a linear scan with
	 * equals, and any caller can change the entries.
	 */
	public static String[] DEVICE = { "SHW-M180S", "SHW-M180L", "SHW-M180K", "GT-P1000", 
									  "SHW-M380S", "SHW-M380K", "SHW-M380W", "SHV-E160S", 
									  "SHV-E160L", "SHV-E160K", "SHV-E140S", "SHV-E140L", 
									  "SHV-E140K", "SHV-E150S", "SHW-M440S", "SHW-E440K", 
									  "SHW-E440L", "SHW-M480W", "SHW-M480K", "SHW-M480S", 
									  "SHV-E210S", "SHV-E210L", "SHV-E210K", "SHV-E210KW",
									  "SHV-E250S", "SHV-E250K", "SHV-E250L", "Nexus 7",
									  "SHV-E230S", "SHV-E230K", "SHV-E230L", "SHV-E230L",
									  "SHV-E300S", "SHV-E300K", "SHV-E300L"};

}
