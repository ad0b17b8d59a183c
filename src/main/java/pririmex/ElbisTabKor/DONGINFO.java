/*
 * Holds one place's coordinates and address parts as strings, all starting empty.
 */
package pririmex.ElbisTabKor;

class DONGINFO
{
	String Lon		= "";
	String Lat 		= "";
	String dong		= "";
	String gugun	= "";
	String sido		= "";
	String ri		= "";
	String Jibun 	= "";

	public DONGINFO() {}
}
