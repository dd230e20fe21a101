/*
 * Dialog button that starts sign-up. It shows loading, stores the chosen username and password in
 * the shared enrollment state, and sends a register request built from that state and the device
 * id. SignUpCallback carries on from the reply.
 */
package app.ui.enrollment.flow;

import android.content.DialogInterface;

import app.request.RegisterRequest;
import app.session.SessionManager;
import app.common.ValidationUtils;

import com.selbevan.mobile.pls_android.views.enrollment.EnrollmentStepperActivity;

public final class SignUpOnClickListener implements DialogInterface.OnClickListener {
    public final EnrollmentStepperActivity activity;
    public final String username;
    public final String password;

    public SignUpOnClickListener(EnrollmentStepperActivity enrollmentStepperActivity, String username, String password) {
        this.activity = enrollmentStepperActivity;
        this.username = username;
        this.password = password;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        EnrollmentStepperActivity enrollmentStepperActivity = this.activity;
        enrollmentStepperActivity.showLoading();
        // Stored before the request because SignUpCallback logs in with these values and
        // ResultOnClickListener later returns them.
        enrollmentStepperActivity.enrollmentState.accountUsername = this.username;
        enrollmentStepperActivity.enrollmentState.accountPassword = this.password;
        EnrollmentState enrollmentState = enrollmentStepperActivity.enrollmentState;
        // Only the digits of the phone number are sent.
        enrollmentState.authService.register(new RegisterRequest(enrollmentState.firstName, enrollmentState.lastName, this.username, this.password, ValidationUtils.stripNonDigits(enrollmentState.phone), enrollmentState.email, SessionManager.instance.deviceId)).enqueue(new SignUpCallback(enrollmentState));
    }
}
