package app.model.account;

/**
 * A transaction row, or a list footer row built from ListFooterState.
 */
public class Transaction {
    public enum ListFooterState {END_OF_LIST, LOADING, LOAD_BUTTON}

    public String date, payee, amount, balance, reference;

    public Transaction(String date, String payee, String amount, String balance, String reference) {
        this.date = date;
        this.payee = payee;
        this.amount = amount;
        this.balance = balance;
        this.reference = reference;
    }

    /**
     * The footer state is not stored, and all text fields stay null.
     */
    public Transaction(ListFooterState footerState) {

    }


}
