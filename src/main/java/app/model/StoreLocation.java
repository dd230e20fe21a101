/*
 * Builds a map cluster item for one branch from a BranchLocation and passes it between Android
 * components as a Parcelable. The branch constructor does all parsing: it turns the
 * comma-separated service text into ServiceType values and each service's open and close times
 * into display strings. The Parcel constructor only restores the fields writeToParcel wrote, in
 * the same order. compareTo orders stores by distance, and getTitle, getPosition and getSnippet
 * feed the clustering library.
 */
package app.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import app.response.BranchLocation;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;
import com.selbevan.mobile.pls_android.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class StoreLocation implements ClusterItem, Comparable, Parcelable {
    /**
     * ServiceType is parcelled as its ordinal, and createFromParcel indexes values() with that
     * number, so reordering or inserting constants changes which type a written number reads back
     * as.
     */
    public enum ServiceType implements Parcelable {
        ALL, CHECKS, TRANSPORTATION, INSURANCE, LOANS;

        public static final Creator<ServiceType> CREATOR = new Creator<ServiceType>() {
            @Override
            public ServiceType createFromParcel(Parcel in) {
                return ServiceType.values()[in.readInt()];
            }

            @Override
            public ServiceType[] newArray(int size) {
                return new ServiceType[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(ordinal());
        }
    }

    public String storeId;
    public String title;
    public String city;
    public String state;
    public String zip;
    public LatLng coordinates;
    /**
     * Created empty at declaration so the Parcel constructor can read into it; the branch
     * constructor replaces it with its own list.
     */
    public List<ServiceType> services = new ArrayList<>();
    /**
     * Null when the branch constructor got no context or no service text.
     */
    public String servicesText;
    public String phoneNumber;
    /**
     * Neither constructor from a branch sets this, so it is 0.0 until assigned; compareTo sorts by
     * it.
     */
    public double distance;
    /**
     * Also created at declaration so readTypedList in the Parcel constructor has a list to fill.
     */
    public ArrayList<OpeningHours> hours = new ArrayList<>();

    /**
     * Opening hours of one service for each day of the week; a null day means no hours for that
     * day.
     */
    public static class OpeningHours implements Parcelable {
        public static final Creator<OpeningHours> CREATOR = new Creator<OpeningHours>() {
            @Override
            public OpeningHours createFromParcel(Parcel in) {
                return new OpeningHours(in);
            }

            @Override
            public OpeningHours[] newArray(int size) {
                return new OpeningHours[size];
            }
        };

        public String serviceName;
        public boolean alwaysOpen;
        public String mondayHours;
        public String tuesdayHours;
        public String wednesdayHours;
        public String thursdayHours;
        public String fridayHours;
        public String saturdayHours;
        public String sundayHours;

        public OpeningHours() {
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order here must match OpeningHours(Parcel) exactly; alwaysOpen is sent as
            // one byte, 1 for true and 0 for false.
            dest.writeString(this.serviceName);
            dest.writeByte((byte) (alwaysOpen ? 1 : 0));
            dest.writeString(this.mondayHours);
            dest.writeString(this.tuesdayHours);
            dest.writeString(this.wednesdayHours);
            dest.writeString(this.thursdayHours);
            dest.writeString(this.fridayHours);
            dest.writeString(this.saturdayHours);
            dest.writeString(this.sundayHours);
        }

        /**
         * Reads in the order writeToParcel wrote, and any nonzero byte counts as alwaysOpen.
         */
        public OpeningHours(Parcel in) {
            this.serviceName = in.readString();
            this.alwaysOpen = in.readByte() != 0;
            this.mondayHours = in.readString();
            this.tuesdayHours = in.readString();
            this.wednesdayHours = in.readString();
            this.thursdayHours = in.readString();
            this.fridayHours = in.readString();
            this.saturdayHours = in.readString();
            this.sundayHours = in.readString();
        }

    }

    public StoreLocation(Context context, BranchLocation location) {
        this.storeId = location.name;
        this.title = location.address.streetAddress;
        this.city = location.address.city;
        this.state = location.address.state;
        this.zip = location.address.zipCode;
        // Latitude and longitude arrive as strings; a value that is not a number makes parseDouble
        // throw, and the constructor fails.
        this.coordinates = new LatLng(Double.parseDouble(location.geolocation.latitude),
                Double.parseDouble(location.geolocation.longitude));
        // The phoneNumber field is filled from the branch phone value.
        this.phoneNumber = location.phone;

        String serviceType = location.serviceType;
        ArrayList<ServiceType> serviceList = new ArrayList<>();
        // Without a context or service text, services stays empty, without even ALL, and
        // servicesText stays null.
        if (context != null && serviceType != null) {
            // Display text only; for example "Checks,Loans" becomes "Checks, Loans".
            servicesText = serviceType.replace(",", ", ");
            // ALL always comes first in the list of any store that has service text.
            serviceList.add(ServiceType.ALL);
            String optionChecks = context.getString(R.string.store_locator_service_checks_prepaid);
            String optionLoans = context.getString(R.string.store_locator_service_loans);
            String optionInsurance = context.getString(R.string.store_locator_service_insurance);
            String optionTransportation = context.getString(R.string.store_locator_service_transportation);
            // Tokens are compared with the localized resource strings exactly, with no trimming or
            // case folding. Unmatched tokens are dropped, and a repeated token adds its type
            // twice. For the loans string, a comma, then the insurance string, the list becomes
            // ALL, LOANS, INSURANCE.
            String[] serviceTypes = serviceType.split(",");
            for (String type : serviceTypes) {
                if (type.equals(optionChecks)) {
                    serviceList.add(ServiceType.CHECKS);
                } else if (type.equals(optionLoans)) {
                    serviceList.add(ServiceType.LOANS);
                } else if (type.equals(optionTransportation)) {
                    serviceList.add(ServiceType.TRANSPORTATION);
                } else if (type.equals(optionInsurance)) {
                    serviceList.add(ServiceType.INSURANCE);
                }
            }
        }
        services = serviceList;

        List<BranchLocation.BranchHours> branchHours = location.services;
        ArrayList<OpeningHours> hours = new ArrayList<>();
        // A null service list leaves hours empty.
        if (branchHours != null) {
            for (BranchLocation.BranchHours h : branchHours) {
                OpeningHours serviceHours = new OpeningHours();
                serviceHours.serviceName = h.name;
                // The 24/7 flag is stored as alwaysOpen (a missing flag means not 24/7), and such services
                // get no daily hours at all.
                serviceHours.alwaysOpen = Boolean.TRUE.equals(h.is247);
                if (!serviceHours.alwaysOpen) {
                    // Each day is formatted on its own; a day whose open and close are both
                    // missing or midnight gets null.
                    serviceHours.mondayHours = formatHoursRange(h.monOpen, h.monClose);
                    serviceHours.tuesdayHours = formatHoursRange(h.tueOpen, h.tueClose);
                    serviceHours.wednesdayHours = formatHoursRange(h.wedOpen, h.wedClose);
                    serviceHours.thursdayHours = formatHoursRange(h.thuOpen, h.thuClose);
                    serviceHours.fridayHours = formatHoursRange(h.friOpen, h.friClose);
                    serviceHours.saturdayHours = formatHoursRange(h.satOpen, h.satClose);
                    serviceHours.sundayHours = formatHoursRange(h.sunOpen, h.sunClose);
                }
                hours.add(serviceHours);
            }
        }
        this.hours = hours;
    }

    @Override
    public int compareTo(Object obj) {
        // Ascending by distance, nearest first; the cast throws ClassCastException for any object
        // that is not a StoreLocation.
        StoreLocation store = (StoreLocation) obj;
        return Double.compare(this.distance, store.distance);
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public LatLng getPosition() {
        return coordinates;
    }

    @Override
    public String getSnippet() {
        // May be null; see servicesText.
        return servicesText;
    }

    public String cityStateZip() {
        // For "Austin", "TX" and "78701" this gives "Austin, TX 78701"; a null part prints as
        // "null".
        return city + ", " + state + " " + zip;
    }

    public final String formatHoursRange(String rangeStart, String rangeEnd) {
        // Returns null only when both ends are null, "0:00" or "00:00". If just one end is, that
        // end still goes through formatTime, so start "09:00" with end null gives "9:00 AM - ",
        // and start "0:00" with end "17:00" gives "12:00 AM - 5:00 PM". The AM and PM markers
        // follow the default locale.
        if ((rangeStart == null || rangeStart.equals("0:00") || rangeStart.equals("00:00")) &&
                (rangeEnd == null || rangeEnd.equals("0:00") || rangeEnd.equals("00:00"))) {
            return null;
        } else {
            return formatTime(rangeStart) + " - " + formatTime(rangeEnd);
        }
    }

    public final String formatTime(String time) {
        // Parses 24-hour "HH:mm" input and prints 12-hour "h:mm a" output, both in the default
        // locale, with new formatters made on each call.
        String inputPattern = "HH:mm";
        String outputPattern = "h:mm a";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.getDefault());
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern, Locale.getDefault());
        try {
            Date date = inputFormat.parse(time);
            // Converts "14:30" to "2:30 PM"; unparseable input is returned unchanged, a missing
            // time as empty text.
            return date != null ? outputFormat.format(date) : "";
        } catch (Exception e) {
            return time != null ? time : "";
        }
    }

    /**
     * Android looks up this static CREATOR field to rebuild a StoreLocation from a Parcel.
     */
    public static final Creator<StoreLocation> CREATOR = new Creator<StoreLocation>() {
        @Override
        public StoreLocation createFromParcel(Parcel in) {
            return new StoreLocation(in);
        }

        @Override
        public StoreLocation[] newArray(int size) {
            return new StoreLocation[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must mirror StoreLocation(Parcel). Coordinates must be non-null here,
        // and both constructors set them.
        dest.writeString(storeId);
        dest.writeString(title);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(zip);
        dest.writeDouble(coordinates.latitude);
        dest.writeDouble(coordinates.longitude);
        dest.writeDouble(distance);
        // services and hours are written as typed lists, and each element writes itself through
        // its own writeToParcel.
        dest.writeTypedList(services);
        dest.writeString(servicesText);
        dest.writeString(phoneNumber);
        dest.writeTypedList(hours);
    }

    public StoreLocation(Parcel in) {
        storeId = in.readString();
        title = in.readString();
        city = in.readString();
        state = in.readString();
        zip = in.readString();
        // Java evaluates arguments left to right, so latitude is read before longitude, matching
        // the write order.
        coordinates = new LatLng(in.readDouble(), in.readDouble());
        distance = in.readDouble();
        // Fills the list created by the field initializer and does not allocate a new one.
        in.readTypedList(services, ServiceType.CREATOR);
        servicesText = in.readString();
        phoneNumber = in.readString();
        in.readTypedList(hours, OpeningHours.CREATOR);
    }

}
