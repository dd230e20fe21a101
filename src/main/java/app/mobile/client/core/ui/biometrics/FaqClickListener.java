/*
 * Starts the FAQ activity from the biometric settings screen without finishing it, so going back
 * returns to settings.
 */
package app.mobile.client.core.ui.biometrics;

import android.content.Intent;
import android.view.View;

import com.selbevan.mobile.pls_android.views.biometrics.BiometricsSettingsActivity;
import com.selbevan.mobile.pls_android.views.faq.FaqActivity;

/**
 * Opens the FAQ from the biometric settings screen.
 */
public final class FaqClickListener implements View.OnClickListener {
    public final BiometricsSettingsActivity activity;

    public FaqClickListener(BiometricsSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, FaqActivity.class));
    }
}
