/*
 * Gson wrapper mapping the top-level Result array to ShortRegisterItem entries.
 */
package pririmex.ElbisTabKor.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShortRegisterResponse {

	@SerializedName("Result")
	public List<ShortRegisterItem> result;
}
