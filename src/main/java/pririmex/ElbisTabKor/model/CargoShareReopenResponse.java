/*
 * Gson wrapper mapping the top-level Result array to CargoShareReopenItem entries.
 */
package pririmex.ElbisTabKor.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CargoShareReopenResponse {

	@SerializedName("Result")
	public List<CargoShareReopenItem> result;
}
