/*
 * Runs one tick of the resend-code countdown on the second forgot-password screen. While the count
 * is above zero it shows the count in the button label and lowers it by one. At zero it restores
 * the label, enables the button and stops the timer.
 */
package app.forgot.password;

import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.forgot_flow.forgot_password.ForgotPasswordStepTwoActivity.ResendTimerTask;

final public class ResendCodeTimerTask implements Runnable {

    final public ResendTimerTask timerTask;
    final public String format;

    public ResendCodeTimerTask(ResendTimerTask timerTask, String format) {
        this.timerTask = timerTask;
        this.format = format;
    }

    @Override
    public final void run() {
        // For example, starting at 3, three ticks show 3, 2 and 1, and the fourth tick finds 0 and
        // ends the countdown.
        if (timerTask.activity.resendCountdown > 0) {
            // The format string receives the remaining count, which then drops
            // by one per tick.
            timerTask.activity.resendButton.setText(String.format(format, timerTask.activity.resendCountdown));
            timerTask.activity.resendCountdown--;
            return;
        }
        // Countdown finished: allow resending and stop the timer
        timerTask.activity.resendButton.setText(timerTask.activity.getString(R.string.forgot_password_resend_code));
        timerTask.activity.resendButton.setEnabled(true);
        // cancel stops further ticks, and purge clears cancelled tasks from the timer's queue.
        timerTask.activity.resendTimer.cancel();
        timerTask.activity.resendTimer.purge();
    }
}
