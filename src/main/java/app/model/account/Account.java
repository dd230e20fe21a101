package app.model.account;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Accounts sort by sortOrder ascending; casting fails for any other type.
 */
public class Account implements Comparable {
    public String title, subtitle, statusText, description, reference, detail, note;
    public int priority;
    public List<Transaction> transactions;
    public boolean visible;
    public int sortOrder;
    public Date lastUpdated;

    public enum LoadState {
        NOTLOADED, LOADING, LOADED, ERROR
    }
    public LoadState loadState, displayState;

    /**
     * The default account starts visible, with empty strings, status "Closed" and lastUpdated set
     * to now.
     */
    public Account() {
        this.transactions = new ArrayList<>();
        this.visible = true;
        this.title = "";
        this.subtitle = "";
        this.statusText = "Closed";
        this.description = "";
        this.reference = "";
        this.detail = "";
        this.note = "";
        this.sortOrder = 0;
        this.lastUpdated = Calendar.getInstance().getTime();
        this.loadState = LoadState.NOTLOADED;
        this.displayState = LoadState.NOTLOADED;
    }

    /**
     * Unlike the default constructor, this leaves statusText, description, lastUpdated and the
     * other strings null.
     */
    public Account(String title, String subtitle, int sortOrder) {
        this.transactions = new ArrayList<>();
        this.visible = true;
        this.title = title;
        this.subtitle = subtitle;
        this.sortOrder = sortOrder;
        this.loadState = LoadState.NOTLOADED;
        this.displayState = LoadState.NOTLOADED;
    }

    @Override
    public int compareTo(Object obj) {
        Account other = (Account) obj;
        return Integer.compare(this.sortOrder, other.sortOrder);
    }
}
