package pririmex.ElbisTabKor;

/**
 * One charge account of the 133 reply (RiderRecharge).
 * Every field starts as "" rather than null.
 */
public class LISTACCOUNTLIST {
    /**
     * The fields are plain text, so SortSequence "10" sorts before "9" unless it is parsed first.
     */
    String AccCode = "";
    String AccName = "";
    String SortSequence = "";
}
