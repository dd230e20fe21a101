/*
 * Confirm action of the reset-code dialog. It sends a forgot-password request by SMS for the
 * entered username; StepOneResponseCallback handles the reply.
 */
package app.forgot.password;

import android.content.DialogInterface;

import app.request.ProviderLoginRequest;
import app.session.SessionManager;

import com.selbevan.mobile.pls_android.views.forgot_flow.forgot_password.ForgotPasswordStepOneActivity;

final public class SendResetCodeClickListener implements DialogInterface.OnClickListener {

    final public ForgotPasswordStepOneActivity stepOneActivity;

    public SendResetCodeClickListener(ForgotPasswordStepOneActivity stepOneActivity) {
        this.stepOneActivity = stepOneActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // With no username field, nothing is sent and no loading indicator appears.
        if (stepOneActivity.usernameField != null) {
            stepOneActivity.showLoading();
            final ForgotPasswordStepOneController controller = stepOneActivity.controller;
            final String username = stepOneActivity.usernameField.getText().trim();
            // The device id comes from the shared session and is sent along with the username.
            controller.service.forgotPassword(new ProviderLoginRequest(username.trim(), "sms", SessionManager.instance.deviceId)).enqueue(new StepOneResponseCallback(controller));
        }
    }
}
