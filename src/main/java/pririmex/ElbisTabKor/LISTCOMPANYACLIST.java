package pririmex.ElbisTabKor;

/**
 * One company row of the 153 reply (CompanyAcList).
 * Every field starts as "" rather than null.
 */
public class LISTCOMPANYACLIST {
    /**
     * Counts, amounts and rates are text; parse them before doing arithmetic.
     */
    String compNo = "";
    String compName = "";
    String count = "";
    String money = "";
    String cCon = "";
    String discount = "";
    String discountRate = "";
    String total = "";
}
