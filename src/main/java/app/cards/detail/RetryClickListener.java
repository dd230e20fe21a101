/*
 * Dialog button handler that reloads the card through the CardDetailFragment's cardItemFragment,
 * but only when the cached account is in the ERROR load state; a missing account or any other
 * state does nothing.
 */
package app.cards.detail;

import android.content.DialogInterface;

import app.model.account.Account;
import app.session.EntityCache;

public final class RetryClickListener implements DialogInterface.OnClickListener {

    public final CardDetailFragment fragment;

    public RetryClickListener(CardDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        CardDetailFragment fragment = this.fragment;
        Account account = EntityCache.lookup(fragment.cardNumber);
        if (account != null && account.loadState.equals(Account.LoadState.ERROR)) {
            fragment.cardItemFragment.refreshLoading();
        }
    }
}
