package app.enrollment.steps;

import com.selbevan.mobile.pls_android.R;

/**
 * Handles the countdown ticking off seconds
 */
public final class CountdownTick implements Runnable {
    public final AccountVerificationFragment.CountdownTask task;
    public final String template;

    /**
     * Constructor
     *
     * @param task Countdown task containing a reference to the enrollment fragment
     * @param template Button text format for the remaining seconds
     */
    public CountdownTick(final AccountVerificationFragment.CountdownTask task, final String template) {
        this.task = task;
        this.template = template;
    }

    /**
     * Runs on the UI thread once a second. The button shows the count before it is decremented, so
     * with 90 it shows 90 down to 1, and the following tick re-enables it.
     */
    @Override
    public void run() {
        final AccountVerificationFragment fragment = task.fragment;
        // Check if seconds are remaining
        if (fragment.secondsRemaining > 0) {
            fragment.resendButton.setText(String.format(template, fragment.secondsRemaining));
            fragment.secondsRemaining--;
        } else {
            // Reaching this block means the timer has elapsed. Change button UI and remove timer
            // from memory
            fragment.resendButton.setText(fragment.getString(R.string.enrollment_step_three_otp_button));
            fragment.resendButton.setEnabled(true);
            // Cancelling stops further ticks and purge drops the cancelled task, so the timer ends
            // after the enabled state is restored.
            fragment.countdownTimer.cancel();
            fragment.countdownTimer.purge();
        }
    }
}
