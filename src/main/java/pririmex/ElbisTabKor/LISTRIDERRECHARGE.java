package pririmex.ElbisTabKor;

/**
 * One charge row of the 134 reply (RiderRecharge).
 * Every field starts as "" rather than null.
 */
public class LISTRIDERRECHARGE {
    String date = "";
    /**
     * Amount is text; the unset "" does not parse as a number.
     */
    String Amount = "";
    String method = "";
    String GBN = "";
    String modifier = "";
    String memo = "";
}
