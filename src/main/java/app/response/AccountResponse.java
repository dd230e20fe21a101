/*
 * Read-only holder that Gson fills from an account JSON object: balance, account and routing
 * numbers, two dates, status and a nested plan, with every scalar kept as a String.
 */
package app.response;

import com.google.gson.annotations.SerializedName;

public class AccountResponse {
    /**
     * The balance is text, so callers must parse it before doing any arithmetic.
     */
    @SerializedName("balance")
    private String balance;
    @SerializedName("account_number")
    private String accountNumber;
    @SerializedName("routing_number")
    private String routingNumber;
    /**
     * Maps the nested plan object to AccountPlan; it stays null when the key is missing, so
     * callers of getPlan() need a null check.
     */
    @SerializedName("plan")
    private AccountPlan plan;
    /**
     * Gson fills this field, but the class has no getter for it.
     */
    @SerializedName("expiration_date")
    private String expirationDate;
    @SerializedName("original_issued_date")
    private String originalIssuedDate;
    @SerializedName("status")
    private String status;

    public String getBalance() {
        return balance;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getOriginalIssuedDate() {
        return originalIssuedDate;
    }

    public AccountPlan getPlan() {
        return plan;
    }

    public String getRoutingNumber() {
        return routingNumber;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Inner class holding the plan's id and description, both Strings exposed only through
     * getters.
     */
    public class AccountPlan {
        @SerializedName("id")
        private String id;
        @SerializedName("description")
        private String description;

        public String getDescription() {
            return description;
        }

        public String getId() {
            return id;
        }
    }
}
