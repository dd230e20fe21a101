/*
 * Robolectric test of a card's transactions, from the preview in the card detail through the full
 * TransactionsActivity list. CardDetailTest helpers sign in and open the groceries card, and a
 * rule built by AppHarness.keeping wraps the test. loadMore scrolls to the current last row and
 * taps its load more button. The item counts then trace paging: 51 rows, then 61, then 61 ending
 * in the end footer.
 */
package com.selbevan.mobile.pls_android.views.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.selbevan.mobile.pls_android.AppHarness;
import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.card_management.statement.CardStatementActivity;
import com.selbevan.mobile.pls_android.views.main.transactions.TransactionsActivity;

import app.model.account.Transaction;
import app.transactions.load.CardTransactionsFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The card's recent transactions in its detail, then the full list: filter, pages to the end, errors. */
@RunWith(RobolectricTestRunner.class)
public class TransactionsTest {

    @Rule
    public final TestRule seed = AppHarness.keeping("cards");

    @Test
    public void thePreviewOpensTheListWhichPagesToTheEndAndFilters() throws Exception {
        MainActivity main = CardDetailTest.home("jdoe", "Spring#2026");
        CardDetailTest.open(main, CardDetailTest.GROCERIES);
        CardTransactionsFragment preview = main.cardDetailFragment.transactionsFragment;
        assertTrue(AppHarness.waitUntil(() -> preview.recyclerView.getAdapter() != null));
        // The preview shows 4 transactions, and its more button starts the full list.
        assertEquals(4, preview.recyclerView.getAdapter().getItemCount());
        preview.moreButton.performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        TransactionsActivity list = (TransactionsActivity) AppHarness.start(started);
        // The first page holds 50 transactions plus the load more footer, so there are 51 items
        // with the footer at index 50.
        assertEquals(51, list.adapter.getItemCount());
        assertTrue(list.adapter.items.get(50) == list.adapter.loadMoreItem);

        list.filterField.setText("coffee");
        // The filter applies at once with no wait: "coffee" keeps 5 rows, all from one payee.
        assertEquals(5, list.adapter.getItemCount());
        for (Transaction row : list.adapter.items) {
            assertEquals("Blue Door Coffee", row.payee);
        }
        list.filterField.setText("Pending");
        assertEquals(2, list.adapter.getItemCount());
        list.filterField.setText("");

        // The card was removed elsewhere meanwhile: the page fails, a retry is offered.
        JsonElement groceries = CardDetailTest.serverCard(CardDetailTest.GROCERIES);
        // Removing the card from the server data makes the next page request fail. It is added
        // back before the retry so that the retry succeeds.
        AppHarness.server.data.getAsJsonArray("cards").remove(groceries);
        loadMore(list);
        assertTrue(AppHarness.waitUntil(() -> list.errorSnackbar != null && list.errorSnackbar.isShown()));
        AppHarness.server.data.getAsJsonArray("cards").add(groceries);
        list.errorSnackbar.getView().findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        // The retried page adds 10 rows, and 60 rows plus the footer give 61.
        assertTrue(AppHarness.waitUntil(() -> list.adapter.getItemCount() == 61));

        loadMore(list);
        assertTrue(AppHarness.waitUntil(() -> list.adapter.items.contains(list.adapter.endOfListItem)));
        // The count stays at 61 because the last request adds no rows and the load more footer is
        // replaced by the end footer.
        assertEquals(61, list.adapter.getItemCount());
        // A filter set and cleared at the end keeps the end footer (not a load more that never loads).
        list.filterField.setText("coffee");
        list.filterField.setText("");
        assertTrue(list.adapter.items.get(60) == list.adapter.endOfListItem);
        list.transactionsRecycler.scrollToPosition(60);
        // The wait result is not asserted, and the next line fails anyway if the holder is still
        // missing.
        AppHarness.waitUntil(() -> list.transactionsRecycler.findViewHolderForAdapterPosition(60) != null);
        list.transactionsRecycler.findViewHolderForAdapterPosition(60).itemView.findViewById(R.id.view_transaction_statement_button).performClick();
        assertEquals(CardStatementActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Scrolling first makes the RecyclerView bind the last row, so its view holder exists. That
     * row is expected to be the load more footer, which has the button.
     */
    private static void loadMore(TransactionsActivity list) throws Exception {
        RecyclerView recycler = list.transactionsRecycler;
        int last = list.adapter.getItemCount() - 1;
        recycler.scrollToPosition(last);
        assertTrue(AppHarness.waitUntil(() -> recycler.findViewHolderForAdapterPosition(last) != null));
        recycler.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.view_transaction_load_more_button).performClick();
    }
}
