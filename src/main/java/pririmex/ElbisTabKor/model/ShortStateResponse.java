/*
 * Gson wrapper mapping the top-level Result array to ShortStateItem entries.
 */
package pririmex.ElbisTabKor.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShortStateResponse {

	@SerializedName("Result")
	public List<ShortStateItem> result;
}
