/*
 * Carries a card number with offset and limit, both Strings, so Gson writes them as JSON strings
 * rather than numbers.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

public class TransactionsRequest {
    @SerializedName("card_number")
    private String cardNumber;
    @SerializedName("offset")
    private String offset;
    @SerializedName("limit")
    private String limit;

    public TransactionsRequest(String cardNumber, String offset, String limit) {
        this.cardNumber = cardNumber;
        this.offset = offset;
        this.limit = limit;
    }
}
