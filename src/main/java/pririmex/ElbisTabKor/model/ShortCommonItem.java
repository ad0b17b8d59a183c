/*
 * Gson model of one code and message pair; message is read from msg.
 */
package pririmex.ElbisTabKor.model;

import com.google.gson.annotations.SerializedName;

public class ShortCommonItem {
	public String code;

	@SerializedName("msg")
	public String message;
}
