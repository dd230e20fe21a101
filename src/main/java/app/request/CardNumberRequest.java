/*
 * Wraps a single card number, which Gson serializes under the JSON key card_number.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

public class CardNumberRequest {
    @SerializedName("card_number")
    private String cardNumber;
    public CardNumberRequest(String cardNumber) {this.cardNumber = cardNumber;}
}
