/*
 * Holds one notification type with its description and its email, in-app and SMS allow flags. Only
 * allowInApp has a setter, so it is the only flag that can change on a loaded object.
 */
package app.response;

import com.google.gson.annotations.SerializedName;

public class NotificationPreference {
    /**
     * Gson reads the type id, but the class has no getter for it.
     */
    @SerializedName("notificationTypeId")
    private String notificationTypeId;
    @SerializedName("notificationType")
    private String notificationType;
    @SerializedName("description")
    private String description;
    /**
     * The allow flags are boxed Booleans that are null when absent from the JSON, and unboxing one
     * in a condition then throws NullPointerException.
     */
    @SerializedName("allowEmail")
    private Boolean allowEmail;
    @SerializedName("allowInApp")
    private Boolean allowInApp;
    @SerializedName("allowSms")
    private Boolean allowSms;

    public Boolean getAllowEmail() {
        return allowEmail;
    }

    public Boolean getAllowInApp() {
        return allowInApp;
    }

    public Boolean getAllowSms() {
        return allowSms;
    }

    public String getDescription() {
        return description;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public void setAllowInApp(Boolean allowInApp) {
        this.allowInApp = allowInApp;
    }
}
