/*
 * Groups a card number with SSN, PIN and date of birth in one body, with every value kept as a
 * String.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

public class IdentityRequest {
    @SerializedName("card_number")
    private String cardNumber;
    @SerializedName("ssn")
    private String ssn;
    @SerializedName("pin")
    private String pin;
    /**
     * The wire key is the short dob, not the field name.
     */
    @SerializedName("dob")
    private String dateOfBirth;

    public IdentityRequest(String cardNumber, String ssn, String pin, String dateOfBirth) {
        this.cardNumber = cardNumber;
        this.ssn = ssn;
        this.pin = pin;
        this.dateOfBirth = dateOfBirth;
    }
}
