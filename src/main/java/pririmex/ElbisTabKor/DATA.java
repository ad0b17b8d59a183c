/*
 * Holds the program's shared runtime state as static fields: login values, the user's settings,
 * the current order, call-center and customer arrays, map coordinates and a busy flag. Every field
 * is static and unsynchronized, so all code reads and overwrites one shared copy.
 */
package pririmex.ElbisTabKor;

public class DATA {

	
	public static boolean bSound = true; 
	
	public static long lLifeTime = 0;

	public static boolean bThread = true;

	public static boolean DEBUGMODE = true;

	public static String Username = "";
	public static String Password = "";
	
	public static UserData UserInfo = new UserData(); 	// 사용자 시스템 설정값
	
	public static ORDERDATA od;
	
	public static String[] CallcenterNameList;
	public static String[] CallcenterCCCodeList;
	public static String[] CallcenterList;
	
	public static String[] customerData = new  String[81];
	public static String[] customerStart = new String[81];
	public static String[] customerDestination  = new String[81];
	
	public static String sBank_name = "";
	public static String sAccount_no = "";
	public static String sAcc_name = "";
	
	public static LISTCALLCENTER CC = new LISTCALLCENTER();
	
	public static double dCallcenterAMT = 0;
	
	public static String sAccountNumber = "";
	public static String sGroupID = "";
	public static String sSubGroupID = "";
	public static String sTodayTime = "";
	
	// Location
	public static boolean bMapGbn = false;
	
	/**
	 * Changed only through processingOn and processingOff; it is a plain flag, not a counter, so
	 * the first processingOff clears it however many processingOn calls came before.
	 */
	private static boolean doProc = false;
	
	public static int[] nBaechaDis = new int[4];
	
	public static boolean bEmploy = false;
	
	public static boolean isProcessing (){
		return doProc;
	}
	
	public static void processingOn(){
		doProc = true;
	}
	public static void processingOff(){
		doProc = false;
	}
	
	// 첫 항목이 공백으로 시작하면 데이터 없음
	public static boolean isNonData (String[] data){
		
		// An empty array or an empty first string throws instead of returning false; e.g. {" x"}
		// gives true.
		return (data[0].charAt(0) == ' ');
	}

	public static int nLat;
	public static int nLon;
	public static int nViewLat;
	public static int nViewLon;

}
