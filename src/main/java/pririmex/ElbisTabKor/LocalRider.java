package pririmex.ElbisTabKor;

/**
 * One local rider row of the 107 reply with division "20" (SearchRider).
 * Every field starts as "" rather than null.
 */
public class LocalRider {
    /**
     * A 107 row like LISTRIDER, with four more fields from weight on; all are text, starting "".
     */
    String mCode = "";
    String membershipName = "";
    String ccCode = "";
    String centerName = "";
    String centerLevel = "";
    String riderCode = "";
    String riderId = "";
    String riderName = "";
    String riderMobile = "";
    String smsAlloc = "";
    String smsType = "";
    String callAmt = "";
    String callAmtType = "";
    String unitedType = "";
    String cid = "";
    String driverType = "";
    String creditRating = "";
    String outsideCarType = "";
    String weight = "";
    String kind = "";
    String region = "";
    String isClose = "";
}
