/*
 * Copies the checked account and/or routing number to the system clipboard, confirms with a
 * Snackbar and logs card_copy_accountinfo. It reads the two checkbox flags kept on
 * AccountNumbersFragment by AccountCheckedListener and RoutingCheckedListener, and the card number
 * from the fragment's holder. With both boxes checked the clip holds two labelled lines; with one
 * checked it holds only the bare number.
 */
package app.cards.detail;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.selbevan.mobile.pls_android.R;

import app.model.account.Account;
import app.session.EntityCache;
import app.ui.base.BaseActivity;

public final class CopyAccountInfoListener implements View.OnClickListener {

    public final AccountNumbersFragment fragment;

    public CopyAccountInfoListener(AccountNumbersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        AccountNumbersFragment fragment = this.fragment;
        ClipboardManager clipboard = (ClipboardManager) fragment.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // getSystemService may return null, and then nothing is copied, shown or logged.
        if (clipboard != null) {
            AccountNumbersHolder holder = fragment.holder;
            boolean accountChecked = fragment.accountChecked;
            boolean routingChecked = fragment.routingChecked;
            Account account = EntityCache.lookup(holder.cardNumber);
            // Example: with both boxes checked the text is the account label, a space, the account
            // number, a space and newline, then the routing label, a space and the routing number;
            // with only account checked it is just the account number; otherwise it is the routing
            // number.
            clipboard.setPrimaryClip(ClipData.newPlainText("Northwind",
                    account != null
                    ? accountChecked && routingChecked
                    ? holder.fragment.getString(R.string.card_management_copy_account) + " " + account.accountNumber + " \n"
                    + holder.fragment.getString(R.string.card_management_copy_routing) + " " + account.routingNumber
                    : accountChecked ? account.accountNumber : account.routingNumber
                    : null));
            // The Snackbar text is picked from the current flags, separately from the clip,
            // checking both first, then routing only, then account only.
            int messageId = fragment.accountChecked && fragment.routingChecked ? R.string.card_management_copy_notification_both
                    : fragment.routingChecked ? R.string.card_management_copy_notification_routing
                    : fragment.accountChecked ? R.string.card_management_copy_notification_account : -1;
            // The Snackbar is anchored to the account-number content view and takes its text from
            // that view's resources.
            View container = fragment.accountNumberContent;
            Snackbar.make(container, container.getResources().getText(messageId), Snackbar.LENGTH_LONG).show();
            Activity activity = fragment.activity;
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).logEvent("card_copy_accountinfo");
            }
        }
    }
}
