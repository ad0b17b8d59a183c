/*
 * Gson model of four strings: type keeps its own name, the others use cc_code, m_code and idx.
 */
package pririmex.ElbisTabKor.model;

import com.google.gson.annotations.SerializedName;

public class ShortCommonRequest {

	public String type;

	@SerializedName("cc_code")
	public String ccCode;

	@SerializedName("m_code")
	public String mCode;

	@SerializedName("idx")
	public String orderNumber;
}
