package app.request;

import com.google.gson.annotations.SerializedName;

/**
 * Profile update body. Unlike RegisterRequest it uses camelCase keys, such as "firstName" and
 * "deviceSignature".
 */
public class ProfileRequest {
    @SerializedName("firstName")
    private String firstName;
    @SerializedName("lastName")
    private String lastName;
    @SerializedName("phone")
    private String phone;
    @SerializedName("email")
    private String email;
    @SerializedName("deviceSignature")
    private String deviceSignature;

    public ProfileRequest(String firstName, String lastName, String phone, String email, String deviceSignature) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.phone = phone;
        this.email = email;
        this.deviceSignature = deviceSignature;
    }
}
