/*
 * Dialog button handler that logs an event and then opens the phone dialer prefilled with a fixed
 * support number, showing a short toast instead when no app can take the dial intent.
 */
package app.forgotusername;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.forgot_flow.forgot_username.ForgotUsernameActivity;

/**
 * Opens the dialer with the support phone number
 */
public final class CallSupportClickListener implements DialogInterface.OnClickListener {

	public final ForgotUsernameActivity activity;
	public CallSupportClickListener(ForgotUsernameActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		// The event is logged before launching, so it is recorded even on a device without a
		// dialer.
		activity.logEvent("user_call_PLS");
		Intent dialer = new Intent(Intent.ACTION_DIAL);
		dialer.setData(Uri.parse("tel:" + "5550100199"));
		try {
			activity.startActivity(dialer);
		} catch (ActivityNotFoundException exception) {
			// Catching ActivityNotFoundException keeps a dialer-less device from crashing.
			Toast.makeText(activity, R.string.dialer_activity_not_found, Toast.LENGTH_SHORT).show();
		}
	}
}
