/*
 * On agree, builds a BiometricPrompt bound to the activity, keeps it in activity.biometricPrompt,
 * and starts authentication with a title and a cancel button. Only the success callback is
 * overridden. Success saves the username and password the activity holds, turns the biometric
 * preference on, returns RESULT_OK and closes the screen. A failed attempt, an error or cancel
 * leaves the screen open with nothing stored.
 */
package app.mobile.client.core.ui.biometrics;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import api.ApiFactory;

import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.biometrics.BiometricRegistrationActivity;

/**
 * The user agrees to biometric sign-in: once the biometric prompt succeeds, the credentials are
 * stored encrypted and the biometric preference is set.
 */
public final class AgreeClickListener implements View.OnClickListener {
    public final BiometricRegistrationActivity activity;

    public AgreeClickListener(BiometricRegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The main-thread executor delivers the callback on the UI thread, where finishing the
        // activity is allowed.
        activity.biometricPrompt = new BiometricPrompt(activity, ContextCompat.getMainExecutor(activity),
                new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                        // Credentials are saved before the preference is set, so the preference is
                        // turned on only after the save call has returned.
                        ApiFactory.saveCredentials(activity, activity.username, activity.password);
                        ApiFactory.saveBiometricPreference(activity, true);
                        // Tells an activity that started this screen for a result that
                        // registration completed.
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    }
                });
        // PromptInfo requires negative button text when device credentials are not allowed, so
        // build() depends on this call.
        activity.biometricPrompt.authenticate(new BiometricPrompt.PromptInfo.Builder()
                .setTitle(activity.getString(R.string.biometric_register_title))
                .setNegativeButtonText(activity.getString(R.string.alert_dialog_cancel_action_title))
                .build());
    }
}
