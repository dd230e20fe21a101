/*
 * Opens CardStatementActivity for the adapter's card when the end-of-list footer or its statement
 * button is tapped, passing the number as the "card_number" extra.
 */
package app.transactions.load;

import android.content.Intent;
import android.view.View;

import com.selbevan.mobile.pls_android.views.card_management.statement.CardStatementActivity;

public final class StatementClickListener implements View.OnClickListener {

    public final TransactionsAdapter adapter;

    public StatementClickListener(TransactionsAdapter adapter) {

        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {

        Intent intent = new Intent(adapter.activity, CardStatementActivity.class);
        intent.putExtra("card_number", adapter.cardNumber);
        // The screen is started from the adapter's activity, so the adapter must hold a non-null
        // Activity.
        adapter.activity.startActivity(intent);
    }
}
