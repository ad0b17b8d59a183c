/*
 * Plain holder of public string fields for a rider, an order state, a path and a location, with no
 * behaviour or checks.
 */
package pririmex.ElbisTabKor;

public class LogiallStatusRequest {
    public String riderCode;
    public String mCode;
    public String ccCode;
    public String riderName;
    public String riderTelNo;

    public String orderState;

    public String isSerial;
    public String path;
    /**
     * Longitude and latitude are strings, so no numeric range or format is enforced here.
     */
    public String locationLon;
    public String locationLat;
}
