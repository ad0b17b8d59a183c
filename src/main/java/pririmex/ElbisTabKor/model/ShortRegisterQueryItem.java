/*
 * Gson model of a code, a message read from msg, and the fk_serial value kept in
 * logiallOrderNumber.
 */
package pririmex.ElbisTabKor.model;

import com.google.gson.annotations.SerializedName;

public class ShortRegisterQueryItem {

	public String code;

	@SerializedName("msg")
	public String message;

	@SerializedName("fk_serial")
	public String logiallOrderNumber;
}
