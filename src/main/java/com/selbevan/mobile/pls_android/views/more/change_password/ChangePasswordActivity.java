package com.selbevan.mobile.pls_android.views.more.change_password;

import android.os.Bundle;

import app.ui.base.HeaderActivity;
import app.ui.base.HeaderInfo;
import app.more.changepassword.ChangePasswordRequest;
import app.more.changepassword.ChangePasswordSubmitListener;
import app.ui.input.FormValidator;

import com.google.android.material.button.MaterialButton;
import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.uicomponents.form_text_field.FormTextField;

/**
 * Activity class to display the Change Password screen
 */
public class ChangePasswordActivity extends HeaderActivity {

    /// PRESENTER ///

    /// The custom presenter to handle password changes
    public ChangePasswordRequest presenter;

    /// Form Validator
    public FormValidator formValidator;

    /// Password Fields
    public FormTextField currentPassword,
            newPassword,
            confirmPassword;

    @Override
    public HeaderInfo getHeaderInfo() {
        return new HeaderInfo(getString(R.string.update_password_title), null, true);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_update_password;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout lookups below rely on the base activity having set up the screen, so this
        // call has to come first.
        super.onCreate(savedInstanceState);

        // Create new Change Password request object
        presenter = new ChangePasswordRequest(this);

        // Initialize form validator
        formValidator = new FormValidator();

        // Get current password field and set input rules
        currentPassword = findViewById(R.id.update_password_current_password);
        // A field missing from the layout is skipped rather than failing. In that case the
        // validator checks only the fields that were found.
        if (currentPassword != null) {
            // Sets the password input rules
            currentPassword.addPasswordRules();

            // Assign the field to the form validator
            formValidator.fields.add(currentPassword);
        }

        // Get new password field and set input rules
        newPassword = findViewById(R.id.update_password_new_password);
        // Fields join the validator in screen order: current, new, then confirm.
        if (newPassword != null)
        {
            // Sets the password input rules
            newPassword.addPasswordRules();

            // Assign the field to the form validator
            formValidator.fields.add(newPassword);
        }

        // Get confirm password field and set input rules
        confirmPassword = findViewById(R.id.update_password_confirm_password);
        if (confirmPassword != null)
        {
            // Sets the password input rules
            confirmPassword.addPasswordRules();

            // Assign the field to the form validator
            formValidator.fields.add(confirmPassword);
        }

        // The submit listener gets this activity so it can reach the presenter and the validator's
        // fields. Both are assigned above, before any tap can happen.
        MaterialButton changePasswordButton = findViewById(R.id.update_password_submit_button);
        // If the button is absent, the screen still opens but offers no way to submit.
        if(changePasswordButton != null)
        {
            // Submit the password change when the user taps the button
            changePasswordButton.setOnClickListener(new ChangePasswordSubmitListener(this));
        }
    }
}
