/*
 * Holds one account's display strings and its list of transactions, plus two separate load states:
 * one for the account itself and one for its transactions. Instances sort by sortOrder.
 */
package app.model.account;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Account implements Comparable {
    public String cardNumber, nickname, statusText, balance, accountNumber, routingNumber, planName;
    /**
     * Stays 0 in both constructors, while hasMorePages starts true, so a new account reports more
     * pages to fetch.
     */
    public int nextPage;
    public List<Transaction> transactions;
    public boolean hasMorePages;
    public int sortOrder;
    public Date lastUpdated;

    public enum LoadState {
        NOTLOADED, LOADING, LOADED, ERROR
    }
    /**
     * Both constructors start both states at NOTLOADED.
     */
    public LoadState loadState, transactionsState;

    /**
     * The default account starts with more pages to load, with empty strings, status "Closed" and lastUpdated set
     * to now.
     */
    public Account() {
        // An empty mutable list, so callers can append pages without a null check.
        this.transactions = new ArrayList<>();
        this.hasMorePages = true;
        this.cardNumber = "";
        this.nickname = "";
        this.statusText = "Closed";
        this.balance = "";
        this.accountNumber = "";
        this.routingNumber = "";
        this.planName = "";
        this.sortOrder = 0;
        this.lastUpdated = Calendar.getInstance().getTime();
        this.loadState = LoadState.NOTLOADED;
        this.transactionsState = LoadState.NOTLOADED;
    }

    /**
     * Unlike the default constructor, this leaves statusText, balance, lastUpdated and the
     * other strings null.
     */
    public Account(String cardNumber, String nickname, int sortOrder) {
        this.transactions = new ArrayList<>();
        this.hasMorePages = true;
        this.cardNumber = cardNumber;
        this.nickname = nickname;
        this.sortOrder = sortOrder;
        this.loadState = LoadState.NOTLOADED;
        this.transactionsState = LoadState.NOTLOADED;
    }

    @Override
    public int compareTo(Object obj) {
        // Ascending sortOrder, lower first; an argument that is not an Account throws
        // ClassCastException.
        Account other = (Account) obj;
        return Integer.compare(this.sortOrder, other.sortOrder);
    }
}
