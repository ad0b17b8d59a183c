package pririmex.ElbisTabKor;

/**
 * One dong row of a dong search: DONGLIST's names plus its code, position and lot number.
 */
public class LISTDONGLIST extends DONGLIST
{
	/**
	 * Code, position and lot number are kept as text, as received.
	 */
	String sCode	= "";
	String sLon		= "";
	String sLat		= "";
	String sJobGbn	= "";
	String lotNumber = "";
}
