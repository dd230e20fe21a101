/*
 * Runnable that fades the login overlay to fully transparent over two seconds, starting one second
 * after it runs.
 */
package app.login;

import com.selbevan.mobile.pls_android.views.login.LoginActivity;

public final class FadeOutTask implements Runnable {

	public final LoginActivity activity;
	public FadeOutTask(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.overlayView.animate().alpha(0.0F).setStartDelay(1000).setDuration(2000);
	}
}
