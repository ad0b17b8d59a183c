/*
 * Mutable holder of a call center's string fields; the constructor sets each to an empty string,
 * so none starts out null.
 */
package pririmex.ElbisTabKor;

public class CALLCENTER
{

	String ccCode;
	String ccName;
	String BasicAMT;
	String CallAMT;
	String CallGBN;
	String DDD;
	String CallbackNo;
	String BasicAMTDamas;
	String BasicAMTTruck;
	
	public CALLCENTER()
	{
		ccCode = "";
		ccName = "";
		BasicAMT = "";
		CallAMT = "";
		CallGBN = "";
		DDD = "";
		CallbackNo = "";
		BasicAMTDamas = "";
		BasicAMTTruck = "";
	}
}
