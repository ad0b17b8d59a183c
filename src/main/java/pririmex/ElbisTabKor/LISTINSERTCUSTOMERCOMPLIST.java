package pririmex.ElbisTabKor;

/**
 * One company row of the 145 reply (InsertCustomerComp).
 * Every field starts as "" rather than null.
 */
public class LISTINSERTCUSTOMERCOMPLIST {
    /**
     * There are 17 fields. Amounts, rates and coordinates stay as text, as received.
     */
    String mCode = "";
    String ccCode = "";
    String comp_no = "";
    String comp_name = "";
    String telno = "";
    String dongName = "";
    String basDong = "";
    String location = "";
    String discount_gbn = "";
    String discount = "";
    String credit = "";
    String lon = "";
    String lat = "";
    String gunguCode = "";
    String dongCode = "";
    String memo = "";
    String remark = "";
}
