package app.mobile.client.core.ui.biometrics;

import android.content.DialogInterface;

import com.selbevan.mobile.pls_android.views.biometrics.BiometricRegistrationActivity;

/**
 * OK on the "you can turn this on in settings" note: leaves the registration screen.
 */
public final class ConsentOkListener implements DialogInterface.OnClickListener {
    public final BiometricRegistrationActivity activity;

    public ConsentOkListener(BiometricRegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Closes the screen without setting a result here, unlike the agree path, which sets
        // RESULT_OK first.
        activity.finish();
    }
}
