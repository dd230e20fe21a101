/*
 * Asks TransactionsActivity to load transactions again when its view is tapped; it only forwards
 * the call and keeps no state of its own.
 */
package app.transactions.load;

import android.view.View;

import com.selbevan.mobile.pls_android.views.main.transactions.TransactionsActivity;

public final class TransactionsReloadListener implements View.OnClickListener {

    public final TransactionsActivity activity;

    public TransactionsReloadListener(TransactionsActivity activity){

        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.loadTransactions();
    }
}
