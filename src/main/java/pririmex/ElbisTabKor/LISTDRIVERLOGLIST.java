package pririmex.ElbisTabKor;

/**
 * One row of the 136 reply, rider deposit in/out (RiderLogList, CenterLogList).
 * Every field starts as "" rather than null.
 */
public class LISTDRIVERLOGLIST {
    /**
     * Amounts are text. CenterLogList replaces Remain with the running balance.
     */
    String RiderName = "";
    String OrderDate = "";
    String DoDate = "";
    String Memo = "";
    String Input = "";
    String Output = "";
    String Remain = "";
}
