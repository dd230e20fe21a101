/*
 * Carries a notification token, a platform name and a device signature as a Gson body built from
 * public fields.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

public class NotificationTokenRequest {
    @SerializedName("notificationtoken")
    public String notificationToken;
    @SerializedName("appplatform")
    public String appPlatform;
    @SerializedName("devicesignature")
    public String deviceSignature;

    /**
     * Leaves all three fields null for the caller to set directly.
     */
    public NotificationTokenRequest() {
    }

    public NotificationTokenRequest(String notificationToken, String deviceSignature) {
        this.notificationToken = notificationToken;
        // This constructor always sets the platform to Android; only the empty constructor leaves
        // it to the caller.
        this.appPlatform = "Android";
        this.deviceSignature = deviceSignature;
    }
}
