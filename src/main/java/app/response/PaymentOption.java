/*
 * Holds a payment choice: code, name, description, an amount range with a default, and an active
 * marker kept as a String.
 */
package app.response;

import com.google.gson.annotations.SerializedName;

public class PaymentOption {
    @SerializedName("code")
    private String code;
    @SerializedName("name")
    private String name;
    @SerializedName("description")
    private String description;
    /**
     * The amounts are boxed Doubles, so a missing key stays null; of the three, only minAmount can
     * be changed after loading.
     */
    @SerializedName("minAmount")
    private Double minAmount;
    @SerializedName("maxAmount")
    private Double maxAmount;
    /**
     * The default amount and the active marker have no getters.
     */
    @SerializedName("defaultAmount")
    private Double defaultAmount;
    @SerializedName("active")
    private String active;

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public Double getMinAmount() {
        return minAmount;
    }

    public Double getMaxAmount() {
        return maxAmount;
    }

    public String getName() {
        return name;
    }

    public void setMinAmount(Double minAmount) {
        this.minAmount = minAmount;
    }
}
