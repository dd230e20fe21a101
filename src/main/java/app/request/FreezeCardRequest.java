/*
 * Pairs a card number with a freeze flag; the flag is a primitive boolean, so the JSON always
 * carries true or false.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

public class FreezeCardRequest {
    @SerializedName("card_number")
    private String cardNumber;
    @SerializedName("freeze")
    private boolean freeze;

    public FreezeCardRequest(String cardNumber, boolean freeze) {
        this.cardNumber = cardNumber;
        this.freeze = freeze;
    }
}
