/*
 * Gson model wrapping one list of code/message pairs under the parameter key.
 */
package pririmex.ElbisTabKor.model;

import java.util.List;

public class ShortStateParameterItem {

	public List<ShortCommonItem> parameter;
}
