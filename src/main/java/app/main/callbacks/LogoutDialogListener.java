/*
 * Dialog button handler that shows the activity's loading indicator and asks its presenter to log
 * out. The which argument is never checked, so every button of the dialog it is attached to logs
 * out.
 */
package app.main.callbacks;

import android.content.DialogInterface;

import com.selbevan.mobile.pls_android.views.main.MainActivity;

public final class LogoutDialogListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public LogoutDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
// Log the user out
activity.showLoading();
activity.presenter.logout();
    }
}
