/*
 * Holds profile fields (first and last name, phone, date of birth) plus the device signature, all
 * Strings that Gson writes under camelCase keys matching the field names.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

public class ProfileRequest {
    @SerializedName("firstName")
    private String firstName;
    @SerializedName("lastName")
    private String lastName;
    @SerializedName("phone")
    private String phone;
    @SerializedName("dateOfBirth")
    private String dateOfBirth;
    @SerializedName("deviceSignature")
    private String deviceSignature;

    /**
     * Copies every argument as given, with no defaults or checks, so a null argument stays null.
     */
    public ProfileRequest(String firstName, String lastName, String phone, String dateOfBirth, String deviceSignature) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.phone = phone;
        this.dateOfBirth = dateOfBirth;
        this.deviceSignature = deviceSignature;
    }
}
