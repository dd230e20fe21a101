package app.mobile.client.core.ui.biometrics;

import android.view.View;

import com.selbevan.mobile.pls_android.views.biometrics.BiometricRegistrationActivity;

/**
 * The user declines biometric sign-in: the same as going back (the offer is switched off).
 */
public final class DisagreeClickListener implements View.OnClickListener {
    public final BiometricRegistrationActivity activity;

    public DisagreeClickListener(BiometricRegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Goes through the back handling, so declining and going back stay one code path.
        activity.onBackClicked();
    }
}
