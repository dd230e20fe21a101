/*
 * Holds one question and answer String pair that Gson fills from JSON or Android rebuilds from a
 * Parcel; FaqCategory keeps a list of these.
 */
package app.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SecurityQuestion implements Parcelable {

    @SerializedName("question")
    private String question;

    @SerializedName("answer")
    private String answer;

    public SecurityQuestion(Parcel in) {
        // Reads the question and then the answer, the same order writeToParcel writes them;
        // changing one side alone would swap the two fields.
        question = in.readString();
        answer = in.readString();
    }

    /**
     * FaqCategory passes this CREATOR to readTypedList to rebuild each entry of its list.
     */
    public static final Creator<SecurityQuestion> CREATOR = new Creator<SecurityQuestion>() {
        @Override
        public SecurityQuestion createFromParcel(Parcel in) {
            return new SecurityQuestion(in);
        }

        @Override
        public SecurityQuestion[] newArray(int size) {
            return new SecurityQuestion[size];
        }
    };

    public String getAnswer() {
        return answer;
    }

    public String getQuestion() {
        return question;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(question);
        dest.writeString(answer);

    }
}
