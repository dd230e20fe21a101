/*
 * Runnable that, when run, shows the login activity's titled error alert using the
 * biometric-corrupt title and message strings; it keeps no state beyond the activity.
 */
package app.login;

import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.login.LoginActivity;

public final class BiometricErrorTask implements Runnable {

	public final LoginActivity activity;
	public BiometricErrorTask(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		String title = activity.getString(R.string.biometric_error_corrupt_title);
		String message = activity.getString(R.string.biometric_error_corrupt_message);
		activity.showErrorWithTitle(title, message);
	}
}
