/*
 * Forwards a tap to the activity's showDialogFragment with index 3.
 */
package app.xpress.benefits.enrollment;

import android.view.View;

import com.selbevan.mobile.pls_android.views.more.xpress_benefits.xpress_benefits_enrollment.XpressBenefitsEnrollmentActivity;

public final class StepFourClickListener implements View.OnClickListener {
    public final XpressBenefitsEnrollmentActivity activity;

    public StepFourClickListener(XpressBenefitsEnrollmentActivity xpressBenefitsEnrollmentActivity) {
        this.activity = xpressBenefitsEnrollmentActivity;
    }

    @Override
    public final void onClick(View view) {
        XpressBenefitsEnrollmentActivity xpressBenefitsEnrollmentActivity = this.activity;
        // 3 is the amount image's position in HelpDialogFragment's helpImageIds, and it is the
        // last valid index there.
        xpressBenefitsEnrollmentActivity.showDialogFragment(3);
    }
}
