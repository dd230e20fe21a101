/*
 * Carries a card number with an expiry month and year, which Gson writes as the JSON keys
 * card_number, month and year, all as strings.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

public class CardExpiryRequest {
    @SerializedName("card_number")
    private String cardNumber;
    @SerializedName("month")
    private String month;
    @SerializedName("year")
    private String year;

    public CardExpiryRequest(String cardNumber, String month, String year) {
        this.cardNumber = cardNumber;
        this.month = month;
        this.year = year;
    }
}
