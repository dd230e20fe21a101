/*
 * Forwards a tap to showDialogFragment with index 0, the same index StepOneClickListener uses, so
 * a second control can open the same help.
 */
package app.xpress.benefits.enrollment;

import android.view.View;

import com.selbevan.mobile.pls_android.views.more.xpress_benefits.xpress_benefits_enrollment.XpressBenefitsEnrollmentActivity;

public final class StepOneRepeatClickListener implements View.OnClickListener {
    public final XpressBenefitsEnrollmentActivity activity;

    public StepOneRepeatClickListener(XpressBenefitsEnrollmentActivity xpressBenefitsEnrollmentActivity) {
        this.activity = xpressBenefitsEnrollmentActivity;
    }

    @Override
    public final void onClick(View view) {
        XpressBenefitsEnrollmentActivity xpressBenefitsEnrollmentActivity = this.activity;
        // 0 matches the name image's position in HelpDialogFragment's helpImageIds.
        xpressBenefitsEnrollmentActivity.showDialogFragment(0);
    }
}
