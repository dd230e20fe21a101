/*
 * Forwards a tap to the activity's showDialogFragment with index 0.
 */
package app.xpress.benefits.enrollment;

import android.view.View;

import com.selbevan.mobile.pls_android.views.more.xpress_benefits.xpress_benefits_enrollment.XpressBenefitsEnrollmentActivity;

public final class StepOneClickListener implements View.OnClickListener {
    public final XpressBenefitsEnrollmentActivity activity;

    public StepOneClickListener(XpressBenefitsEnrollmentActivity xpressBenefitsEnrollmentActivity) {
        this.activity = xpressBenefitsEnrollmentActivity;
    }

    @Override
    public final void onClick(View view) {
        XpressBenefitsEnrollmentActivity xpressBenefitsEnrollmentActivity = this.activity;
        // 0 is the name image's position in HelpDialogFragment's helpImageIds.
        // StepOneRepeatClickListener passes the same index.
        xpressBenefitsEnrollmentActivity.showDialogFragment(0);
    }
}
