/*
 * Dialog button handler that opens the forgot-credentials flow from the login screen.
 */
package app.login;

import android.content.DialogInterface;
import android.content.Intent;

import com.selbevan.mobile.pls_android.views.forgot_flow.ForgotFlowActivity;
import com.selbevan.mobile.pls_android.views.login.LoginActivity;

public final class ForgotFlowClickListener implements DialogInterface.OnClickListener {

	public final LoginActivity activity;
	public ForgotFlowClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		Intent intent = new Intent(activity.getApplicationContext(), ForgotFlowActivity.class);
		// Started for a result under request code 0, so the outcome of this flow comes back to the
		// login activity with that code.
		activity.startActivityForResult(intent, 0);
	}
}
