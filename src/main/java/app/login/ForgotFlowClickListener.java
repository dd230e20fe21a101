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
		LoginActivity loginActivity = this.activity;
		Intent intent = new Intent(loginActivity.getApplicationContext(), ForgotFlowActivity.class);
		// Request code 0 lets the login screen tell this result apart from the biometric one (2).
		loginActivity.startActivityForResult(intent, 0);
	}
}
