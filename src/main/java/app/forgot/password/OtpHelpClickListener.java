/*
 * Shows the help text about the one-time code in an error dialog on the second forgot-password
 * screen.
 */
package app.forgot.password;

import android.view.View;

import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.forgot_flow.forgot_password.ForgotPasswordStepTwoActivity;

final public class OtpHelpClickListener implements View.OnClickListener {

    final public ForgotPasswordStepTwoActivity stepTwoActivity;

    public OtpHelpClickListener(ForgotPasswordStepTwoActivity stepTwoActivity) {
        this.stepTwoActivity = stepTwoActivity;
    }

    @Override
    public final void onClick(View v) {
        // A null title shows the help message with no heading.
        stepTwoActivity.showErrorWithTitle(null, stepTwoActivity.getString(R.string.enrollment_step_three_otp_help_message));
    }
}
