/*
 * Holds a named group that Gson fills from JSON and that Android can pass between components as a
 * Parcel; the Parcel constructor and writeToParcel must read and write in the same order.
 */
package app.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * FAQ group. Each entry is a SecurityQuestion, its question and answer pair.
 */
public class FaqCategory implements Parcelable {

    @SerializedName("category")
    private String category;
    /**
     * Starts as an empty list, so getFaqs() returns an empty list rather than null when the JSON
     * has no Faqs key.
     */
    @SerializedName("Faqs")
    private List<SecurityQuestion> faqs = new ArrayList<SecurityQuestion>();

    public FaqCategory(Parcel in) {
        category = in.readString();
        // readTypedList fills an existing list, so faqs must already be initialised before this
        // line runs; the entries are read after category, matching the order of the writes.
        in.readTypedList(faqs, SecurityQuestion.CREATOR);
    }

    /**
     * Android uses this to rebuild instances and arrays; newArray only allocates an empty typed
     * array.
     */
    public static final Creator<FaqCategory> CREATOR = new Creator<FaqCategory>() {
        @Override
        public FaqCategory createFromParcel(Parcel in) {
            return new FaqCategory(in);
        }

        @Override
        public FaqCategory[] newArray(int size) {
            return new FaqCategory[size];
        }
    };

    public String getCategory() {
        return category;
    }

    public List<SecurityQuestion> getFaqs() {
        return faqs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(category);
        // The list is written after category, the same order in which the Parcel constructor reads
        // it.
        dest.writeTypedList(faqs);

    }

}
