/*
 * Screen asking the user to agree or disagree to biometric registration, with the two choices
 * handled by AgreeClickListener and DisagreeClickListener. Two string extras from the starting
 * intent are kept in username and password. Backing out, by hardware key or header button, records
 * the biometric preference as off and shows a non-cancelable prompt whose OK is handled by
 * ConsentOkListener.
 */
package com.selbevan.mobile.pls_android.views.biometrics;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;

import androidx.biometric.BiometricPrompt;

import androidx.appcompat.app.AlertDialog;

import api.ApiFactory;

import app.common.ScreenUtils;
import app.session.FontCache;
import app.ui.base.HeaderActivity;
import app.ui.base.HeaderInfo;
import app.mobile.client.core.ui.biometrics.AgreeClickListener;
import app.mobile.client.core.ui.biometrics.ConsentOkListener;
import app.mobile.client.core.ui.biometrics.DisagreeClickListener;

import com.google.android.material.button.MaterialButton;
import com.selbevan.mobile.pls_android.R;

public class BiometricRegistrationActivity extends HeaderActivity {

    public MaterialButton agreeButton;
    public MaterialButton disagreeButton;
    public BiometricPrompt biometricPrompt;

    /**
     * Built on the first back press and kept, so later back presses do not show it again.
     */
    public AlertDialog consentDialog;
    public String username, password;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_biometric_registration;
    }

    @Override
    public HeaderInfo getHeaderInfo() {
        return new HeaderInfo(getString(R.string.biometric_register_title), null, true);
    }

    @Override
    public void onBackPressed() {
        // A hardware back asks like the header's back; the prompt's OK leaves the screen.
        onBackClicked();
    }

    @Override
    public void onBackClicked() {
        if (consentDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Dialog));

            builder.setTitle(null);
            builder.setMessage(getString(R.string.biometric_register_settings_prompt));
            // Not cancelable, so only the OK button dismisses it.
            builder.setCancelable(false);
            builder.setPositiveButton(getString(R.string.alert_dialog_ok_action_title), new ConsentOkListener(this));

            consentDialog = builder.create();
            consentDialog.show();
            // getButton is read after show because AlertDialog creates its buttons only when the
            // dialog is shown, and returns null before that.
            consentDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ScreenUtils.getColorCompat(this, R.color.light_green));
        }
        // Runs on every back press, whether or not the dialog was just created.
        ApiFactory.saveBiometricPreference(this, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        // Either value is null when the intent lacks that extra.
        this.username = intent.getStringExtra("u_e");
        this.password = intent.getStringExtra("p_e");

        agreeButton = findViewById(R.id.biometric_register_agree_button);
        // Each button is set up only if the layout has it; font, text and listener are applied
        // together.
        if (agreeButton != null) {
            agreeButton.setTypeface(FontCache.instance.titleFont);
            agreeButton.setText(getString(R.string.biometric_legal_agree));
            agreeButton.setOnClickListener(new AgreeClickListener(this));
        }

        disagreeButton = findViewById(R.id.biometric_register_disagree_button);
        if (disagreeButton != null) {
            disagreeButton.setTypeface(FontCache.instance.titleFont);
            disagreeButton.setText(getString(R.string.biometric_legal_disagree));
            disagreeButton.setOnClickListener(new DisagreeClickListener(this));
        }
    }
}
