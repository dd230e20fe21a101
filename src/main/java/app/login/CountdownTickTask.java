/*
 * One tick of the resend-code countdown: while seconds remain it writes the count into the resend
 * button through the format string and decrements the activity's counter; at zero it restores the
 * button label, enables it and stops the resend timer.
 */
package app.login;

import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.login.LoginActivity;
import com.selbevan.mobile.pls_android.views.login.LoginActivity.ResendCountdownTask;

/**
 * Handles countdown tick action for resend otp
 */

public final class CountdownTickTask implements Runnable {

	public final ResendCountdownTask timer;
	public final String format;

	public CountdownTickTask(ResendCountdownTask timer, String format) {
		this.timer = timer;
		this.format = format;
	}

	@Override
	public final void run() {
		LoginActivity loginActivity = timer.activity;
		int secondsLeft = loginActivity.resendSecondsLeft;
		// The count is shown before it is decremented, so a start of 3 shows 3, 2, 1, then the
		// reset.
		if (secondsLeft > 0) {
			loginActivity.resendButton.setText(String.format(format, Integer.valueOf(secondsLeft)));
			loginActivity.resendSecondsLeft--;

		} else {
			loginActivity.resendButton.setText(loginActivity.getString(R.string.forgot_password_resend_code));
			loginActivity.resendButton.setEnabled(true);
			loginActivity.resendTimer.cancel();
			loginActivity.resendTimer.purge();
		}
	}
}
