/*
 * Builds a sign-up body from user name, device signature, password, provider and code. The JSON
 * keys mix casing, with DeviceSignature capitalised and userName in camelCase.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

public class SignUpRequest {
    @SerializedName("userName")
    private String userName;

    @SerializedName("DeviceSignature")
    private String deviceSignature;

    @SerializedName("password")
    private String password;

    @SerializedName("confirmPassword")
    private String confirmPassword;

    @SerializedName("provider")
    private String provider;

    @SerializedName("code")
    private String code;

    public SignUpRequest(String userName, String deviceSignature, String password, String provider, String code) {
        this.userName = userName;
        this.deviceSignature = deviceSignature;
        this.password = password;
        // The confirmation is copied from the password, so the two always match in the body.
        this.confirmPassword = password;
        this.provider = provider;
        this.code = code;
    }
}
