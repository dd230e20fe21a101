/*
 * Opens the direct deposit form for the fragment's card, using the same gate as the card alerts
 * button. Without a cached account or a BaseActivity host the click is ignored. An account that is
 * not LOADED asks the parent to retry, and a Closed or Restricted status shows a restriction
 * dialog. Any other status logs card_direct_deposit_create and starts DirectDepositFormActivity
 * with the card number.
 */
package app.cards.detail;

import android.content.Intent;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.card_management.direct_deposit.DirectDepositFormActivity;

import app.model.account.Account;
import app.session.EntityCache;
import app.ui.base.BaseActivity;

public final class DirectDepositClickListener implements View.OnClickListener {

    public final AccountNumbersFragment fragment;

    public DirectDepositClickListener(AccountNumbersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        AccountNumbersFragment fragment = this.fragment;
        Account account = EntityCache.lookup(fragment.cardNumber);
        // The BaseActivity check here is also what makes the cast for logEvent below valid.
        if (account != null && fragment.activity instanceof BaseActivity) {
            if (!account.loadState.equals(Account.LoadState.LOADED)) {
                fragment.notifyParentRetry();
            } else if (!account.statusText.equals("Closed") && !account.statusText.equals("Restricted")) {
                ((BaseActivity) fragment.activity).logEvent("card_direct_deposit_create");
                Intent intent = new Intent(fragment.activity, DirectDepositFormActivity.class);
                intent.putExtra("card_number", fragment.cardNumber);
                // The form is started with plain startActivity from the activity, so no result
                // comes back to this fragment.
                fragment.activity.startActivity(intent);
            } else {
                // Closed or restricted cards cannot set up direct deposit
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(fragment.activity, R.style.AlertDialog));
                builder.setTitle(R.string.card_detail_direct_deposit_restriction_title);
                builder.setMessage(R.string.card_detail_direct_deposit_restriction_message);
                builder.setPositiveButton(R.string.alert_dialog_ok_action_title, null);
                builder.create().show();
            }
        }
    }
}
