package pririmex.ElbisTabKor;

/**
 * One message row of the 147 reply (SendMsgToRider).
 * Every field starts as "" rather than null.
 */
public class LISTMESSAGELIST {
    /**
     * Package-private fields: only classes of this package read or fill them.
     */
    String msgDate = "";
    String contents = "";
    String seqno = "";
    String readDate = "";
}
