/*
 * Runs once the code dialog is shown and installs OtpConfirmClickListener on the positive button.
 * An AlertDialog's buttons only exist after show, so getButton would return null earlier.
 */
package app.login;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.selbevan.mobile.pls_android.uicomponents.form_text_field.FormTextField;
import com.selbevan.mobile.pls_android.views.login.LoginActivity;

public final class OtpDialogShowListener implements DialogInterface.OnShowListener {
    public final LoginActivity activity;
    public final AlertDialog dialog;
    public final FormTextField codeField;

    /**
     * The dialog and field passed in must be the very ones displayed, because the confirm handler
     * validates codeField and dismisses this dialog.
     */
    public OtpDialogShowListener(LoginActivity activity, AlertDialog dialog, FormTextField codeField) {
        this.activity = activity;
        this.dialog = dialog;
        this.codeField = codeField;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // replace the positive button's handler so the dialog only closes once a valid code was entered
        this.dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setOnClickListener(new OtpConfirmClickListener(this.activity, this.codeField, this.dialog));
    }
}
