/*
 * Collects a username and passes the send-code tap to a listener built around this activity, which
 * can reach the controller and username field through their public fields. When a screen started
 * with request code 0 returns RESULT_OK, this screen also closes with RESULT_OK, so the success
 * reaches the screen that opened this one.
 */
package com.selbevan.mobile.pls_android.views.forgot_flow.forgot_password;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.ui.base.HeaderActivity;
import app.ui.base.HeaderInfo;

import app.forgot.password.ForgotPasswordStepOneController;
import app.forgot.password.ResetPasswordPromptListener;

import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.uicomponents.form_text_field.FormTextField;

/**
 * First step of the password reset: the username to send a reset code to.
 */
public class ForgotPasswordStepOneActivity extends HeaderActivity {

    public ForgotPasswordStepOneController controller;
    public FormTextField usernameField;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the listener is attached, so the controller is in place before any click
        // can happen.
        controller = new ForgotPasswordStepOneController(this);
        usernameField = findViewById(R.id.forgot_password_username);
        View submit = findViewById(R.id.forgot_password_send_code);
        submit.setOnClickListener(new ResetPasswordPromptListener(this));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_forgot_password_step_one;
    }

    @Override
    public HeaderInfo getHeaderInfo() {
        return new HeaderInfo(getString(R.string.forgot_password_title), null, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Step two reset the password: pass the success on to the forgot flow.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            // Only request code 0 together with RESULT_OK gets here; a cancel or any other result
            // leaves this screen open so the username can be tried again.
            setResult(RESULT_OK);
            finish();
        }
    }
}
