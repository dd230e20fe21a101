package app.enrollment.steps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ui.enrollment.flow.EnrollmentState;
import app.ui.enrollment.flow.VerifyOtpCallback;

import com.stepstone.stepper.BlockingStep;
import com.stepstone.stepper.VerificationError;

import com.google.android.material.button.MaterialButton;
import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.uicomponents.form_text_field.FormTextField;
import com.selbevan.mobile.pls_android.views.enrollment.EnrollmentStepperActivity;
import com.stepstone.stepper.StepperLayout;

import java.util.Timer;
import java.util.TimerTask;

/**
 * This fragment represents the Step Three UI, which is where the user enters the OTP received via
 * SMS and submits it for verification
 */
public class AccountVerificationFragment extends Fragment implements BlockingStep {

    public TextView noCodeHelpView;
    public MaterialButton resendButton;
    public Timer countdownTimer;
    public FormTextField usernameField, codeField;
    // Counts down the seconds left before a resend option is available
    public int secondsRemaining;
    public EnrollmentStepperActivity activity;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Fetch view references
        final View view = inflater.inflate(R.layout.fragment_enrollment_account_verification, container, false);
        // Set reference to activity
        if (getActivity() instanceof EnrollmentStepperActivity) {
            activity = (EnrollmentStepperActivity) getActivity();
        }
        usernameField = view.findViewById(R.id.enrollment_account_verification_username);
        codeField = view.findViewById(R.id.enrollment_account_verification_code);
        noCodeHelpView = view.findViewById(R.id.enrollment_account_verification_no_code_help);
        if (noCodeHelpView != null) {
            noCodeHelpView.setOnClickListener(new NoCodeHelpClickListener(this));
        }
        resendButton = view.findViewById(R.id.enrollment_account_verification_resend);
        if (resendButton != null) {
            resendButton.setOnClickListener(new ResendClickListener(this));
        }
        return view;
    }

    @Override
    public void onDestroy() {
        // Cancels the countdown timer on teardown, so ticks stop posting to a detached view.
        super.onDestroy();
        // Removes the timer from memory
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer.purge();
        }
    }

    /**
     * Called when the step is shown. Any existing timer is cancelled first, so re-entering the
     * step never leaves two countdowns writing to the button.
     */
    @Override
    public void onSelected() {
        // Configure the OTP UI
        if (usernameField != null && activity != null) {
            usernameField.setText(activity.enrollmentState.accountUsername);
            usernameField.disable();
            if (countdownTimer != null) {
                countdownTimer.cancel();
                countdownTimer.purge();
            }
            // Start countdown now that the fragment has rendered
            startResendCountdown();
        }
    }

    @Override
    public VerificationError verifyStep() {
        return null; // No implementation needed
    }

    @Override
    public void onError(final VerificationError stepData) {
        // No implementation needed
    }

    @Override
    public void onNextClicked(final StepperLayout.OnNextClickedCallback callback) {
        // Do nothing
    }

    /**
     * Stops the countdown before going back, so no tick runs against the departed step. The
     * activity is assumed non-null here.
     */
    @Override
    public void onBackClicked(final StepperLayout.OnBackClickedCallback callback) {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer.purge();
        }
        activity.showVerificationBackDialog();
    }

    /**
     * Function for starting the countdown timer between OTP resends. Makes the resend button
     * "disabled" and starts the countdown
     */
    public final void startResendCountdown() {
        resendButton.setEnabled(false);
        final String template = getString(R.string.enrollment_step_three_otp_button_wait);
        secondsRemaining = 90;
        countdownTimer = new Timer();
        final TimerTask timerTask = new CountdownTask(this, template);
        countdownTimer.scheduleAtFixedRate(timerTask, 0, 1000);
    }

    /**
     * Handles the UI changes while the countdown timer is running.
     */
    static class CountdownTask extends TimerTask {
        final AccountVerificationFragment fragment;
        private final String template;

        /**
         * Constructor
         *
         * @param fragment Fragment whose resend button shows the countdown
         * @param template Text template
         */
        CountdownTask(final AccountVerificationFragment fragment, final String template) {
            this.fragment = fragment;
            this.template = template;
        }

        @Override
        public void run() {
            fragment.activity.runOnUiThread(new CountdownTick(this, template));
        }
    }

    /**
     * Sends the entered code for verification
     */
    @Override
    public void onCompleteClicked(final StepperLayout.OnCompleteClickedCallback callback) {
        if (activity != null && codeField != null && codeField.validate()) {
            // OTP field is valid, so send it for verification
            final EnrollmentStepperActivity activity = this.activity;
            final String code = codeField.getText();
            activity.showLoading();
            final EnrollmentState enrollmentState = activity.enrollmentState;
            enrollmentState.authService.verifyMfaCode("Bearer " + enrollmentState.accessToken, "sms", code, "android")
                    .enqueue(new VerifyOtpCallback(enrollmentState));
        }
    }
}
