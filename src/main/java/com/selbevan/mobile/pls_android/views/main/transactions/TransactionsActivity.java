/*
 * Shows one card's transactions from a per-card cached list, filters them as the user types and
 * pages more in from the API. onCreate needs the card_number extra and a cached account. Without
 * either it returns early and leaves the adapter unset, so later filtering and error handling do
 * nothing; a missing number also leaves the presenter unset. loadTransactions reads and updates
 * the cached account's load state and paging fields, and handleError either ends paging or offers
 * a retry. The filtering flag set by the text watcher blocks paging while a filter is active.
 */
package com.selbevan.mobile.pls_android.views.main.transactions;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiFactory;
import app.request.TransactionsRequest;
import app.response.ApiError;
import app.model.account.Account;
import app.model.account.Transaction;
import app.session.EntityCache;
import app.ui.base.HeaderActivity;
import app.ui.base.HeaderInfo;
import app.transactions.load.KeyboardDismissListener;
import app.transactions.load.TransactionsAdapter;
import app.transactions.load.TransactionsLoadCallback;
import app.transactions.load.TransactionsReloadListener;

import com.google.android.material.snackbar.Snackbar;
import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.uicomponents.form_text_field.FormTextField;

import java.util.ArrayList;
import java.util.List;

public class TransactionsActivity extends HeaderActivity {

    /**
     * Supplies the api and cacheKey that loadTransactions sends; built in onCreate from the card
     * number.
     */
    public app.transactions.load.TransactionsRequest presenter;
    public TransactionsAdapter adapter;
    public FormTextField filterField;
    public RecyclerView transactionsRecycler;
    /**
     * The cached account's own list, not a copy; the filter always searches this full list,
     * whatever is currently shown.
     */
    public List<Transaction> transactions;
    public String cardNumber;
    /**
     * True while the filter text is non-empty; loadTransactions returns at once while it is set.
     */
    public boolean filtering;
    public Snackbar errorSnackbar;
    public static final int DEFAULT_OFFSET = 0;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_transactions;
    }

    @Override
    public HeaderInfo getHeaderInfo() {
        return new HeaderInfo(null, null, true);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        transactionsRecycler = findViewById(R.id.transaction_recycler_view);
        filterField = findViewById(R.id.transaction_filter_field);
        cardNumber = getIntent().getStringExtra("card_number");
        if (cardNumber == null)
        {
            return;
        }
        setTitle(String.format(getString(R.string.transactions_title), cardNumber));

        presenter = new app.transactions.load.TransactionsRequest(this, cardNumber);

        // check to see if we have previously cached transactions for this account
        Account card = EntityCache.lookup(cardNumber);
        if (card == null) {
            return;
        }
        // The card's sortOrder chooses the header background image.
        setBackImage(ApiFactory.getCardDrawableRes(card.sortOrder));
        transactions = card.transactions;

        // An empty or missing cached list leaves the recycler without a layout manager or adapter.
        if (transactions != null && !transactions.isEmpty())
        {
            adapter = new TransactionsAdapter(this, transactions, cardNumber);
            transactionsRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            transactionsRecycler.addItemDecoration(new DividerItemDecoration(this, RecyclerView.VERTICAL));
            transactionsRecycler.setAdapter(adapter);
        }

        if (filterField != null)
        {
            filterField.setOnEditorActionListener(new KeyboardDismissListener(this));
            // Each edit recomputes the shown list from the full list, so deleting characters
            // widens the result again.
            filterField.editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) { }

                @Override
                public void afterTextChanged(Editable s) {
                    if (filterField != null && adapter != null) {
                        String filterText = filterField.getText();
                        List<Transaction> itemsToDisplay;
                        if (filterText != null && !filterText.isEmpty())
                        {
                            // The match is a case-insensitive substring test across payee, category,
                            // status and amount. For example, "cof" matches the payee "Coffee
                            // Shop".
                            String filterUpper = filterText.toUpperCase();
                            List<Transaction> filteredItems = new ArrayList<>();
                            itemsToDisplay = filteredItems;
                            for (Transaction t : transactions) {
                                if ((t.payee != null && t.payee.toUpperCase().contains(filterUpper)) ||
                                        (t.category != null && t.category.toUpperCase().contains(filterUpper)) ||
                                        (t.status != null && t.status.toUpperCase().contains(filterUpper)) ||
                                        (t.amount != null && t.amount.toUpperCase().contains(filterUpper)) ) {
                                    filteredItems.add(t);
                                }
                            }
                            filtering = true;
                        }
                        else
                        {
                            filtering = false;
                            itemsToDisplay = transactions;
                        }
                        adapter.updateItems(itemsToDisplay, !filterText.isEmpty());

                        // Any edit of the filter clears a showing error message.
                        if (errorSnackbar != null) {
                            if (errorSnackbar.isShown()) {
                                errorSnackbar.dismiss();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Requests the next page for this card and hands the result, with the offset used, to
     * TransactionsLoadCallback.
     */
    public void loadTransactions() {
        if (filtering) {
            return;
        }
        // An account missing from the cache is always requested from offset 0 and has no state to
        // mark, so every call sends a request.
        int offset = DEFAULT_OFFSET;

        Account card = EntityCache.lookup(cardNumber);
        if (card != null) {
            if (card.transactionsState.equals(Account.LoadState.LOADING)) {
                return;
            }

            // Cards marked as having no more pages, as handleError does on code 1254, are never paged again.
            if (!card.hasMorePages) {
                return;
            }

            // The next page starts at the card's nextPage value; an uncached card starts at 0.
            // Pages hold 50 items.
            offset = card.nextPage;

            // Set before the request so that a second call returns at the state check until the
            // state changes again.
            card.transactionsState = Account.LoadState.LOADING;
        }

        // With nextPage 100 the request carries the cacheKey, "100" and "50"; both numbers are
        // sent as strings.
        presenter.api.getAllTransactions(new TransactionsRequest(presenter.cacheKey, Integer.toString(offset), "50"))
                .enqueue(new TransactionsLoadCallback(presenter, offset));
    }

    public void handleError(ApiError error)
    {
        // Without an adapter, which onCreate creates only for a non-empty cached list, errors are
        // not shown at all.
        if (adapter != null)
        {
            // Code 1254 ends paging. The loading and error rows give way to an end row, and the
            // account is marked as having no more pages so loadTransactions stops early.
            if (error.getCode() == 1254) {
                // Stop paging for this account
                adapter.items.remove(adapter.loadingItem);
                adapter.items.remove(adapter.loadMoreItem);
                adapter.items.add(adapter.endOfListItem);
                // Several rows changed at once, so the whole list is redrawn.
                adapter.notifyDataSetChanged();
                Account acct = EntityCache.lookup(cardNumber);
                if (acct != null)
                {

                        acct.hasMorePages = false;
                }
                // Returning here keeps the end of paging from also showing an error message.
                return;
            }
             else {
                String text = String.format(this.getString(R.string.transactions_error_label), error.getFullMessage());
                // The message stays until it is dismissed by typing or the retry action is used.
                errorSnackbar = Snackbar.make(transactionsRecycler, text, Snackbar.LENGTH_INDEFINITE);
                // The retry action goes through TransactionsReloadListener.
                errorSnackbar.setAction(R.string.transactions_error_retry, new TransactionsReloadListener(this));
                errorSnackbar.show();
            }
        }
    }
}
