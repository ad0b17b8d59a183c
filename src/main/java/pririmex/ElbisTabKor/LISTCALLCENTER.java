package pririmex.ElbisTabKor;

/**
 * One record of the call-centre list (264): CALLCENTER's nine fields and the four that follow.
 */
public class LISTCALLCENTER extends CALLCENTER
{
	/**
	 * With CALLCENTER's nine fields, each record has 13 in all.
	 */
	String receptionFlex = "";
	String receptionShortOrder = "";
	String cargoShareId = "";
	String cargoShareEncrypt = "";
}
