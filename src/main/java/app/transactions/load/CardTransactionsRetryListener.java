/*
 * Retries a failed transaction load for the card shown by a CardTransactionsFragment when that
 * fragment's error group is tapped.
 */
package app.transactions.load;

import android.app.Activity;
import android.view.View;

import app.model.account.Account;

import com.selbevan.mobile.pls_android.views.main.MainActivity;

public final class CardTransactionsRetryListener implements View.OnClickListener {

    public final CardTransactionsFragment fragment;
    public final Activity activity;
    public final Account card;

    public CardTransactionsRetryListener(
            CardTransactionsFragment fragment,
            Activity activity,
            Account card
    ) {
        this.fragment = fragment;
        this.activity = activity;
        this.card = card;
    }

    @Override
    public final void onClick(View view) {

        // Hosts other than MainActivity ignore the tap.
        if (activity instanceof MainActivity) {
            // Marks the card LOADING and swaps the error group for the progress bar before asking
            // MainActivity to fetch, so the screen shows loading while the fetch runs.
            card.transactionsState = Account.LoadState.LOADING;
            fragment.errorGroup.setVisibility(View.GONE);
            fragment.progressBar.setVisibility(View.VISIBLE);
            ((MainActivity) activity).loadCardTransactions(fragment.cardNumber);
        }
    }
}
