/*
 * Holds one transaction's description, amount, date-time, category, status and type, with every
 * value kept as a String.
 */
package app.response;

import com.google.gson.annotations.SerializedName;

public class TransactionRecord {
    @SerializedName("description")
    private String description;
    /**
     * The amount arrives as text, so callers must parse it before doing arithmetic.
     */
    @SerializedName("amount")
    private String amount;
    @SerializedName("date_time")
    private String dateTime;
    @SerializedName("category")
    private String category;
    @SerializedName("status")
    private String status;
    /**
     * Gson fills the transaction type, but the class has no getter for it.
     */
    @SerializedName("transaction_type")
    private String transactionType;

    public String getAmount() {
        return amount;
    }

    public String getCategory() {
        return category;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getDescription() {
        return description;
    }

    public String getStatus() {
        return status;
    }
}
