/*
 * Closes the enrollment activity from a dialog button. It holds only the activity and ignores both
 * the dialog and the button index.
 */
package app.ui.enrollment.flow;

import android.content.DialogInterface;

import com.selbevan.mobile.pls_android.views.enrollment.EnrollmentStepperActivity;

public final class FinishOnClickListener implements DialogInterface.OnClickListener {
    public final EnrollmentStepperActivity activity;

    public FinishOnClickListener(EnrollmentStepperActivity enrollmentStepperActivity) {
        this.activity = enrollmentStepperActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.activity.finish();
    }
}
