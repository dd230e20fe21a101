/*
 * Sends the old and new password with a device signature; the confirmation value is never taken
 * from the caller.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

public class PasswordChangeRequest {
    @SerializedName("oldPassword")
    private String oldPassword;
    @SerializedName("newPassword")
    private String newPassword;
    @SerializedName("confirmPassword")
    private String confirmPassword;
    @SerializedName("deviceSignature")
    private String deviceSignature;

    public PasswordChangeRequest(String oldPassword, String newPassword, String deviceSignature) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
        // The confirmation is copied from newPassword, so the body always carries two matching
        // values.
        this.confirmPassword = newPassword;
        this.deviceSignature= deviceSignature;
    }
}
