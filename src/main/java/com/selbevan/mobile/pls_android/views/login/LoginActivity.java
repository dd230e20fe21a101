package com.selbevan.mobile.pls_android.views.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import api.ApiFactory;
import app.common.KeyboardVisibilityObserver;
import app.login.BiometricAuthCallback;
import app.login.CountdownTickTask;
import app.login.DeviceCheckCallback;
import app.login.DismissLoginDialogListener;
import app.login.FadeOutTask;
import app.login.ForgotFlowClickListener;
import app.login.LoginCallback;
import app.login.LoginPresenter;
import app.login.OtpDialogClickListener;
import app.login.PushTokenCompleteListener;
import app.login.VersionCheckCallback;
import app.response.ApiError;
import app.response.MfaResponse;
import app.session.SessionManager;
import app.ui.base.BaseActivity;

import com.google.firebase.messaging.FirebaseMessaging;
import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.main.MainActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Start screen: the sign-in form, the footer and information links, a splash overlay that fades
 * out once the app version has been checked, and the new-device code dialog.
 */
public class LoginActivity extends BaseActivity {

    /** Seconds before a new sign-in code may be requested. */
    public static final int RESEND_WAIT_SECONDS = 90;

    public LoginPresenter presenter;
    public BiometricLoginManager biometricManager;
    public LoginUserDataFragment userDataFragment;

    /**
     * Whether the device supports biometrics, read once in onCreate.
     */
    public boolean biometricSupported;
    /**
     * Recomputed on each onResume from whether credentials are stored.
     */
    public boolean biometricEnrolled;

    /** The credentials of the last login attempt, reused after the new-device code is verified. */
    public String username;
    public String password;

    public ViewGroup rootLayout;
    public View overlayView;

    public Button resendButton;
    public int resendSecondsLeft;
    public Timer resendTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new LoginPresenter(this);

        rootLayout = findViewById(R.id.login_root);
        overlayView = findViewById(R.id.login_overlay);
        userDataFragment = (LoginUserDataFragment) getSupportFragmentManager().findFragmentById(R.id.login_user_data_fragment);

        biometricSupported = ApiFactory.isBiometricAvailable(this);
        biometricManager = new BiometricLoginManager(this);

        // A "timedOut" extra set to true shows the timeout notice before the version check starts.
        if (getIntent().getBooleanExtra("timedOut", false)) {
            showErrorWithTitle(getString(R.string.login_timed_out_title), getString(R.string.login_timed_out_message));
        }

        // The splash overlay stays until this check reports back.
        presenter.portalApi.getMobileVersion().enqueue(new VersionCheckCallback(presenter));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so credentials saved or cleared on another screen are reflected
        // on return.
        biometricEnrolled = ApiFactory.getStoredCredentials(this) != null;
        if (userDataFragment != null) {
            // The biometric prompt is offered only when the device supports it and credentials are
            // stored.
            userDataFragment.setBiometricsPromptVisible(biometricSupported && biometricEnrolled);
        }
    }

    @Override
    public void onDestroy() {
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_login;
    }

    /**
     * True when the server's version is newer than this app: the update screen replaces this one.
     * Otherwise the splash overlay fades out.
     */
    public void onVersionChecked(boolean updateRequired) {
        if (updateRequired) {
            startActivity(new Intent(this, UpdateRequiredActivity.class));
            finish();
            // Returns here so the overlay is not faded on a screen that is finishing.
            return;
        }
        // runOnUiThread runs the fade at once on the UI thread and posts it from any other thread.
        runOnUiThread(new FadeOutTask(this));
    }

    public void hideKeyboard() {
        KeyboardVisibilityObserver.hideKeyboard(this);
    }

    /**
     * With rememberMe, password holds the stored refresh token and username is not sent in the
     * request. Username is still kept and passed to LoginCallback.
     */
    public void login(String username, String password, boolean rememberMe) {
        this.username = username;
        this.password = password;
        showLoading();
        // Biometric sign-in (remember me): the stored secret is a refresh token, sent as a refresh grant.
        (rememberMe ? presenter.api.refreshToken("AndroidClient", password, "openid offline_access",
                "device_signature:" + SessionManager.instance.deviceId, "refresh_token")
                : presenter.api.requestToken("AndroidClient", username, password, "openid offline_access",
                "device_signature:" + SessionManager.instance.deviceId, "password"))
                .enqueue(new LoginCallback(presenter, rememberMe, username));
    }

    /**
     * The tokens are stored: fetch the profile (DeviceCheckCallback then opens the main screen)
     * and register the push token.
     */
    public void onLoginSuccess() {
        // Marked active before the profile and push-token calls start.
        SessionManager.instance.sessionActive = true;
        // Sends the access token already held by SessionManager as a Bearer header.
        presenter.api.getUserInfo("Bearer " + SessionManager.instance.accessToken)
                .enqueue(new DeviceCheckCallback(presenter));
        // Push-token registration runs alongside the profile request. Neither waits for the other.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new PushTokenCompleteListener(this));
    }

    /**
     * An MFA challenge opens the new-device dialog; any other error is shown with a way into the
     * forgot flow.
     */
    public void onLoginError(MfaResponse mfa, boolean rememberMe) {
        hideLoading();
        if (isFinishing()) {
            return;
        }
        // mfa must not be null. Its error code is compared case-sensitively, and a null code falls
        // through to the generic error.
        if ("MfaRequired".equals(mfa.getError())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.login_new_device_title);
            builder.setMessage(R.string.login_new_device_message);
            // Not cancelable: the user has to choose Cancel or send a code.
            builder.setCancelable(false);
            builder.setNegativeButton(R.string.alert_dialog_cancel_action_title, DismissLoginDialogListener.INSTANCE);
            builder.setPositiveButton(R.string.login_new_device_send_code, new OtpDialogClickListener(this, mfa.getMfaToken()));
            builder.create().show();
            // Returning here skips the biometric reset below, so stored credentials survive an MFA
            // challenge.
            return;
        }
        ApiError error = mfa.getIdError();
        // Falls back to the generic message when there is no error or it has no message.
        String message = error != null && error.getMessage() != null ? error.getMessage() : getString(R.string.login_error_message);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.login_error_title);
        builder.setMessage(message);
        builder.setNegativeButton(R.string.alert_dialog_ok_action_title, DismissLoginDialogListener.INSTANCE);
        builder.setPositiveButton(R.string.login_error_forgot_action, new ForgotFlowClickListener(this));
        builder.create().show();
        // Only a failed remembered login clears the stored credentials. A password login leaves
        // them.
        if (rememberMe) {
            onBiometricLoginFailed();
        }
    }

    /**
     * Always treated as a password login, so it never clears stored credentials.
     */
    public void showLoginError(MfaResponse mfa) {
        onLoginError(mfa, false);
    }

    /** Wrap-up before leaving for the next screen. */
    public void completeLogin() {
        hideLoading();
        if (userDataFragment != null) {
            userDataFragment.clearFields();
        }
    }

    /** The stored credentials can't be used: forget them and hide the biometric prompt. */
    public void onBiometricLoginFailed() {
        ApiFactory.clearPreferences(this);
        // Set here as well, so the prompt stays hidden until the next onResume checks again.
        biometricEnrolled = false;
        if (userDataFragment != null) {
            userDataFragment.setBiometricsPromptVisible(false);
        }
        hideLoading();
    }

    /**
     * The login action always goes through the biometric prompt.
     */
    public void onLoginAction() {
        biometricManager.authenticate();
    }

    public void showInvalidInputError() {
        showError(getString(R.string.login_invalid_input_error));
    }

    public void startResendCountdown() {
        // No countdown runs while resendButton is null.
        if (resendButton == null) {
            return;
        }
        resendButton.setEnabled(false);
        resendSecondsLeft = RESEND_WAIT_SECONDS;
        // Cancelling the previous timer keeps a restart from leaving two countdowns running.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        resendTimer = new Timer();
        // Delay 0 and period 1000 ms: the first tick runs at once. At fixed rate, delayed ticks
        // run back to back.
        resendTimer.scheduleAtFixedRate(new ResendCountdownTask(this, getString(R.string.login_verification_resend_wait)), 0, 1000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 0 is the forgot flow, 1 enrollment and 2 biometric registration. Screens
        // must be started with these for their results to land here.
        if (requestCode == 0) {
            // Forgot flow: OK is a recovered username, FIRST_USER a password that was reset.
            if (resultCode == RESULT_OK) {
                // The recovered username is read from SessionManager.userId, not from the result
                // intent.
                if (userDataFragment != null && SessionManager.instance.userId != null) {
                    userDataFragment.userNameField.setText(SessionManager.instance.userId);
                }
                showAlertDialog(getString(R.string.login_username_recovered_title),
                        getString(R.string.login_username_recovered_message), getString(R.string.alert_dialog_ok_action_title));
            } else if (resultCode == RESULT_FIRST_USER) {
                showAlertDialog(getString(R.string.login_password_reset_title),
                        getString(R.string.login_password_reset_message), getString(R.string.alert_dialog_ok_action_title));
            }
        } else if (requestCode == 1) {
            // Enrollment finished: sign in with the new account.
            if (resultCode == RESULT_OK && data != null) {
                // Either extra may be null if missing. login stores them as they are.
                login(data.getStringExtra("enrollment_form_data_username"),
                        data.getStringExtra("enrollment_form_data_password"), false);
            }
        } else if (requestCode == 2) {
            // Biometric registration answered either way: go on to the main screen.
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
        }
    }

    /** Shows the system biometric prompt; a success logs in with the stored credentials. */
    public static class BiometricLoginManager {
        public final LoginActivity activity;
        public final BiometricPrompt prompt;

        public BiometricLoginManager(LoginActivity activity) {
            this.activity = activity;
            // BiometricPrompt must be built before the activity is started. Building it here runs
            // during onCreate.
            this.prompt = new BiometricPrompt(activity, ContextCompat.getMainExecutor(activity), new BiometricAuthCallback(activity));
        }

        public void authenticate() {
            BiometricPrompt.PromptInfo info = new BiometricPrompt.PromptInfo.Builder()
                    .setTitle(activity.getString(R.string.biometric_login_title))
                    .setSubtitle(activity.getString(R.string.biometric_login_subtitle))
                    .setNegativeButtonText(activity.getString(R.string.alert_dialog_cancel_action_title))
                    .build();
            prompt.authenticate(info);
        }

        /** The user closed the prompt: the password form stays in use. */
        public void onCancelled() {
            activity.hideLoading();
            if (activity.userDataFragment != null) {
                activity.userDataFragment.passwordField.editText.requestFocus();
            }
        }
    }

    /** Ticks the new-device code's resend countdown once a second on the UI thread. */
    public static class ResendCountdownTask extends TimerTask {
        /**
         * Holds the activity until the timer is cancelled in onDestroy or by a restart.
         */
        public final LoginActivity activity;
        public final String format;

        public ResendCountdownTask(LoginActivity activity, String format) {
            this.activity = activity;
            this.format = format;
        }

        @Override
        public void run() {
            // Timer runs on its own thread, and views change only on the UI thread.
            activity.runOnUiThread(new CountdownTickTask(this, format));
        }
    }
}
