package app.response;

import com.google.gson.annotations.SerializedName;

/**
 * A card number paired with its display name.
 */
public class CardInfo {
    @SerializedName("card_number")
    private String cardNumber;
    @SerializedName("card_name")
    private String cardName;

    public String getCardName() {
        return cardName;
    }

    public String getCardNumber() {
        return cardNumber;
    }
}
