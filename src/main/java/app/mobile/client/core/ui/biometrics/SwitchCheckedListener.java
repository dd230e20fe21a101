/*
 * Reacts to the biometric sign-in switch. Turning it on starts the registration activity with the
 * session's username and refresh token under "u_e" and "p_e". Turning it off clears the stored
 * preferences through ApiFactory at once, with no confirmation.
 */
package app.mobile.client.core.ui.biometrics;

import android.content.Intent;
import android.widget.CompoundButton;

import api.ApiFactory;
import app.session.SessionManager;

import com.selbevan.mobile.pls_android.views.biometrics.BiometricRegistrationActivity;
import com.selbevan.mobile.pls_android.views.biometrics.BiometricsSettingsActivity;

/**
 * Biometric sign-in switch: off forgets the stored credentials, on opens the registration screen
 * with the same extras the login screen passes.
 */
public final class SwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final BiometricsSettingsActivity activity;

    public SwitchCheckedListener(BiometricsSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Android also calls this when the switch is set from code, so setting the checked state
        // programmatically triggers these same actions.
        if (isChecked) {
            Intent intent = new Intent(activity, BiometricRegistrationActivity.class);
            intent.putExtra("u_e", SessionManager.instance.username);
            // The value sent under "p_e" is the session's refresh token, not a typed password.
            intent.putExtra("p_e", SessionManager.instance.refreshToken);
            activity.startActivity(intent);
        } else {
            ApiFactory.clearPreferences(activity);
        }
    }
}
