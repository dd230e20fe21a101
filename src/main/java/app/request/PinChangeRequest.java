/*
 * Carries a card number, the current and new PIN, SSN and date of birth in one body under
 * snake_case JSON keys.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

public class PinChangeRequest {
    @SerializedName("card_number")
    private String cardNumber;
    @SerializedName("current_pin")
    private String currentPin;
    @SerializedName("new_pin")
    private String newPin;
    @SerializedName("ssn")
    private String ssn;
    /**
     * The key here is date_of_birth, unlike the dob key that IdentityRequest uses for the same
     * value.
     */
    @SerializedName("date_of_birth")
    private String dateOfBirth;

    public PinChangeRequest(String cardNumber, String currentPin, String newPin, String ssn, String dateOfBirth) {
        this.cardNumber = cardNumber;
        this.currentPin = currentPin;
        this.newPin = newPin;
        this.ssn = ssn;
        this.dateOfBirth = dateOfBirth;
    }
}
