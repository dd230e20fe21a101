/*
 * Expands or collapses the account-number section of AccountNumbersFragment when its header is
 * tapped. Only a LOADED cached account toggles the section; a missing or unloaded account asks the
 * parent to retry instead.
 */
package app.cards.detail;

import android.view.View;
import android.view.ViewGroup;

import app.model.account.Account;
import app.session.EntityCache;

public final class ToggleDetailsListener implements View.OnClickListener {

    public final AccountNumbersFragment fragment;

    public ToggleDetailsListener(AccountNumbersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        AccountNumbersFragment fragment = this.fragment;
        Account account = EntityCache.lookup(fragment.cardNumber);
        if (account != null && account.loadState.equals(Account.LoadState.LOADED)) {
            ViewGroup group = fragment.accountNumberContent;
            if (group != null && fragment.headerArrow != null && fragment.activity != null) {
                // Show the details while collapsed, hide them otherwise, then flip the state
                group.setVisibility(fragment.collapsed ? View.VISIBLE : View.GONE);
                fragment.headerArrow.setImageDrawable(fragment.collapsed ? fragment.collapseIcon : fragment.expandIcon);
                // XOR with true flips the flag; for example, collapsed true shows the content with
                // the collapse icon and then becomes false, so the next tap hides it again.
                fragment.collapsed ^= true;
            }
        } else {
            fragment.notifyParentRetry();
        }
    }
}
