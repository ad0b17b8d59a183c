package pririmex.ElbisTabKor;

/**
 * One order row of the 152 reply (CustomerAcList).
 * Every field starts as "" rather than null.
 */
public class LISTCUSTOMERACLIST {
    /**
     * There are 19 fields. Amounts and dates stay as text, so parse them before adding or
     * comparing.
     */
    String orderDate = "";
    String cName = "";
    String dept = "";
    String charge = "";
    String sStart = "";
    String startDept = "";
    String startCharge = "";
    String startDongName = "";
    String sDept = "";
    String destDept = "";
    String destCharge = "";
    String destDongName = "";
    String basicAMT = "";
    String cCon = "";
    String kind = "";
    String doc = "";
    String fast = "";
    String riderID = "";
    String memo = "";
}
