package pririmex.ElbisTabKor;

/**
 * Program permission row of the 202 reply (CenterTransferLog).
 * Every field starts as "" rather than null.
 */
public class LISTAUTHORITY {
    /**
     * Flags and times stay as the reply's text; parse them before comparing.
     */
    String userLevel = "";
    String search = "";
    String insert = "";
    String save = "";
    String delete = "";
    String print = "";
    String sysDate = "";
    String frTime = "";
    String toTime = "";
    String pgrmHelp = "";
}
