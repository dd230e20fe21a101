package app.enrollment.steps;

import android.view.View;

import com.selbevan.mobile.pls_android.views.enrollment.EnrollmentStepperActivity;

/**
 * Listener for the Privacy Policy text view
 */
public final class PrivacyPolicyClickListener implements View.OnClickListener {
    public final AccountInformationFragment fragment;

    /**
     * Constructor
     *
     * @param fragment Parent fragment
     */
    public PrivacyPolicyClickListener(final AccountInformationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        // The activity stays null unless the host is an EnrollmentStepperActivity, so clicks from
        // any other host do nothing.
        final EnrollmentStepperActivity activity = fragment.activity;
        if (activity != null) {
            activity.logEvent("user_enrollment_privacy_policy_viewed");
            // Opens the Privacy Policy document fetched when the enrollment screen opened.
            activity.openDocument(activity.enrollmentState.privacyPolicy);
        }
    }
}
