/*
 * Asks the user to confirm removing the card shown in a CardDetailFragment. Unlike freeze, it
 * checks neither the cache nor the card status before showing the dialog. Cancel goes to
 * RemoveCancelListener, and confirm goes to RemoveConfirmListener, which sends the removal
 * request.
 */
package app.cards.detail;

import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.selbevan.mobile.pls_android.R;

import app.common.ScreenUtils;

public final class RemoveCardClickListener implements View.OnClickListener {

    public final CardDetailFragment fragment;

    public RemoveCardClickListener(CardDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        CardDetailFragment fragment = this.fragment;
        // The AlertDialog style is applied through a ContextThemeWrapper around the fragment's
        // activity, as in the other dialogs of this package.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(fragment.activity, R.style.AlertDialog));
        String title = fragment.getString(R.string.card_management_remove_message);
        builder.setTitle(title);
        String message = fragment.getString(R.string.card_management_remove_description);
        builder.setMessage(message);
        builder.setNegativeButton(fragment.getString(R.string.card_management_remove_cancel), RemoveCancelListener.INSTANCE);
        builder.setPositiveButton(fragment.getString(R.string.card_management_remove_ok), new RemoveConfirmListener(fragment));
        AlertDialog dialog = builder.create();
        // The dialog is shown before the buttons are recolored, because getButton yields them only
        // after show.
        dialog.show();
        // The negative (cancel) button is shown in black and the positive (remove) button in
        // red.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ScreenUtils.getColorCompat(fragment.activity, R.color.black));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ScreenUtils.getColorCompat(fragment.activity, R.color.red));
    }
}
