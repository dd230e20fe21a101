/*
 * Asks the user to confirm freezing or unfreezing the card shown in a CardDetailFragment. The
 * account is looked up in EntityCache, and with none cached the click is ignored. An unloaded
 * account opens the fragment's retry dialog, and a Closed or Restricted card gets a restriction
 * notice. Otherwise the dialog wording follows fragment.cardFrozen; cancel goes to
 * FreezeCancelListener and confirm goes to FreezeConfirmListener, which requests the opposite
 * state.
 */
package app.cards.detail;

import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.selbevan.mobile.pls_android.R;

import app.model.account.Account;
import app.session.EntityCache;
import app.common.ScreenUtils;

public final class FreezeClickListener implements View.OnClickListener {

    public final CardDetailFragment fragment;

    public FreezeClickListener(CardDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        CardDetailFragment fragment = this.fragment;
        Account account = EntityCache.lookup(fragment.cardNumber);
        if (account != null) {
            if (!account.loadState.equals(Account.LoadState.LOADED)) {
                fragment.showRetryDialog();
            } else if (!account.statusText.equals("Closed") && !account.statusText.equals("Restricted")) {
                // Title, message and confirm text each switch on cardFrozen, so a frozen card is
                // offered the unfreeze wording and an unfrozen card the freeze wording.
                String title = fragment.getString(fragment.cardFrozen ? R.string.card_management_unfreeze_title
                        : R.string.card_management_freeze_title);
                String message = fragment.getString(fragment.cardFrozen ? R.string.card_management_unfreeze_description
                        : R.string.card_management_freeze_description);
                String okText = fragment.getString(fragment.cardFrozen ? R.string.card_management_unfreeze_ok : R.string.card_management_freeze_ok);
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(fragment.activity, R.style.AlertDialog));
                builder.setTitle(title);
                builder.setMessage(message);
                builder.setNegativeButton(fragment.getString(R.string.alert_dialog_cancel_action_title), FreezeCancelListener.INSTANCE);
                builder.setPositiveButton(okText, new FreezeConfirmListener(fragment));
                // The dialog is created and shown before recoloring, because AlertDialog.getButton
                // only returns the buttons once the dialog has been shown.
                AlertDialog dialog = builder.create();
                dialog.show();
                // The positive (confirm) button is shown in red and cancel in black.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ScreenUtils.getColorCompat(fragment.activity, R.color.red));
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ScreenUtils.getColorCompat(fragment.activity, R.color.black));
            } else {
                // Closed or restricted cards cannot be frozen or unfrozen
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(fragment.activity, R.style.AlertDialog));
                builder.setTitle(R.string.card_detail_freeze_restriction_title);
                builder.setMessage(R.string.card_detail_freeze_restriction_message);
                builder.setPositiveButton(R.string.alert_dialog_ok_action_title, null);
                builder.create().show();
            }
        }
    }
}
