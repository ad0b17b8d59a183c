/*
 * Holds one customer record with no behaviour: 48 package-private String fields, so only classes
 * in this package can fill or read them. Values that look numeric, such as discount, credit and
 * mileage, stay as text and must be parsed by their users.
 */
package pririmex.ElbisTabKor;

/**
 * One customer record of the 144 reply (InsertUpdateCustomer), fields in reply order 0-47.
 * Every field starts as "" rather than null.
 */
public class LISTINSERTCUSTOMERUPDATELIST {
    String cCode = "";
    String mCode = "";
    String ccCode = "";
    String comp_no = "";
    String comp_name = "";
    String cust_gbn = "";
    String cust_name = "";
    String telno = "";
    String dept_name = "";
    String charge_name = "";
    String grade = "";
    String smsgbn = "";
    String telgbn = "";
    String basdong = "";
    String location = "";
    String discountgbn = "";
    String discount = "";
    String credit = "";
    String bmileage = "";
    String remark = "";
    String insertgbn = "";
    String insertdate = "";
    String insertusername = "";
    /**
     * The coordinates are text like the other fields; an unset one stays as the empty string,
     * which callers must handle before parsing.
     */
    String lon = "";
    String lat = "";
    String gungucode = "";
    String dongcode = "";
    String memo = "";
    String discounttype = "";
    String salesrider = "";
    String mileage = "";
    String mileagegbn = "";
    String custid = "";
    String custpassword = "";
    String coworker = "";
    String paytype = "";
    String telno1 = "";
    String sidoname = "";
    String gunguname = "";
    String riname = "";
    String usegbn = "";
    String faxno = "";
    String email = "";
    String web = "";
    String basamtmileage = "";
    String lonmodgbn = "";
    String hcsms = "";
    String resetamtgbn = "";
}
