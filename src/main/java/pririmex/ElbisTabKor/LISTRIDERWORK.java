package pririmex.ElbisTabKor;

/**
 * One order of a rider's 125 reply (SearchRider).
 * Every field starts as "" rather than null.
 */
public class LISTRIDERWORK {
    /**
     * Times and total are text; each stays "" until a reply row sets it.
     */
    String status = "";
    String allocateDate = "";
    String pickupTime = "";
    String completeDate = "";
    String startDongname = "";
    String destDongname = "";
    String total = "";
}
