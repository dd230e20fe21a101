/*
 * OK handler for the enrollment-complete dialog. It returns RESULT_OK with the new account's
 * username and password as intent extras, read from the shared enrollment state that
 * SignUpOnClickListener filled, then finishes the activity.
 */
package app.ui.enrollment.flow;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.selbevan.mobile.pls_android.views.enrollment.EnrollmentStepperActivity;

public final class ResultOnClickListener implements DialogInterface.OnClickListener {
    public final EnrollmentStepperActivity activity;

    public ResultOnClickListener(EnrollmentStepperActivity enrollmentStepperActivity) {
        this.activity = enrollmentStepperActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        EnrollmentStepperActivity enrollmentStepperActivity = this.activity;
        Intent intent = new Intent();
        // These extra keys must match the ones the caller reads from the result intent.
        intent.putExtra("enrollment_form_data_username", enrollmentStepperActivity.enrollmentState.accountUsername);
        intent.putExtra("enrollment_form_data_password", enrollmentStepperActivity.enrollmentState.accountPassword);
        enrollmentStepperActivity.setResult(Activity.RESULT_OK, intent);
        enrollmentStepperActivity.finish();
    }
}
