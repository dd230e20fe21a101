/*
 * Handles a tap on the load-more footer in a TransactionsAdapter list: it swaps that footer for
 * the loading row and asks TransactionsActivity for the next page.
 */
package app.transactions.load;

import android.view.View;

import com.selbevan.mobile.pls_android.views.main.transactions.TransactionsActivity;

public final class LoadMoreClickListener implements View.OnClickListener {

    public final TransactionsAdapter adapter;

    public LoadMoreClickListener(TransactionsAdapter adapter) {

        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {

        if (adapter.activity instanceof TransactionsActivity) {

            // Footers are matched by the adapter's own marker instances; the loading row replaces
            // the button at the end of the list until updateItems rebuilds the list.
            adapter.items.remove(adapter.loadMoreItem);
            adapter.items.add(adapter.loadingItem);

            adapter.notifyDataSetChanged();

            ((TransactionsActivity) adapter.activity).loadTransactions();
        }
    }
}
