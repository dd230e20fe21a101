/*
 * Describes a branch for Gson: id, name, service type, URL, phone, and nested address, geolocation
 * and service-hour entries. Every field is public and there are no getters, so callers read the
 * fields directly. The three static nested classes hold the address parts, the coordinates and the
 * per-day opening and closing times, all as Strings.
 */
package app.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BranchLocation {

    @SerializedName("id")
    public Integer id;
    @SerializedName("name")
    public String name;
    @SerializedName("address")
    public BranchAddress address;
    @SerializedName("servicetype")
    public String serviceType;
    @SerializedName("geolocation")
    public BranchGeolocation geolocation;
    @SerializedName("url")
    public String url;
    @SerializedName("phone")
    public String phone;
    /**
     * Stays null until Gson finds a services array in the JSON, so check it before iterating.
     */
    @SerializedName("services")
    public List<BranchHours> services = null;

    public static class BranchAddress {

        @SerializedName("streetaddress")
        public String streetAddress;
        @SerializedName("city")
        public String city;
        @SerializedName("state")
        public String state;
        @SerializedName("zipcode")
        public String zipCode;

    }

    public static class BranchGeolocation {

        /**
         * The coordinates are Strings, so a caller must parse them to get numbers.
         */
        @SerializedName("latitude")
        public String latitude;
        @SerializedName("longitude")
        public String longitude;

    }

    public static class BranchHours {

        @SerializedName("id")
        public Integer id;
        /**
         * Boxed Boolean, which is null when the JSON omits is247.
         */
        @SerializedName("is247")
        public Boolean is247;
        @SerializedName("name")
        public String name;
        /**
         * Each weekday has a Close and an Open String that is kept as sent, with no time parsing
         * here.
         */
        @SerializedName("sunClose")
        public String sunClose;
        @SerializedName("sunOpen")
        public String sunOpen;
        @SerializedName("satClose")
        public String satClose;
        /**
         * Only this key starts with a capital letter; Gson matches key names exactly, so this text
         * must equal the JSON's spelling for the field to be filled.
         */
        @SerializedName("SatOpen")
        public String satOpen;
        @SerializedName("friClose")
        public String friClose;
        @SerializedName("friOpen")
        public String friOpen;
        @SerializedName("thuClose")
        public String thuClose;
        @SerializedName("thuOpen")
        public String thuOpen;
        @SerializedName("wedClose")
        public String wedClose;
        @SerializedName("wedOpen")
        public String wedOpen;
        @SerializedName("tueClose")
        public String tueClose;
        @SerializedName("tueOpen")
        public String tueOpen;
        @SerializedName("monClose")
        public String monClose;
        @SerializedName("monOpen")
        public String monOpen;

    }
}
