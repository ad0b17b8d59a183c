/*
 * Gson model whose result_info holds code/message pairs, parameter_info nested parameter lists,
 * and query_result state entries with four strings.
 */
package pririmex.ElbisTabKor.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShortStateItem {

	@SerializedName("result_info")
	public List<ShortCommonItem> resultItem;

	@SerializedName("parameter_info")
	public List<ShortStateParameterItem> parameterItem;

	@SerializedName("query_result")
	public List<ShortStateQueryItem> queryItem;

}
