package pririmex.ElbisTabKor;

/**
 * One transfer row of the 139 reply (CenterTransferLog).
 * Every field starts as "" rather than null.
 */
public class LISTCALLCENTERTRANLIST {
    /**
     * TranAmt and the dates stay as text, as received.
     */
    String Seqno = "";
    String TranDate = "";
    String TranTi = "";
    String ccCode = "";
    String Callcenter = "";
    String OrderDate = "";
    String InsertDate = "";
    String TranAmt = "";
    String Memo = "";
    String uCode = "";
    String UserName = "";
    String Result = "";
}
