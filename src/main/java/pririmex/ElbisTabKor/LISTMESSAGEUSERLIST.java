package pririmex.ElbisTabKor;

/**
 * One rider row of the 146 reply (SendMsgToRider, AccurateRider).
 * Every field starts as "" rather than null.
 */
public class LISTMESSAGEUSERLIST {
    /**
     * Package-private text fields; a reader never meets null here, only "" when a value is unset.
     */
    String userId = "";
    String userName = "";
    String uCode = "";
    String cName = "";
    String cLevel = "";
    String logGBN = "";
    String cLogGBN = "";
    String ccCode = "";
    String driverType = "";
    String mobile = "";
}
