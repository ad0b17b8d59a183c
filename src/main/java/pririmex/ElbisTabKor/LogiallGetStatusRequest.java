package pririmex.ElbisTabKor;

/**
 * Request body for a status query; isSerial carries the order seq.
 */
public class LogiallGetStatusRequest {
    /**
     * Gson writes these fields as JSON keys of the same name; a null field is left out of the
     * body.
     */
    public String mCode;
    public String ccCode;
    public String isSerial;
}
