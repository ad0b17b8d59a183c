package pririmex.ElbisTabKor;

/**
 * RIDERDETAIL.java
 * RIDER INFO DETAIL
 */
public class RIDERDETAIL {
    /**
     * Every field starts as "" rather than null, so callers can read a field before it is filled.
     */
    String riderID = "";        // rider id
    String riderName = "";      // rider name
    String riderMobile = "";    // rider phone
    String riderPDA = "";       // rider pda
    String center = "";         // 소속사
    String centerCallback = ""; // 소속 콜백번호
    String riderCarNumber = ""; // 차량번호
    String riderWeight = "";    // 기사 최대 중량
    String riderCartype = "";   // 기사 차량타입
    String riderType = "";      // 기사 구분
}
