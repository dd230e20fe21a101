/*
 * Forwards a tap to the activity's showDialogFragment with index 1.
 */
package app.xpress.benefits.enrollment;

import android.view.View;

import com.selbevan.mobile.pls_android.views.more.xpress_benefits.xpress_benefits_enrollment.XpressBenefitsEnrollmentActivity;

public final class StepTwoClickListener implements View.OnClickListener {
    public final XpressBenefitsEnrollmentActivity activity;

    public StepTwoClickListener(XpressBenefitsEnrollmentActivity xpressBenefitsEnrollmentActivity) {
        this.activity = xpressBenefitsEnrollmentActivity;
    }

    @Override
    public final void onClick(View view) {
        XpressBenefitsEnrollmentActivity xpressBenefitsEnrollmentActivity = this.activity;
        // 1 is the check number image's position in HelpDialogFragment's helpImageIds, just after
        // the name image.
        xpressBenefitsEnrollmentActivity.showDialogFragment(1);
    }
}
