/*
 * Holds one transaction's display strings; the footer constructor leaves every field null, and
 * ListFooterState names the end, loading and load-button states.
 */
package app.model.account;

public class Transaction {
    public enum ListFooterState {END_OF_LIST, LOADING, LOAD_BUTTON}

    public String category, payee, dateTime, amount, status;

    public Transaction(String category, String payee, String dateTime, String amount, String status) {
        this.category = category;
        this.payee = payee;
        this.dateTime = dateTime;
        this.amount = amount;
        this.status = status;
    }

    public Transaction(ListFooterState footerState) {

    }


}
