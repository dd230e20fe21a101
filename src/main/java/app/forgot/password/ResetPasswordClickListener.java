/*
 * Checks the reset form on the second forgot-password screen and, if it passes, sends the new
 * password and code to the identity service. The result is handled by
 * ResetPasswordResponseCallback.
 */
package app.forgot.password;

import android.view.View;

import app.request.SignUpRequest;
import app.session.SessionManager;

import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.forgot_flow.forgot_password.ForgotPasswordStepTwoActivity;

final public class ResetPasswordClickListener implements View.OnClickListener {

    final public ForgotPasswordStepTwoActivity stepTwoActivity;

    public ResetPasswordClickListener(ForgotPasswordStepTwoActivity stepTwoActivity) {
        this.stepTwoActivity = stepTwoActivity;
    }

    @Override
    public final void onClick(View view) {
        boolean isValid = stepTwoActivity.formValidator.isValid();
        // The match check only runs when the other rules pass, so at most one extra error is
        // added. String equals compares the contents of the two fields.
        if (isValid && !stepTwoActivity.passwordField.getText().equals(stepTwoActivity.confirmPasswordField.getText())) {
            isValid = false;
            stepTwoActivity.confirmPasswordField.setError(stepTwoActivity.getString(R.string.text_field_password_mismatch_error));
        }

        if (isValid) {
            // Loading is shown before the request; the callback hides it on every outcome.
            stepTwoActivity.showLoading();
            final ForgotPasswordStepTwoController controller = stepTwoActivity.controller;
            final String activationCode = stepTwoActivity.codeField.getText();
            final String password = stepTwoActivity.passwordField.getText();
            // The request combines the username from step one, the device id, the new password,
            // the "sms" channel and the entered code.
            final SignUpRequest signUpRequest = new SignUpRequest(controller.username, SessionManager.instance.deviceId, password, "sms", activationCode);
            controller.service.resetPassword(signUpRequest).enqueue(new ResetPasswordResponseCallback(controller));
        }
    }
}
