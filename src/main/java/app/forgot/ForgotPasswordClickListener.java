/*
 * Starts the first forgot-password step from the forgot-flow screen when the button is tapped.
 */
package app.forgot;

import android.content.Intent;
import android.view.View;

import com.selbevan.mobile.pls_android.views.forgot_flow.ForgotFlowActivity;
import com.selbevan.mobile.pls_android.views.forgot_flow.forgot_password.ForgotPasswordStepOneActivity;

public final class ForgotPasswordClickListener implements View.OnClickListener {

    final public ForgotFlowActivity forgotFlowActivity;

    public ForgotPasswordClickListener(ForgotFlowActivity forgotFlowActivity) {
        this.forgotFlowActivity = forgotFlowActivity;
    }

    @Override
    public final void onClick(View view) {
        // Request code 1, against 0 for the forgot-username listener, lets the forgot-flow
        // activity tell which flow returned a result.
        forgotFlowActivity.startActivityForResult(new Intent(forgotFlowActivity.getApplicationContext(), ForgotPasswordStepOneActivity.class), 1);
    }
}
