/*
 * Validates the change-password form on submit and, when it passes, sends the request and hands
 * the result to ChangePasswordCallback. Field-level rules come from the activity's form validator.
 * Two cross-field rules are checked only after that validator passes.
 */
package app.more.changepassword;

import android.view.View;

import app.request.PasswordChangeRequest;
import app.session.SessionManager;

import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.more.change_password.ChangePasswordActivity;

public final class ChangePasswordSubmitListener implements View.OnClickListener {
    public final ChangePasswordActivity activity;

    public ChangePasswordSubmitListener(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ChangePasswordActivity activity = this.activity;
        boolean valid = activity.formValidator.isValid();
        if (valid) {
            // Both checks run, so both errors can appear together: for example, current "abc", new
            // "abc" and confirm "abd" mark the new field as matching the current one and the
            // confirm field as a mismatch.
            if (activity.currentPassword.getText().equals(activity.newPassword.getText())) {
                activity.newPassword.setError(activity.getString(R.string.text_field_password_match_error));
                valid = false;
            }

            if (!activity.newPassword.getText().equals(activity.confirmPassword.getText())) {
                activity.confirmPassword.setError(activity.getString(R.string.text_field_password_mismatch_error));
                valid = false;
            }
        }

        if (valid) {
            // The loading indicator shown here is hidden by ChangePasswordCallback on every
            // outcome.
            activity.showLoading();
            ChangePasswordRequest presenter = activity.presenter;
            String currentPassword = activity.currentPassword.getText();
            String newPassword = activity.newPassword.getText();
            PasswordChangeRequest payload = new PasswordChangeRequest(currentPassword, newPassword, SessionManager.instance.deviceId);
            // The first argument joins the session's token type and access token with one space,
            // so type "Bearer" and token "xyz" give "Bearer xyz".
            presenter.api.changePassword(
                    SessionManager.instance.tokenType + " " + SessionManager.instance.accessToken,
                    payload
            ).enqueue(new ChangePasswordCallback(presenter));
        }
    }
}
