package app.enrollment.steps;

import android.view.View;

import com.selbevan.mobile.pls_android.views.enrollment.EnrollmentStepperActivity;

/**
 * Listener for the resend button. Sends the OTP again and restarts the countdown timer
 */
public final class ResendClickListener implements View.OnClickListener {
    public final AccountVerificationFragment fragment;

    /**
     * Constructor
     *
     * @param fragment Parent fragment
     */
    public ResendClickListener(final AccountVerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        // The activity is used without a null check, so this listener assumes the fragment is
        // hosted by an EnrollmentStepperActivity.
        final EnrollmentStepperActivity activity = fragment.activity;
        // Call sendOtp() again, and start the countdown
        activity.showLoading();
        activity.enrollmentState.sendOtp(true);
        // This replaces countdownTimer without cancelling any timer still running. The button is
        // disabled by the countdown, which keeps it from being pressed mid-countdown.
        fragment.startResendCountdown();
        // After a resend, the no-code help link becomes visible.
        if (fragment.noCodeHelpView != null) {
            fragment.noCodeHelpView.setVisibility(View.VISIBLE);
        }
    }
}
