/*
 * Closes the change-password screen when the success dialog's positive button is pressed, by
 * finishing the activity it was built with; the dialog and button arguments are not read.
 */
package app.more.changepassword;

import android.content.DialogInterface;

import com.selbevan.mobile.pls_android.views.more.change_password.ChangePasswordActivity;

public final class ChangePasswordDismissListener implements DialogInterface.OnClickListener {
    public final ChangePasswordActivity activity;

    public ChangePasswordDismissListener(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
