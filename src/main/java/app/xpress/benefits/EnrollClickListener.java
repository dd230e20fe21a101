/*
 * Opens the enrollment screen when the enroll control is tapped.
 */
package app.xpress.benefits;

import android.content.Intent;
import android.view.View;

import com.selbevan.mobile.pls_android.views.more.xpress_benefits.XpressBenefitsActivity;
import com.selbevan.mobile.pls_android.views.more.xpress_benefits.xpress_benefits_enrollment.XpressBenefitsEnrollmentActivity;

import java.util.Objects;

public final class EnrollClickListener implements View.OnClickListener {
    public final XpressBenefitsActivity activity;

    public EnrollClickListener(XpressBenefitsActivity xpressBenefitsActivity) {
        this.activity = xpressBenefitsActivity;
    }

    @Override
    public final void onClick(View view) {
        XpressBenefitsActivity xpressBenefitsActivity = this.activity;
        Objects.requireNonNull(xpressBenefitsActivity);
        // Started for a result with request code 0. EnrollmentSubmitCallback sets RESULT_OK before
        // finishing after a successful submit, so that result tells this screen the enrollment
        // went through.
        xpressBenefitsActivity.startActivityForResult(new Intent(xpressBenefitsActivity, XpressBenefitsEnrollmentActivity.class), 0);
    }
}
