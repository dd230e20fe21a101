/*
 * Starts the change-PIN flow for the card shown in a CardDetailFragment. Nothing happens unless
 * the card's account is in EntityCache. An account that is not LOADED opens the fragment's retry
 * dialog, and any status other than Active shows a restriction dialog. An active card launches
 * CardManagementChangePinActivity for a result.
 */
package app.cards.detail;

import android.content.Intent;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.card_management.change_pin.CardManagementChangePinActivity;

import app.model.account.Account;
import app.session.EntityCache;

public final class ChangePinClickListener implements View.OnClickListener {

    public final CardDetailFragment fragment;

    public ChangePinClickListener(CardDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        CardDetailFragment fragment = this.fragment;
        Account account = EntityCache.lookup(fragment.cardNumber);
        if (account != null) {
            if (!account.loadState.equals(Account.LoadState.LOADED)) {
                fragment.showRetryDialog();
            } else if (!account.statusText.equals("Active")) {
                // Only active cards can change their PIN
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(fragment.activity, R.style.AlertDialog));
                builder.setTitle(R.string.card_detail_change_pin_restriction_title);
                builder.setMessage(R.string.card_detail_change_pin_restriction_message);
                builder.setPositiveButton(R.string.alert_dialog_ok_action_title, null);
                builder.create().show();
            } else {
                Intent intent = new Intent(fragment.activity, CardManagementChangePinActivity.class);
                intent.putExtra("card_number", fragment.cardNumber);
                // startActivityForResult is called on the fragment rather than the activity, so
                // the result is delivered to the fragment's onActivityResult with this request
                // code.
                fragment.startActivityForResult(intent, 11);
            }
        }
    }
}
