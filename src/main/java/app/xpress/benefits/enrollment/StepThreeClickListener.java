/*
 * Forwards a tap to the activity's showDialogFragment with index 2.
 */
package app.xpress.benefits.enrollment;

import android.view.View;

import com.selbevan.mobile.pls_android.views.more.xpress_benefits.xpress_benefits_enrollment.XpressBenefitsEnrollmentActivity;

public final class StepThreeClickListener implements View.OnClickListener {
    public final XpressBenefitsEnrollmentActivity activity;

    public StepThreeClickListener(XpressBenefitsEnrollmentActivity xpressBenefitsEnrollmentActivity) {
        this.activity = xpressBenefitsEnrollmentActivity;
    }

    @Override
    public final void onClick(View view) {
        XpressBenefitsEnrollmentActivity xpressBenefitsEnrollmentActivity = this.activity;
        // 2 is the date image's position in HelpDialogFragment's helpImageIds, between the check
        // number and the amount.
        xpressBenefitsEnrollmentActivity.showDialogFragment(2);
    }
}
