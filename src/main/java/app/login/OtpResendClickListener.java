/*
 * Resend-button handler that asks the presenter for another SMS code with the same token and
 * restarts the activity's resend countdown.
 */
package app.login;

import android.view.View;

import com.selbevan.mobile.pls_android.views.login.LoginActivity;

/**
 * Requests a new SMS code and restarts the resend countdown
 */
public final class OtpResendClickListener implements View.OnClickListener {

	public final LoginActivity activity;
    public final String token;

	public OtpResendClickListener(LoginActivity activity, String token) {
		this.activity = activity;
		this.token = token;
	}

	@Override
	public final void onClick(View view) {
		activity.presenter.requestSmsOtp(token);
		activity.startResendCountdown();
	}
}
