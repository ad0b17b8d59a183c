/*
 * Gson fills these public fields from the same-named keys of the getStatus reply's JSON.
 */
package pririmex.ElbisTabKor;

public class LogiallGetStatusResponse {
    public String code;
    public String message;
    public String orderState;
}
