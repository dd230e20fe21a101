/*
 * Shows a help message about not receiving a code when the help text is tapped, as an error dialog
 * with no title.
 */
package app.enrollment.steps;

import android.view.View;

import app.ui.base.BaseActivity;

import com.selbevan.mobile.pls_android.R;

/**
 * Listener for the no code help text view
 */
public final class NoCodeHelpClickListener implements View.OnClickListener {
    public final AccountVerificationFragment fragment;

    /**
     * Constructor
     *
     * @param fragment Parent fragment
     */
    public NoCodeHelpClickListener(final AccountVerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        final BaseActivity activity = fragment.activity;
        // The activity is only set when the host is the enrollment stepper, so a tap otherwise
        // does nothing.
        if (activity != null) {
            activity.showErrorWithTitle(null, fragment.getString(R.string
                    .enrollment_step_three_otp_help_message));
        }
    }
}
