package pririmex.ElbisTabKor;

/**
 * One day of the 151 reply (StatusSellingLog).
 * Every field starts as "" rather than null.
 */
public class LISTSTATUSSELLING {
    String orderDate = "";
    /**
     * Counts and amounts are text; an unset "" does not parse as a number.
     */
    String drivercnt = "";
    String orderqty = "";
    String okqty = "";
    String cancelqty = "";
    String totamt = "";
    String callamt = "";
}
