package pririmex.ElbisTabKor;

/**
 * One customer row of the 142 reply (InsertCustomerLog), fields in reply order.
 * Every field starts as "" rather than null.
 */
public class LISTCUSTOMERLOGLIST {
    /**
     * There are 21 fields. Adding or removing one shifts every later field if they are filled by
     * position.
     */
    String cCode = "";
    String mCode = "";
    String ccCode = "";
    String compNo = "";
    String custName = "";
    String deptName = "";
    String chargeName = "";
    String Lon = "";
    String Lat = "";
    String Telno = "";
    String basDong = "";
    String credit = "";
    String insertDate = "";
    String custID = "";
    String Telno1 = "";
    String compName = "";
    String insertUserName = "";
    String OK_QTY = "";
    String lastUseDate = "";
    String useGBN = "";
    String donknow = "";
}
