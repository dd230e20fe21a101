/*
 * Opens CardStatementActivity with the card number when the cached account is LOADED. Any other
 * load state opens the fragment's retry dialog, and a card missing from EntityCache is ignored.
 * Unlike freeze or PIN change, the card status is not checked.
 */
package app.cards.detail;

import android.content.Intent;
import android.view.View;

import com.selbevan.mobile.pls_android.views.card_management.statement.CardStatementActivity;

import app.model.account.Account;
import app.session.EntityCache;

public final class StatementClickListener implements View.OnClickListener {

    public final CardDetailFragment fragment;

    public StatementClickListener(CardDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        CardDetailFragment fragment = this.fragment;
        Account account = EntityCache.lookup(fragment.cardNumber);
        if (account != null) {
            if (account.loadState.equals(Account.LoadState.LOADED)) {
                Intent intent = new Intent(fragment.getContext(), CardStatementActivity.class);
                intent.putExtra("card_number", fragment.cardNumber);
                fragment.startActivity(intent);
            } else {
                fragment.showRetryDialog();
            }
        }
    }
}
