/*
 * Plain record of one order, with package-private fields and no methods, so only classes in this
 * package fill it or read it; it does no parsing or checking of its own.
 */
package pririmex.ElbisTabKor;

/**
 * One order row of the 262/259 reply (SearchOrder).
 * Every field starts as "" rather than null.
 */
public class LISTORDER {
    String seq = "";
    String mCode = "";
    String ccCode = "";
    String status = "";
    String cCode = "";
    String cName = "";
    String callback = "";
    String allocate = "";
    String pickup = "";
    String complete = "";
    String start = "";
    String dest = "";
    String car = "";
    String pay = "";
    /**
     * Amounts such as total are held as text, so they must be parsed before any arithmetic.
     */
    String total = "";
    String rider = "";
    String orderDelay = "";
    String share = "";
    String riderUcode = "";
    String riderCCCode = "";
    String riderMCode = "";
    String mpshare = "";
    String taxGbn = "";
    String riderMoney = "";
    String StatusCode = "";
    String needReceipt = "";
    String moneyGbn = "";
    String agentGbn = "";
    String ktxDetail = "";
}
