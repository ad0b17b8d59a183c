/*
 * Gson wrapper mapping the top-level Result array to ShortModifyItem entries.
 */
package pririmex.ElbisTabKor.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShortModifyResponse {

	@SerializedName("Result")
	public List<ShortModifyItem> result;
}
