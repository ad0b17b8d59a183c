package pririmex.ElbisTabKor;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One address of the Kakao address search (the "address" and "road_address" objects of a
 * document). lon/lat are decimal degrees as text. roadAddress is filled by KaKaoSearch, not
 * by Gson. Serializable: KaKaoSearch hands it to SearchDong as an Intent extra.
 */
public class KakaoAddress implements Serializable {
    /**
     * Every field holds the reply's text as given, including the numbers.
     */
    @SerializedName("address_name")
    public String addressName;
    @SerializedName("region_1depth_name")
    public String region1DepthName;
    @SerializedName("region_2depth_name")
    public String region2DepthName;
    @SerializedName("region_3depth_name")
    public String region3DepthName;
    @SerializedName("region_3depth_h_name")
    public String region3DepthHName;
    @SerializedName("h_code")
    public String hCode;
    @SerializedName("b_code")
    public String bCode;
    @SerializedName("mountain_yn")
    public String mountainYn;
    @SerializedName("main_address_no")
    public String mainAddressNo;
    @SerializedName("sub_address_no")
    public String subAddressNo;
    /**
     * x is longitude and y latitude, both kept as text.
     */
    @SerializedName("x")
    public String lon;
    @SerializedName("y")
    public String lat;
    /**
     * This field has no JSON name of its own; it is set after parsing. Every field must stay
     * Serializable for the Intent extra.
     */
    public String roadAddress;
}
