/*
 * Dialog button handler for the login screen: whichever button is pressed, it only asks the
 * activity to hide the soft keyboard and does not dismiss the dialog itself.
 */
package app.login;

import android.content.DialogInterface;

import com.selbevan.mobile.pls_android.views.login.LoginActivity;

public final class ActivityRetryClickListener implements DialogInterface.OnClickListener {
    public final LoginActivity activity;

    public ActivityRetryClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.hideKeyboard();
    }
}
