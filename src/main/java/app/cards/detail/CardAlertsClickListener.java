/*
 * Opens the card alerts screen for the fragment's card when the cached account allows it. The
 * click looks up the account in EntityCache by card number, and it does nothing unless an account
 * is cached and the host is a BaseActivity. An account that is not LOADED makes the fragment ask
 * its parent to retry. A Closed or Restricted card gets an explanatory dialog, and any other
 * status launches CardAlertsActivity with the card number as an extra.
 */
package app.cards.detail;

import android.content.Intent;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.card_management.card_alerts.CardAlertsActivity;

import app.model.account.Account;
import app.session.EntityCache;
import app.ui.base.BaseActivity;

public final class CardAlertsClickListener implements View.OnClickListener {

    public final AccountNumbersFragment fragment;

    public CardAlertsClickListener(AccountNumbersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        AccountNumbersFragment fragment = this.fragment;
        Account account = EntityCache.lookup(fragment.cardNumber);
        if (account != null && fragment.activity instanceof BaseActivity) {
            // Load state is checked first, so the status text is only read for a fully loaded
            // account.
            if (!account.loadState.equals(Account.LoadState.LOADED)) {
                fragment.notifyParentRetry();
            } else if (!account.statusText.equals("Closed") && !account.statusText.equals("Restricted")) {
                Intent intent = new Intent(fragment.activity, CardAlertsActivity.class);
                intent.putExtra("card_number", fragment.cardNumber);
                fragment.activity.startActivity(intent);
            } else {
                // Closed or restricted cards cannot change alert preferences
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(fragment.activity, R.style.AlertDialog));
                builder.setTitle(R.string.card_detail_alert_preferences_restriction_title);
                builder.setMessage(R.string.card_detail_alert_preferences_restriction_message);
                // A null listener on the OK button leaves the dialog to close itself when tapped.
                builder.setPositiveButton(R.string.alert_dialog_ok_action_title, null);
                builder.create().show();
            }
        }
    }
}
