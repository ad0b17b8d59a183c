package pririmex.ElbisTabKor;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson reply of the Kakao address search: the list of documents; road_address may be null.
 */
public class KakaoResponse {
    /**
     * The list may be empty when nothing matches.
     */
    public List<Document> documents;

    public static class Document {
        public KakaoAddress address;
        /**
         * This is null when the match has no road address.
         */
        @SerializedName("road_address")
        public KakaoAddress roadAddress;
    }
}
