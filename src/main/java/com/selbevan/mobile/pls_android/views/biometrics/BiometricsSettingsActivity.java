/*
 * Settings screen with an FAQ link and a switch showing whether ApiFactory holds stored
 * credentials; changes to the switch go to SwitchCheckedListener.
 */
package com.selbevan.mobile.pls_android.views.biometrics;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.session.SessionManager;
import api.ApiFactory;
import app.ui.base.HeaderActivity;
import app.ui.base.HeaderInfo;
import app.mobile.client.core.ui.biometrics.FaqClickListener;
import app.mobile.client.core.ui.biometrics.SwitchCheckedListener;

import com.selbevan.mobile.pls_android.R;

public class BiometricsSettingsActivity extends HeaderActivity {
    @Override
    public int getLayoutResId() {
        return R.layout.activity_biometric_settings;
    }

    @Override
    public HeaderInfo getHeaderInfo() {
        return new HeaderInfo(getString(R.string.biometric_settings_title), null, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView faqLink = findViewById(R.id.biometric_settings_faq);
        faqLink.setOnClickListener(new FaqClickListener(this));

        TextView disabledMessage = findViewById(R.id.biometric_settings_disabled_message);
        SwitchCompat biometricSwitch = findViewById(R.id.biometric_settings_switch);

        if (biometricSwitch != null) {
            // Checked exactly when stored credentials exist.
            biometricSwitch.setChecked(ApiFactory.getStoredCredentials(this) != null);
            // Disabled only when credentials are stored and no session is active, which is the one
            // case where the disabled message is shown.
            biometricSwitch.setEnabled(SessionManager.instance.sessionActive || ApiFactory.getStoredCredentials(this) == null);
            disabledMessage.setVisibility(biometricSwitch.isEnabled() ? View.GONE : View.VISIBLE);
            // Attached after setChecked so the initial state does not reach the listener.
            biometricSwitch.setOnCheckedChangeListener(new SwitchCheckedListener(this));
        }
    }
}
