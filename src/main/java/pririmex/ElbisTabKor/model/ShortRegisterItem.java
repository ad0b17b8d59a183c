/*
 * Gson model whose result_info holds code/message pairs, parameter_info nested parameter lists,
 * and query_result entries carrying a code, message and fk_serial.
 */
package pririmex.ElbisTabKor.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShortRegisterItem {

	@SerializedName("result_info")
	public List<ShortCommonItem> resultItem;

	@SerializedName("parameter_info")
	public List<ShortRegisterParameterItem> parameterItem;

	@SerializedName("query_result")
	public List<ShortRegisterQueryItem> queryItem;

}
