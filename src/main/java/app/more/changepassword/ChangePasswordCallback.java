/*
 * Handles the result of the password-change call that ChangePasswordSubmitListener enqueues, and
 * reaches the screen through the ChangePasswordRequest it is given. Each outcome first hides the
 * loading indicator that the submit listener showed. A successful response logs an event and shows
 * a success dialog whose OK button finishes the activity. An unsuccessful response or a transport
 * failure shows an error dialog on the same screen instead.
 */
package app.more.changepassword;

import android.view.ContextThemeWrapper;

import androidx.appcompat.app.AlertDialog;

import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.more.change_password.ChangePasswordActivity;

import api.ApiFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordCallback implements Callback<String> {
    public final ChangePasswordRequest presenter;

    public ChangePasswordCallback(ChangePasswordRequest presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful()) {
            ChangePasswordActivity activity = presenter.activity;
            activity.hideLoading();
            activity.logEvent("user_change_password");

            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AlertDialog));
            builder.setTitle(R.string.update_password_success_title);
            builder.setMessage(R.string.update_password_success_message);
            // ChangePasswordDismissListener finishes the activity, and because the dialog is not
            // cancellable, tapping OK is the only way to close it.
            builder.setPositiveButton(R.string.alert_dialog_ok_action_title, new ChangePasswordDismissListener(activity));
            // the dialog can't be cancelled
            builder.setCancelable(false);
            builder.create().show();
        } else {
            ChangePasswordActivity activity = presenter.activity;
            // The message shown to the user is parsed by ApiFactory from this response's error
            // body, against this activity.
            String message = ApiFactory.parseErrorResponse(activity, response.errorBody()).getMessage();
            activity.hideLoading();
            activity.showErrorWithTitle(
                    activity.getString(R.string.update_password_failure_title),
                    message
            );
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        ChangePasswordActivity activity = presenter.activity;
        // No detail from the Throwable reaches the user; every transport failure shows the same
        // generic string.
        String errorMessage = activity.getString(R.string.general_parsing_error);
        activity.hideLoading();
        activity.showErrorWithTitle(
                activity.getString(R.string.update_password_failure_title),
                errorMessage
        );
    }
}
