/*
 * Gson wrapper mapping the top-level Result array to a list of CargoShareReopenItem entries.
 */
package pririmex.ElbisTabKor.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CargoShareDeliveryCancelResponse {

	@SerializedName("Result")
	public List<CargoShareReopenItem> result;
}
