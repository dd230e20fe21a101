/*
 * A login form fragment that holds the user name and password fields, the sign-in button and a
 * biometrics prompt icon, and keeps them in step as the user types. Both fields are registered
 * with a FormValidator, and text watchers on each re-enable sign-in only when both fields hold
 * text. The biometrics icon shows only when setBiometricsPromptVisible has turned it on and the
 * password is empty; the password watcher keeps this true while typing. All view fields are
 * assigned in onCreateView, so clearFields and setBiometricsPromptVisible must not be called
 * before it.
 */
package com.selbevan.mobile.pls_android.views.login;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.session.FontCache;
import app.ui.input.FormValidator;
import app.common.ValidationUtils;
import app.login.ForgotLoginInfoClickListener;
import app.login.LoginActionClickListener;
import app.login.SignInClickListener;

import com.google.android.material.button.MaterialButton;
import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.uicomponents.form_text_field.FormTextField;

public class LoginUserDataFragment extends Fragment {
    public Activity activity;
    public Context appContext;
    public FormValidator formValidator;

    public FormTextField userNameField;
    public FormTextField passwordField;
    public MaterialButton signInButton;
    public ImageView biometricsPromptButton;

    /**
     * Remembers the caller's biometrics choice so the password watcher can re-show the icon when
     * the password is cleared.
     */
    public boolean biometricsPromptVisible;

    /**
     * Empties both fields and drops their focus; clearing the text also fires the watchers, which
     * disables sign-in and may show the biometrics icon.
     */
    public void clearFields() {
        this.userNameField.setText(null);
        this.userNameField.clearFocus();

        this.passwordField.setText(null);
        this.passwordField.clearFocus();
    }

    public void setBiometricsPromptVisible(boolean visible) {
        this.biometricsPromptVisible = visible;

        // Shows the icon only if it is enabled and the password is empty; e.g. visible true with
        // password "abc" still gives GONE.
        this.biometricsPromptButton.setVisibility((visible && this.passwordField.getText().equals("")) ? View.VISIBLE : View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_login_user_data, container, false);
        this.activity = this.getActivity();

        if (this.activity != null) {
            // appContext stays null if the fragment has no activity at this point.
            this.appContext = this.activity.getApplicationContext();
        }

        this.formValidator = new FormValidator();

        // user name
        this.userNameField = layout.findViewById(R.id.user_name);
        if (this.userNameField != null) {
            // Adds a user-name rule keyed by the given string and matched with SINGLE_DOT_PATTERN,
            // which the validator checks along with the field's other rules.
            this.userNameField.validationRules.put("", ValidationUtils.SINGLE_DOT_PATTERN);

            // The watcher dereferences signInButton and passwordField, which are assigned further
            // down, so it relies on no text change firing before this method finishes.
            this.userNameField.editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Sign-in is enabled only when both fields have text; e.g. user name "a" with
                    // an empty password leaves it disabled.
                    LoginUserDataFragment.this.signInButton.setEnabled(s.length() > 0 && LoginUserDataFragment.this.passwordField.getText().length() > 0);
                }
            });

            this.formValidator.fields.add(this.userNameField);
        }

        // password
        this.passwordField = layout.findViewById(R.id.user_password);
        if (this.passwordField != null) {
            // The password field gets its rule set from addPasswordRules instead of a single
            // pattern like the user name.
            this.passwordField.addPasswordRules();

            this.passwordField.editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    LoginUserDataFragment.this.signInButton.setEnabled(s.length() > 0 && LoginUserDataFragment.this.userNameField.getText().length() > 0);

                    // The icon is only toggled while biometrics are enabled; typing hides it, and
                    // deleting back to zero characters shows it again.
                    if (LoginUserDataFragment.this.biometricsPromptVisible)
                        LoginUserDataFragment.this.biometricsPromptButton.setVisibility((s.length() == 0) ? View.VISIBLE : View.GONE);
                }
            });

            this.formValidator.fields.add(this.passwordField);
        }

        // user biometrics prompt button
        this.biometricsPromptButton = layout.findViewById(R.id.user_password_biometrics_prompt);
        this.biometricsPromptButton.setOnClickListener(new LoginActionClickListener(this));

        // sign in button
        this.signInButton = layout.findViewById(R.id.sign_in);
        this.signInButton.setTypeface(FontCache.instance.titleFont);
        // The click listener receives the fragment and so has access to the public fields,
        // including formValidator, for the sign-in flow.
        this.signInButton.setOnClickListener(new SignInClickListener(this));

        // forgot information button
        TextView forgotInformation = layout.findViewById(R.id.forgot_information);
        forgotInformation.setTypeface(FontCache.instance.titleFont, Typeface.BOLD);
        forgotInformation.setOnClickListener(new ForgotLoginInfoClickListener(this));

        return layout;
    }
}
