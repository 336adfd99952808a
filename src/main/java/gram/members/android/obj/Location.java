/*
 * Plain field holder that Gson fills from JSON by the @SerializedName keys; a key absent from the
 * JSON leaves its field null. region, postalCode and regionName are typed Object, so they accept a
 * string, a JSON null or a number, which Gson maps to Double.
 */
package gram.members.android.obj;

import com.google.gson.annotations.SerializedName;

public class Location {

    @SerializedName("company")
    public String company;
    @SerializedName("city")
    public String city;
    @SerializedName("region")
    public Object region;
    @SerializedName("postal_code")
    public Object postalCode;
    @SerializedName("area_code")
    public Integer areaCode;
    @SerializedName("metro_code")
    public Integer metroCode;
    @SerializedName("country_code")
    public String countryCode;
    @SerializedName("region_name")
    public Object regionName;
    @SerializedName("country_name")
    public String countryName;
    @SerializedName("country_code3")
    public String countryCode3;
    @SerializedName("continent_code")
    public String continentCode;
    @SerializedName("lat")
    public Double lat;
    @SerializedName("lng")
    public Double lng;
    @SerializedName("time_zone")
    public String timeZone;
    @SerializedName("ip_header")
    public String ipHeader;
    @SerializedName("ip")
    public String ip;
    @SerializedName("found")
    public Integer found;

}
