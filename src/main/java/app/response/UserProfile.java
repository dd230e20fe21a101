/*
 * Holds user profile claims under snake_case keys such as preferred_username and
 * phone_number_verified. Only the name, date of birth, email and phone have getters; the rest are
 * read by Gson but cannot be reached outside the class.
 */
package app.response;

import com.google.gson.annotations.SerializedName;

public class UserProfile {
    @SerializedName("sub")
    private String sub;
    @SerializedName("preferred_username")
    private String preferredUsername;
    @SerializedName("unique_name")
    private String uniqueName;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;
    @SerializedName("date_of_birth")
    private String dateOfBirth;
    /**
     * These two flags are Strings, unlike the Boolean verified flags below, so they keep the text
     * form in which they were sent.
     */
    @SerializedName("is_active")
    private String isActive;
    @SerializedName("is_legal_agreement")
    private String isLegalAgreement;
    @SerializedName("id")
    private String id;
    @SerializedName("email")
    private String email;
    /**
     * The verified flags are boxed and stay null when their keys are missing.
     */
    @SerializedName("email_verified")
    private Boolean emailVerified;
    @SerializedName("phone_number")
    private String phoneNumber;
    @SerializedName("phone_number_verified")
    private Boolean phoneNumberVerified;

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
