/*
 * Carries a notification's title, message and sent date, which Gson fills from capitalised keys or
 * which is rebuilt from an Android Parcel. The Parcel constructor and writeToParcel must handle
 * the three fields in the same order.
 */
package app.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class NotificationMessage implements Parcelable {

    @SerializedName("Title")
    private String title;
    @SerializedName("Message")
    private String message;
    @SerializedName("SentDate")
    private String sentDate;

    public NotificationMessage(Parcel in) {
        // readValue pairs with the writeValue calls below, which tag each value's type, so a null
        // String survives the round trip.
        title = (String) in.readValue(String.class.getClassLoader());
        message = (String) in.readValue(String.class.getClassLoader());
        sentDate = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Empty constructor that Gson can use before setting the fields by reflection; until then all
     * three fields stay null.
     */
    public NotificationMessage() {
    }

    /**
     * Android calls createFromParcel to rebuild a message; newArray only allocates an empty typed
     * array.
     */
    public static final Creator<NotificationMessage> CREATOR = new Creator<NotificationMessage>() {
        @Override
        public NotificationMessage createFromParcel(Parcel in) {
            return new NotificationMessage(in);
        }

        @Override
        public NotificationMessage[] newArray(int size) {
            return new NotificationMessage[size];
        }
    };

    public String getMessage() {
        return message;
    }

    public String getSentDate() {
        return sentDate;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes title, then message, then sentDate, the order the Parcel constructor reads them
        // in; reordering either side would swap the fields on restore.
        dest.writeValue(title);
        dest.writeValue(message);
        dest.writeValue(sentDate);
    }

}
