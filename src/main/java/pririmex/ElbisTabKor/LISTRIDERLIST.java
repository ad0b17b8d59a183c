package pririmex.ElbisTabKor;

/**
 * One rider row of the 126 reply (RiderList).
 * Every field starts as "" rather than null.
 */
public class LISTRIDERLIST {
    /**
     * Names keep their capitals as spelled (ID, Name); every value, Remain included, is text.
     */
    String uCode = "";
    String ID = "";
    String Name = "";
    String Hire = "";
    String Telephone = "";
    String CallerID = "";
    String UserLevel = "";
    String WorkingSet = "";
    String Remain = "";
    String ChargeGBN = "";
    String DriverType = "";
    String TrustRate = "";
}
