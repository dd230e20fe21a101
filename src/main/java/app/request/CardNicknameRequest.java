/*
 * Pairs a card number with a nickname; Gson serializes them under the keys card_number and
 * nickname.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

public class CardNicknameRequest {
    @SerializedName("card_number")
    private String cardNumber;
    @SerializedName("nickname")
    private String nickname;
    public CardNicknameRequest(String cardNumber, String nickname) {
        this.cardNumber = cardNumber;
        this.nickname = nickname;
    }
}
