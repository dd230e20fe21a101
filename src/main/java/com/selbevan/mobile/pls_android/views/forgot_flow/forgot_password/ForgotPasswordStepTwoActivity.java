/*
 * Passes the "username" extra to the controller, puts the code and both password fields into a
 * FormValidator, and connects the resend, help and submit buttons to listeners built around this
 * activity. startResendCountdown disables the resend button, sets resendCountdown to
 * RESEND_WAIT_SECONDS and replaces any running Timer with a new one. Each tick of that Timer posts
 * a ResendCodeTimerTask to the UI thread, along with the wait format string.
 * proceedToPasswordReset runs the same countdown again after a new code is sent, and onDestroy
 * cancels the timer.
 */
package com.selbevan.mobile.pls_android.views.forgot_flow.forgot_password;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.ui.base.HeaderActivity;
import app.ui.base.HeaderInfo;
import app.ui.input.FormValidator;

import app.forgot.password.ForgotPasswordStepTwoController;
import app.forgot.password.OtpHelpClickListener;
import app.forgot.password.ResendCodeTimerTask;
import app.forgot.password.ResetPasswordClickListener;
import app.forgot.password.SendCodeClickListener;

import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.uicomponents.form_text_field.FormTextField;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Second step of the password reset: the code sent by SMS and the new password. Step one has
 * already sent a code, so the resend countdown starts at once.
 */
public class ForgotPasswordStepTwoActivity extends HeaderActivity {

    /** Seconds before another code may be requested. */
    public static final int RESEND_WAIT_SECONDS = 90;

    public ForgotPasswordStepTwoController controller;
    public FormValidator formValidator;
    public FormTextField codeField, passwordField, confirmPasswordField;
    public View progressView;
    public Button resendButton;
    /**
     * Seconds left before a resend is allowed. This class only resets it, to RESEND_WAIT_SECONDS,
     * each time a countdown starts.
     */
    public int resendCountdown;
    /**
     * Set by every countdown start. Each restart cancels the previous Timer first, so this
     * activity has at most one ticking.
     */
    public Timer resendTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStringExtra returns null when the starter passed no "username" extra, and that null
        // goes to the controller unchecked.
        controller = new ForgotPasswordStepTwoController(this, getIntent().getStringExtra("username"));
        formValidator = new FormValidator();

        codeField = findViewById(R.id.forgot_password_code);
        passwordField = findViewById(R.id.forgot_password_new_password);
        confirmPasswordField = findViewById(R.id.forgot_password_confirm_password);
        passwordField.addPasswordRules();
        confirmPasswordField.addPasswordRules();
        formValidator.fields.add(codeField);
        formValidator.fields.add(passwordField);
        formValidator.fields.add(confirmPasswordField);

        progressView = findViewById(R.id.forgot_password_progress);
        resendButton = findViewById(R.id.forgot_password_resend);
        resendButton.setOnClickListener(new SendCodeClickListener(this));
        findViewById(R.id.forgot_password_help).setOnClickListener(new OtpHelpClickListener(this));
        findViewById(R.id.forgot_password_submit).setOnClickListener(new ResetPasswordClickListener(this));

        // Must come after resendButton is found, because the countdown's first step disables that
        // button.
        startResendCountdown();
    }

    @Override
    public void onDestroy() {
        // A Timer runs on its own thread, separate from the activity lifecycle. Without this
        // cancel it would keep posting a tick every second after the screen is gone.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_forgot_password_step_two;
    }

    @Override
    public HeaderInfo getHeaderInfo() {
        return new HeaderInfo(getString(R.string.forgot_password_title), null, true);
    }

    /** A new code was sent: the form is ready again and the countdown restarts. */
    public void proceedToPasswordReset() {
        progressView.setVisibility(View.GONE);
        // Clears the old code so the new SMS code is typed into an empty field.
        codeField.setText(null);
        codeField.editText.requestFocus();
        startResendCountdown();
    }

    public void startResendCountdown() {
        resendButton.setEnabled(false);
        resendCountdown = RESEND_WAIT_SECONDS;
        // If this cancel were skipped, restarting during a countdown would leave two timers
        // running, each posting a tick every second.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        resendTimer = new Timer();
        // A delay of 0 fires the first tick at once, then one every 1000 ms. With fixed-rate
        // scheduling, late ticks run in quick succession to catch up.
        resendTimer.scheduleAtFixedRate(new ResendTimerTask(this, getString(R.string.forgot_password_resend_wait)), 0, 1000);
    }

    /** Ticks the resend countdown once a second on the UI thread. */
    public static class ResendTimerTask extends TimerTask {
        /**
         * The task holds the activity itself, and the Timer keeps the task until it is cancelled.
         */
        public final ForgotPasswordStepTwoActivity activity;
        public final String format;

        public ResendTimerTask(ForgotPasswordStepTwoActivity activity, String format) {
            this.activity = activity;
            this.format = format;
        }

        @Override
        public void run() {
            // Timer calls run on its background thread, so the tick is posted to the UI thread
            // before it touches any views.
            activity.runOnUiThread(new ResendCodeTimerTask(this, format));
        }
    }
}
