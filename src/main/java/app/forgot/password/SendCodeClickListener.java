/*
 * Asks the identity service to send a new code by SMS from the second forgot-password screen;
 * StepTwoOtpResponseCallback handles the reply.
 */
package app.forgot.password;

import android.view.View;

import app.request.ProviderLoginRequest;
import app.session.SessionManager;

import com.selbevan.mobile.pls_android.views.forgot_flow.forgot_password.ForgotPasswordStepTwoActivity;

final public class SendCodeClickListener implements View.OnClickListener {

    final public ForgotPasswordStepTwoActivity stepTwoActivity;

    public SendCodeClickListener(ForgotPasswordStepTwoActivity stepTwoActivity) {
        this.stepTwoActivity = stepTwoActivity;
    }

    @Override
    public final void onClick(View view) {
        stepTwoActivity.showLoading();
        // The progress view is shown alongside the loading indicator, and this listener does not
        // hide it again.
        stepTwoActivity.progressView.setVisibility(View.VISIBLE);
        final ForgotPasswordStepTwoController controller = stepTwoActivity.controller;
        // The stored username is trimmed before sending, so stray spaces do not reach the service.
        controller.service.forgotPassword(new ProviderLoginRequest(controller.username.trim(), "sms", SessionManager.instance.deviceId)).enqueue(new StepTwoOtpResponseCallback(controller));
    }
}
