package pririmex.ElbisTabKor;

/**
 * One row of the 150 reply (ShareOrderChangeLog).
 * Every field starts as "" rather than null.
 */
public class LISTSHAREORDERLOGLIST {
    String modTime = "";
    String orderDate = "";
    String mCode = "";
    String mName = "";
    String ccCode = "";
    String ccName = "";
    String startDongname = "";
    String destDongname = "";
    String changeName = "";
    String userID = "";
    String userName = "";
    String payGBN = "";
    String cTotal = "";
    /**
     * seqno is text, so comparing two of them compares characters: "10" sorts before "9".
     */
    String seqno = "";
}
