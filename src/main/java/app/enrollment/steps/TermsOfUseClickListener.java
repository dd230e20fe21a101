package app.enrollment.steps;

import android.view.View;

import com.selbevan.mobile.pls_android.views.enrollment.EnrollmentStepperActivity;

/**
 * Listener for the Terms of Use text view
 */
public final class TermsOfUseClickListener implements View.OnClickListener {
    public final AccountInformationFragment fragment;

    /**
     * Constructor
     *
     * @param fragment Parent fragment
     */
    public TermsOfUseClickListener(final AccountInformationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        // The activity reference is only set when the host is an EnrollmentStepperActivity, so a
        // null check guards against other hosts.
        final EnrollmentStepperActivity activity = fragment.activity;
        if (activity != null) {
            activity.logEvent("user_enrollment_termsofuse_viewed");
            // Opens the Terms of Use document fetched when the enrollment screen opened.
            activity.openDocument(activity.enrollmentState.termsOfUse);
        }
    }
}
