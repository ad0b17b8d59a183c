package pririmex.ElbisTabKor;

/**
 * One rider row of the 107 reply (SearchRider).
 * Every field starts as "" rather than null.
 */
public class LISTRIDER {
    /**
     * All values are text, amounts and codes alike; callAmt must be parsed before any arithmetic.
     */
    String mCode = "";
    String mName = "";
    String ccCode = "";
    String cName = "";
    String cLevel = "";
    String uCode = "";
    String userID = "";
    String userName = "";
    String mobile = "";
    String smsAlloc = "";
    String smsType = "";
    String callAmt = "";
    String callAmtGBN = "";
    String unitedGBN = "";
    String cid = "";
    String driverType = "";
    String creditRating = "";
    String OutSiderRader = "";
}
