/*
 * Puts the first name, last name, phone and date-of-birth fields into a FormValidator and passes
 * the submit tap to a listener built around this activity, which can reach the presenter and
 * validator through public fields. showErrorAlert is the failure path. It always hides loading
 * first, then, unless the activity is finishing, shows a dialog. The dialog's OK button uses the
 * shared DismissDialogListener, and its other button gets a CallSupportClickListener for this
 * activity.
 */
package com.selbevan.mobile.pls_android.views.forgot_flow.forgot_username;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.forgotusername.CallSupportClickListener;
import app.forgotusername.DismissDialogListener;
import app.forgotusername.ForgotUsernamePresenter;
import app.forgotusername.SubmitClickListener;
import app.ui.base.HeaderActivity;
import app.ui.base.HeaderInfo;
import app.ui.input.FormValidator;

import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.uicomponents.form_text_field.FormTextField;

/**
 * Recovers a username from the owner's name, phone number and date of birth.
 */
public class ForgotUsernameActivity extends HeaderActivity {

    public ForgotUsernamePresenter presenter;
    public FormValidator formValidator;
    public FormTextField firstNameField, lastNameField, phoneField, dobField;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Presenter and validator are both created before any field or listener is wired.
        presenter = new ForgotUsernamePresenter(this);
        formValidator = new FormValidator();

        firstNameField = findViewById(R.id.forgot_username_firstname);
        lastNameField = findViewById(R.id.forgot_username_lastname);
        phoneField = findViewById(R.id.forgot_username_phone);
        dobField = findViewById(R.id.forgot_username_dob);
        formValidator.fields.add(firstNameField);
        formValidator.fields.add(lastNameField);
        formValidator.fields.add(phoneField);
        formValidator.fields.add(dobField);

        View submit = findViewById(R.id.forgot_username_submit);
        submit.setOnClickListener(new SubmitClickListener(this));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_forgot_username;
    }

    @Override
    public HeaderInfo getHeaderInfo() {
        return new HeaderInfo(getString(R.string.forgot_username_title), null, true);
    }

    /** Shows why the username could not be found, with an offer to call support. */
    public void showErrorAlert(String message) {
        hideLoading();
        // Showing a dialog on an activity that is finishing can fail with a window error, so the
        // dialog is skipped then. Loading has already been hidden either way.
        if (!isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(message);
            // OK sits in the negative slot and the call-support action in the positive one, so
            // calling support is the dialog's primary button.
            builder.setNegativeButton(getString(R.string.alert_dialog_ok_action_title), DismissDialogListener.INSTANCE);
            builder.setPositiveButton(getString(R.string.forgot_username_error_call), new CallSupportClickListener(this));
            builder.create().show();
        }
    }
}
