/*
 * Collects new-account details (name, username, password, phone, email, device signature) as
 * public fields, while the constructor sets the agreement and active flags itself.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

public class RegisterRequest {
    @SerializedName("firstname")
    public String firstName;
    @SerializedName("lastname")
    public String lastName;
    @SerializedName("username")
    public String username;
    @SerializedName("password")
    public String password;
    @SerializedName("phone")
    public String phone;
    @SerializedName("email")
    public String email;
    @SerializedName("devicesignature")
    public String deviceSignature;
    /**
     * Boxed Booleans with the capitalised keys IsLegalAgreement and IsActive; this constructor
     * never leaves them null.
     */
    @SerializedName("IsLegalAgreement")
    public Boolean isLegalAgreement;
    @SerializedName("IsActive")
    public Boolean isActive;

    public RegisterRequest(String firstName, String lastName, String username, String password, String phone, String email, String deviceSignature) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.username = username;
        this.password = password;
        this.phone = phone;
        this.email = email;
        this.deviceSignature = deviceSignature;
        // Both flags are forced to true, and the constructor has no parameter through which a
        // caller could send false.
        this.isLegalAgreement = true;
        this.isActive = true;
    }
}
