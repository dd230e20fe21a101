/*
 * Holds one card number for a request body, which Gson writes as card_number.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

public class CardRequest {

    @SerializedName("card_number")
    private String cardNumber;
    public CardRequest(String cardNumber) {
        this.cardNumber = cardNumber;
    }
}
