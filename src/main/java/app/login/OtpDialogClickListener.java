/*
 * Dialog button handler for the new-device check: it asks the presenter to send an SMS code, logs
 * the event, builds a non-cancelable dialog with a code input and a resend button, shows it, then
 * starts the resend countdown. Cancel is handled by ActivityRetryClickListener.
 */
package app.login;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.uicomponents.form_text_field.FormTextField;
import com.selbevan.mobile.pls_android.views.login.LoginActivity;

/**
 * Requests an SMS code and shows the code input dialog
 */

public final class OtpDialogClickListener implements DialogInterface.OnClickListener {

	public final LoginActivity activity;
    public final String token;

	public OtpDialogClickListener(LoginActivity activity, String token) {
		this.activity = activity;
		this.token = token;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		activity.presenter.requestSmsOtp(token);
		activity.logEvent("user_login_new_device_trigger_otp");
		LayoutInflater inflater = activity.getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.view_one_input_otp_verification, activity.rootLayout, false);
		FormTextField formTextField = dialogView.findViewById(R.id.input);
		// The resend button is stored on the activity, where each countdown tick reads and updates
		// it.
		activity.resendButton = dialogView.findViewById(R.id.resend);
		if (activity.resendButton != null) {
			activity.resendButton.setOnClickListener(new OtpResendClickListener(activity, token));
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(null);

		builder.setMessage(activity.getString(R.string.login_verification_text));
		builder.setView(dialogView);
		builder.setCancelable(false);

		builder.setNegativeButton(activity.getString(R.string.login_verification_code_cancel), new ActivityRetryClickListener(activity));
		// The positive button gets no listener here; the show listener set below receives the
		// dialog and the input field instead.
		builder.setPositiveButton(activity.getString(R.string.login_verification_code_verify),null);
		AlertDialog dialog = builder.create();
		dialog.setOnShowListener(new OtpDialogShowListener(activity, dialog, formTextField));
		dialog.show();
		activity.startResendCountdown();
	}
}
