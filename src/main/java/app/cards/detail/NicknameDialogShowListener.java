/*
 * Runs when the nickname dialog is shown and attaches a NicknameSaveListener to the positive
 * button, which the builder left with a null listener.
 */
package app.cards.detail;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.selbevan.mobile.pls_android.uicomponents.form_text_field.FormTextField;

public final class NicknameDialogShowListener implements DialogInterface.OnShowListener {

    public final CardItemFragment fragment;
    public final AlertDialog dialog;
    public final FormTextField nicknameField;

    public NicknameDialogShowListener(CardItemFragment fragment, AlertDialog dialog, FormTextField nicknameField) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.nicknameField = nicknameField;
    }

    /**
     * getButton only returns the dialog's buttons after it is shown, which is why the rewiring
     * waits for onShow instead of happening while the dialog is built.
     */
    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // Replace the positive button's handler so the dialog stays open on invalid input
        this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new NicknameSaveListener(this.fragment, this.nicknameField, this.dialog));
    }
}
