/*
 * On a click, checks the activity's form validator and, only when the form is valid, shows loading
 * and enqueues a forgot-username request built from the form fields and the session device id;
 * ForgotUsernameCallback handles the result asynchronously.
 */
package app.forgotusername;

import android.view.View;

import app.request.ProfileRequest;
import app.common.ValidationUtils;
import app.session.SessionManager;

import com.selbevan.mobile.pls_android.views.forgot_flow.forgot_username.ForgotUsernameActivity;

/**
 * Creates an enqueued retrofit2 Call to submit a username request when the form is valid
 */
public final class SubmitClickListener implements View.OnClickListener {

	public final ForgotUsernameActivity activity;
	public SubmitClickListener(ForgotUsernameActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (activity.formValidator.isValid()) {
			activity.showLoading();
			// Names are trimmed and the phone is reduced to its digits before sending, while the
			// date of birth goes as typed.
			activity.presenter.service.forgotUsername(new ProfileRequest(
                    /* firstName  */ activity.firstNameField.getText().trim(),
                    /* lastName   */ activity.lastNameField.getText().trim(),
                    /* phone      */ ValidationUtils.stripNonDigits(activity.phoneField.getText()),
                    /* dob        */ activity.dobField.getText(),
                    /* deviceId   */ SessionManager.instance.deviceId))
                    .enqueue(new ForgotUsernameCallback(activity.presenter));
		}
	}
}
