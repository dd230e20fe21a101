/*
 * Keeps loaded Account objects in a map keyed by string id, reached through the static instance
 * field. Most static methods dereference that field without checking, so it must be set first.
 * Accounts enter through put; after that, transactions and load states are updated by id through
 * lookup and get. clearCache empties everything.
 */
package app.session;

import app.model.account.Account;
import app.model.account.Transaction;
import app.response.TransactionRecord;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EntityCache {
    public Map<String, Account> entries = new HashMap<>();

    public static EntityCache instance;

    /**
     * Requires instance to be set, unlike clearCache, which returns early when it is null.
     */
    public static int cacheSize() {
        return instance.entries.size();
    }

    public static void clearCache() {
        EntityCache cache = EntityCache.instance;
        if (cache == null) {
            return;
        }

        Map<String, Account> entries = cache.entries;
        if (entries != null) {
            // Each account's transaction list is cleared before the map, so lists still referenced
            // elsewhere are emptied as well.
            for (Account account : entries.values()) {
                List<Transaction> transactions = account.transactions;
                if (transactions != null) {
                    transactions.clear();
                }
            }
            cache.entries.clear();
        }
    }

    public static void addRecord(String id, TransactionRecord item) {
        // The Transaction is built before the lookup. An unknown id therefore drops the record
        // without error, and a known account needs a non-null transactions list.
        Transaction transaction = new Transaction(
                item.getCategory(), item.getDescription(), item.getDateTime(), item.getAmount(), item.getStatus());
        Account account = EntityCache.instance.get(id);
        if (account != null)
            account.transactions.add(transaction);
    }

    public static void setLoadState(String id, Account.LoadState loadState) {
        Account account = lookup(id);
        if (account != null) {
            account.loadState = loadState;
        }
    }

    public static void setTransactionsState(String accountRef, Account.LoadState transactionsState) {
        Account account = lookup(accountRef);
        if (account != null) {
            account.transactionsState =  transactionsState;
        }
    }

    /**
     * Requires instance to be set, and returns null for unknown keys or a null map.
     */
    public static Account lookup(String key) {
        EntityCache cache = EntityCache.instance;
        Account account = cache.get(key);
        return account;
    }


    /**
     * An existing account keeps its other fields and gets only a new nickname, and length is
     * ignored. An unknown key creates a new account.
     */
    public static void put(String key, String value, int length) {
        EntityCache cache = EntityCache.instance;
        Account account = cache.get(key);
        if (account != null) {
            account.nickname = value;
        } else {
            account = new Account(key, value, length);
        }
        // A repeated key stores the same object again, so its transactions survive. For example,
        // put("a", "Main", 3) then put("a", "Home", 5) leaves one account with nickname Home and
        // whatever the first call's length set.
        cache.entries.put(key, account);
    }

    public final Account get(String key) {
        Map<String, Account> e = this.entries;
        // A null map behaves like an empty one.
        if (e == null) {
            return null;
        }

        return e.get(key);
    }
}
