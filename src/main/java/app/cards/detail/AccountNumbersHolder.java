package app.cards.detail;

/**
 * Pairs an {@link AccountNumbersFragment} with the card number it shows.
 */
public class AccountNumbersHolder {

    /**
     * Back reference to the presenting fragment, which sets it from its own onCreateView.
     */
    public AccountNumbersFragment fragment;
    public String cardNumber;

    /** Initialize instance with presenting {@link AccountNumbersFragment} and card number */
    public AccountNumbersHolder(AccountNumbersFragment fragment, String cardNumber) {
        this.fragment = fragment;
        this.cardNumber = cardNumber;
    }

    /**
     * Inner, not static, so each instance is tied to an enclosing holder.
     */
    public class AccountNumbers {
        public String accountNumber,
                routingNumber;
    }

    /** Subject and body of the text shared from the account numbers panel */
    public class EmailContent {
        public String subject, body;
    }

}
