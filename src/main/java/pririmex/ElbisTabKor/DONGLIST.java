/*
 * Holds four address levels as package-visible strings, each starting empty.
 */
package pririmex.ElbisTabKor;

public class DONGLIST
{
	String sSido	= "";
    String sGungu	= "";
    String sDong	= "";
    String sRi		= "";
}
