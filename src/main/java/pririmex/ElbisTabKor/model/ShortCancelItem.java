/*
 * Gson model holding three lists of code/message pairs from the result_info, parameter_info and
 * query_result keys.
 */
package pririmex.ElbisTabKor.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShortCancelItem {

	@SerializedName("result_info")
	public List<ShortCommonItem> resultItem;

	@SerializedName("parameter_info")
	public List<ShortCommonItem> parameterItem;

	@SerializedName("query_result")
	public List<ShortCommonItem> queryItem;

}
