package pririmex.ElbisTabKor;

/**
 * One customer row of a customer search: CustomerListClass plus the credit code.
 */
public class LISTCUSTOMERLIST extends CustomerListClass {
	/**
	 * This starts as "", not null, so it can be shown without a null check.
	 */
	public String  creditCode="";//신용 코드.
}
