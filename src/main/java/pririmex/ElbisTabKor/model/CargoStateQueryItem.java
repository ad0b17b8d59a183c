/*
 * Gson model of four state strings; state maps by its field name, the others by snake_case keys.
 */
package pririmex.ElbisTabKor.model;

import com.google.gson.annotations.SerializedName;

public class CargoStateQueryItem {

	public String state;

	@SerializedName("api_state")
	public String apiState;

	@SerializedName("state_text")
	public String stateText;

	@SerializedName("api_state_text")
	public String apiStateText;
}
