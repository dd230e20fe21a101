/*
 * Starts the forgot-username screen from the forgot-flow screen when the button is tapped.
 */
package app.forgot;

import android.content.Intent;
import android.view.View;

import com.selbevan.mobile.pls_android.views.forgot_flow.ForgotFlowActivity;
import com.selbevan.mobile.pls_android.views.forgot_flow.forgot_username.ForgotUsernameActivity;

public final class ForgotUsernameClickListener implements View.OnClickListener {

    final public ForgotFlowActivity forgotFlowActivity;

    public ForgotUsernameClickListener(ForgotFlowActivity forgotFlowActivity) {
        this.forgotFlowActivity = forgotFlowActivity;
    }

    @Override
    public final void onClick(View view) {
        // Request code 0 keeps this result apart from the password flow, which uses 1.
        forgotFlowActivity.startActivityForResult(new Intent(forgotFlowActivity.getApplicationContext(), ForgotUsernameActivity.class), 0);
    }
}
