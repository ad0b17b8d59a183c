/*
 * Holds one user's session and settings as a flat set of public String fields, and lets one
 * instance take on all of another's values through setUserInfo. Every field starts as the empty
 * string, so an unset value reads as "" rather than null. No field is parsed, checked or converted
 * here: amounts, timeouts and flags are all kept as text exactly as assigned. Because values are
 * copied onto an existing object rather than replacing the reference, every holder of that object
 * sees the new values at once.
 */
package pririmex.ElbisTabKor;

/**
 * Has only the implicit no-argument constructor, so a new instance is filled with "" everywhere.
 * No field is null until a caller assigns null directly, which the public fields allow.
 */
public class UserData
{
    public String UserID = "";							// 사용자 ID
    public String UserName = "";						// 사용자 성명
    public String Password = "";						// 사용자 패스워드
    public String mCode = "";							// 마스터코드
    public String UserLevel = "";						// 사용자 레벨
    public String c_DDD = "";
    public String uCode = "";
    public String AreaCode = "";
    public String ccCode = "";
    public String F_Alloc = "";
    /**
     * Amounts such as this one are text, and "" marks an unset value. Code that turns them into
     * numbers has to handle "" as well as digits.
     */
    public String Basic_AMT = "";
    public String HC_SMS = "";
    public String sCode_GBN = "";						// 소속 회사 구분 (조회 표시 형태)
    public String Default_sCode = "";					// 기본 소속
    public String ccName = "";
    public String m_DDD = "";							// 본사 회선
    public String cLevel = "";

    public String Callback_Telno = "";					// 콜백 회선
    public String sysDate = "";
    public String d_FirstColor = "";
    /**
     * Timeouts are kept as text with no unit or range enforced in this class.
     */
    public String d_FirstTimeout = "";
    public String d_SecondColor = "";
    public String d_SecondTimeout = "";
    public String d_Cancel2_AMT = "";
    public String eToday = "";
    public String mService_GBN = "";
    public String pcCertification = "";

    public String Start_Make_GBN = "";
    public String Basic_Alloc_DIST = "";
    public String Tellog_Del_Day = "";
    public String mName = "";
    public String Group_ID = "";
    public String TelLog_Save_GBN = "";

    public String co_Worker = "";

    public String TRS_User_GBN = "";
    public String SMS_Multi_GBN = "";
    public String User_Group_GBN = "";
    public String Order_Pay_GBN = "";
    public String United_GBN = "";
    public String TAPI_GBN = "";
    public String Gift_Use_GBN = "";

    public String Callpass_GBN = "";

    public String Delay_Order_Time = "";
    public String Second_Alloc_Dist = "";
    public String Third_Alloc_Dist = "";
    public String Order_comp_Dist = "";

    public String TAX_ID = "";
    /**
     * Stored as plain text in the same way as Password, and copied with every other field by
     * setUserInfo.
     */
    public String TAX_Password = "";
    public String ClientCode = "";
    public String Change_070_GBN = "";
    public String MSG_All_GBN = "";
    public String Panelty_GBN = "";
    public String Panelty_AMT = "";

    public String Confirm_GBN = "";
    /**
     * From here the tax fields come in threes per name (Gbn, Amt, AmtGbn), except taxCreditGbn and
     * taxCashGbn, which stand alone. The names run in the order Labo, Damas, Van, Truck, Cargo.
     */
    public  String taxCreditGbn = "";
    public  String taxCashGbn = "";
    public  String taxLaboGbn = "";
    public  String taxLaboAmt = "";
    public  String taxLaboAmtGbn = "";
    public  String taxDamasGbn = "";
    public  String taxDamasAmt = "";
    public  String taxDamasAmtGbn = "";
    public  String taxVanGbn = "";
    public  String taxVanAmt = "";
    public  String taxVanAmtGbn = "";
    public  String taxTruckGbn = "";
    public  String taxTruckAmt = "";
    public  String taxTruckAmtGbn = "";
    public  String taxCargoGbn = "";
    public  String taxCargoAmt = "";
    public  String taxCargoAmtGbn = "";
    /**
     * The input fields follow the same Gbn, Amt, AmtGbn pattern after the single inputUseGbn, but
     * in the order Auto, Damas, Labo, Truck, Van, Flex. They therefore do not line up position for
     * position with the tax group, and they have Auto and Flex where the tax group has Cargo.
     */
    public  String inputUseGbn = "";
    public  String inputAutoGbn = "";
    public  String inputAutoAmt = "";
    public  String inputAutoAmtGbn = "";
    public  String inputDamasGbn = "";
    public  String inputDamasAmt = "";
    public  String inputDamasAmtGbn = "";
    public  String inputLaboGbn = "";
    public  String inputLaboAmt = "";
    public  String inputLaboAmtGbn = "";
    public  String inputTruckGbn = "";
    public  String inputTruckAmt = "";
    public  String inputTruckAmtGbn = "";
    public  String inputVanGbn = "";
    public  String inputVanAmt = "";
    public  String inputVanAmtGbn = "";
    public  String inputFlexGbn = "";
    public  String inputFlexAmt = "";
    public  String inputFlexAmtGbn = "";

    /**
     * Copies each field of userData into this object by plain assignment, in declaration order.
     * The Strings are shared rather than duplicated. That is harmless because String is immutable:
     * reassigning a field on either object later leaves the other unchanged. Calling it with this
     * as the argument changes nothing. A null field in the source is copied as null and is not
     * reset to "".
     */
    public void setUserInfo(UserData userData)
    {
        // A null userData throws NullPointerException here, before any field is assigned, so this
        // object is left untouched in that case.
        UserID 					= userData.UserID;
        UserName 				= userData.UserName;
        Password 				= userData.Password;
        mCode 					= userData.mCode;
        UserLevel 				= userData.UserLevel;
        c_DDD 					= userData.c_DDD;
        uCode 					= userData.uCode;
        AreaCode 				= userData.AreaCode;
        ccCode 					= userData.ccCode;
        F_Alloc 				= userData.F_Alloc;
        Basic_AMT 				= userData.Basic_AMT;
        HC_SMS 					= userData.HC_SMS;
        sCode_GBN 				= userData.sCode_GBN;
        Default_sCode 			= userData.Default_sCode;
        ccName 					= userData.ccName;
        m_DDD 					= userData.m_DDD;
        cLevel 					= userData.cLevel;
        Callback_Telno 			= userData.Callback_Telno;
        sysDate 				= userData.sysDate;
        d_FirstColor 			= userData.d_FirstColor;
        d_FirstTimeout 			= userData.d_FirstTimeout;
        d_SecondColor 			= userData.d_SecondColor;
        d_SecondTimeout 		= userData.d_SecondTimeout;
        d_Cancel2_AMT 			= userData.d_Cancel2_AMT;
        eToday 					= userData.eToday;
        mService_GBN 			= userData.mService_GBN;
        pcCertification 		= userData.pcCertification;
        Start_Make_GBN 			= userData.Start_Make_GBN;
        Basic_Alloc_DIST 		= userData.Basic_Alloc_DIST;
        Tellog_Del_Day 			= userData.Tellog_Del_Day;
        mName					= userData.mName;
        Group_ID 				= userData.Group_ID;
        TelLog_Save_GBN 		= userData.TelLog_Save_GBN;
        co_Worker 				= userData.co_Worker;
        TRS_User_GBN 			= userData.TRS_User_GBN;
        SMS_Multi_GBN 			= userData.SMS_Multi_GBN;
        User_Group_GBN 			= userData.User_Group_GBN;
        Order_Pay_GBN 			= userData.Order_Pay_GBN;
        United_GBN 				= userData.United_GBN;
        TAPI_GBN 				= userData.TAPI_GBN;
        Gift_Use_GBN 			= userData.Gift_Use_GBN;
        Callpass_GBN 			= userData.Callpass_GBN;
        Delay_Order_Time 		= userData.Delay_Order_Time;
        Second_Alloc_Dist 		= userData.Second_Alloc_Dist;
        Third_Alloc_Dist 		= userData.Third_Alloc_Dist;
        Order_comp_Dist 		= userData.Order_comp_Dist;
        TAX_ID 					= userData.TAX_ID;
        TAX_Password 			= userData.TAX_Password;
        ClientCode 				= userData.ClientCode;
        Change_070_GBN 			= userData.Change_070_GBN;
        MSG_All_GBN 			= userData.MSG_All_GBN;
        Panelty_GBN 			= userData.Panelty_GBN;
        Panelty_AMT 			= userData.Panelty_AMT;
        Confirm_GBN 			= userData.Confirm_GBN;
        // The tax and input fields are copied in the same order they are declared, so the list can
        // be checked against the declarations line by line.
        taxCreditGbn 			= userData.taxCreditGbn      ;
        taxCashGbn 			    = userData.taxCashGbn        ;
        taxLaboGbn 			    = userData.taxLaboGbn        ;
        taxLaboAmt 			    = userData.taxLaboAmt        ;
        taxLaboAmtGbn 		    = userData.taxLaboAmtGbn     ;
        taxDamasGbn 		    = userData.taxDamasGbn       ;
        taxDamasAmt 		    = userData.taxDamasAmt       ;
        taxDamasAmtGbn 		    = userData.taxDamasAmtGbn    ;
        taxVanGbn 			    = userData.taxVanGbn         ;
        taxVanAmt 			    = userData.taxVanAmt         ;
        taxVanAmtGbn 		    = userData.taxVanAmtGbn      ;
        taxTruckGbn 		    = userData.taxTruckGbn       ;
        taxTruckAmt 		    = userData.taxTruckAmt       ;
        taxTruckAmtGbn 		    = userData.taxTruckAmtGbn    ;
        taxCargoGbn 		    = userData.taxCargoGbn       ;
        taxCargoAmt 		    = userData.taxCargoAmt       ;
        taxCargoAmtGbn 		    = userData.taxCargoAmtGbn    ;
        inputUseGbn 		    = userData.inputUseGbn       ;
        inputAutoGbn 		    = userData.inputAutoGbn      ;
        inputAutoAmt 		    = userData.inputAutoAmt      ;
        inputAutoAmtGbn 	    = userData.inputAutoAmtGbn   ;
        inputDamasGbn 		    = userData.inputDamasGbn     ;
        inputDamasAmt 		    = userData.inputDamasAmt     ;
        inputDamasAmtGbn 	    = userData.inputDamasAmtGbn  ;
        inputLaboGbn 		    = userData.inputLaboGbn      ;
        inputLaboAmt 		    = userData.inputLaboAmt      ;
        inputLaboAmtGbn 	    = userData.inputLaboAmtGbn   ;
        inputTruckGbn 		    = userData.inputTruckGbn     ;
        inputTruckAmt 		    = userData.inputTruckAmt     ;
        inputTruckAmtGbn 	    = userData.inputTruckAmtGbn  ;
        inputVanGbn 		    = userData.inputVanGbn       ;
        inputVanAmt 		    = userData.inputVanAmt       ;
        inputVanAmtGbn 		    = userData.inputVanAmtGbn    ;
        inputFlexGbn 		    = userData.inputFlexGbn      ;
        inputFlexAmt 		    = userData.inputFlexAmt      ;
        // This is the last field copied. A field added to the class but not to this method keeps
        // its old value after setUserInfo, so both places must change together.
        inputFlexAmtGbn 	    = userData.inputFlexAmtGbn   ;

    }

}
