/*
 * Holds a card's alert email and mobile number plus a list of per-alert preferences, read from
 * JSON by Gson and then edited through setters. Each AlertPreference pairs a code with email and
 * phone delivery flags and an optional threshold. getAlertPreferences returns the stored list
 * itself, so a caller can toggle a single preference in place or replace the whole list with
 * setAlertPreferences.
 */
package app.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AlertSettings {

    /**
     * Gson reads the card number, but the class offers no getter or setter for it.
     */
    @SerializedName("card_number")
    private String cardNumber;
    @SerializedName("alert_email")
    private String alertEmail;
    @SerializedName("alert_mobile_number")
    private String alertMobileNumber;
    /**
     * Starts null and stays null when the JSON has no alertPreferences key, so code that iterates
     * it must check for null first.
     */
    @SerializedName("alertPreferences")
    private List<AlertPreference> alertPreferences = null;

    public String getAlertEmail() {
        return alertEmail;
    }

    public String getAlertMobileNumber() {
        return alertMobileNumber;
    }

    public List<AlertPreference> getAlertPreferences() {
        return alertPreferences;
    }

    public void setAlertEmail(String alertEmail) {
        this.alertEmail = alertEmail;
    }

    public void setAlertMobileNumber(String alertMobileNumber) {
        this.alertMobileNumber = alertMobileNumber;
    }

    public void setAlertPreferences(List<AlertPreference> alertPreferences) {
        this.alertPreferences = alertPreferences;
    }

    public class AlertPreference {
        @SerializedName("code")
        private String code;
        /**
         * The delivery flags are boxed Booleans, so a missing key leaves null rather than false.
         */
        @SerializedName("deliverAlertEmail")
        private Boolean deliverAlertEmail;
        @SerializedName("deliverAlertPhoneNumber")
        private Boolean deliverAlertPhoneNumber;
        /**
         * Boxed Double, so a missing threshold stays null rather than 0.0, and unboxing it without
         * a check throws NullPointerException.
         */
        @SerializedName("thresholdAmount")
        private Double thresholdAmount;

        public String getCode() {
            return code;
        }

        public Boolean getDeliverAlertEmail() {
            return deliverAlertEmail;
        }

        public Boolean getDeliverAlertPhoneNumber() {
            return deliverAlertPhoneNumber;
        }

        public Double getThresholdAmount() {
            return thresholdAmount;
        }

        public void setDeliverAlertEmail(Boolean deliverAlertEmail) {
            this.deliverAlertEmail = deliverAlertEmail;
        }

        public void setDeliverAlertPhoneNumber(Boolean deliverAlertPhoneNumber) {
            this.deliverAlertPhoneNumber = deliverAlertPhoneNumber;
        }

        public void setThresholdAmount(Double thresholdAmount) {
            this.thresholdAmount = thresholdAmount;
        }

        @Override
        public String toString() {
            // Joins the four fields with single spaces and prints nulls as null; for example, code
            // A1 with email true, phone false and no threshold gives A1 true false null.
            return code + " " + deliverAlertEmail + " " + deliverAlertPhoneNumber + " " + thresholdAmount;
        }
    }
}
