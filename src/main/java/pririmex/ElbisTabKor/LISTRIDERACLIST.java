/*
 * Plain record of one settlement row, with package-private fields and no methods; callers copy the
 * reply's columns into it and read them back.
 */
package pririmex.ElbisTabKor;

/**
 * One settlement row of the 149 reply (AccurateRiderDetail).
 * Every field starts as "" rather than null.
 */
public class LISTRIDERACLIST {
    String seqno = "";
    String mCode = "";
    String ccCode = "";
    String riderUcode = "";
    String userID = "";
    String userName = "";
    String riderMcode = "";
    String riderCCCode = "";
    String orderDate = "";
    String orderTime = "";
    String cName = "";
    String startDongname = "";
    String destDongname = "";
    String payGBN = "";
    /**
     * The fee parts and cTotal are separate strings; nothing here derives one from the others or
     * checks that they agree.
     */
    String cBasic = "";
    String cAdd = "";
    String cDis = "";
    String cTotal = "";
    String cCon = "";
    String callAMT = "";
    String moneyGBN = "";
    String moneyDate = "";
    String ccName = "";
    String telno = "";
    String cCode = "";
    String shareGBN = "";
}
