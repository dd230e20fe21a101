/*
 * Opens TransactionsActivity with the fragment's card number when the card screen's more button is
 * tapped, then logs the "card_more_transactions" event when the host is a BaseActivity.
 */
package app.transactions.load;

import android.content.Intent;
import android.view.View;

import app.ui.base.BaseActivity;

import com.selbevan.mobile.pls_android.views.main.transactions.TransactionsActivity;

public final class ViewMoreTransactionsListener implements View.OnClickListener {

    public final CardTransactionsFragment fragment;

    public ViewMoreTransactionsListener(CardTransactionsFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(fragment.getContext(), TransactionsActivity.class);
        intent.putExtra("card_number", fragment.cardNumber);
        fragment.startActivity(intent);
        // Under any other host the screen still opens, but nothing is logged.
        if(fragment.getActivity() instanceof BaseActivity){
            BaseActivity baseActivity = (BaseActivity) fragment.getActivity();
            baseActivity.logEvent("card_more_transactions");
        }
    }
}
