/*
 * Gson wrapper mapping the top-level Result array to ShortCancelItem entries.
 */
package pririmex.ElbisTabKor.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShortCancelResponse {

	@SerializedName("Result")
	public List<ShortCancelItem> result;
}
