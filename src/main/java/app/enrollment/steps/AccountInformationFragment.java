package app.enrollment.steps;

import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.common.ValidationUtils;
import app.ui.enrollment.flow.SignUpOnClickListener;
import app.ui.input.FormValidator;

import com.stepstone.stepper.BlockingStep;
import com.stepstone.stepper.VerificationError;

import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.uicomponents.form_text_field.FormTextField;
import com.selbevan.mobile.pls_android.views.enrollment.EnrollmentStepperActivity;
import com.stepstone.stepper.StepperLayout;

/**
 * This fragment represents the UI where the user enters the username, password,
 * password confirmation, and options
 */
public class AccountInformationFragment extends Fragment implements BlockingStep {

    public TextView termsView, privacyView;
    public CheckBox termsCheckBox; // Field for the accept terms of use checkbox
    public FormValidator formValidator;
    public EnrollmentStepperActivity activity;
    public FormTextField usernameField, passwordField, passwordConfirmField;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_enrollment_account_information, container, false);
        // Set reference to activity
        if (getActivity() instanceof EnrollmentStepperActivity) {
            activity = (EnrollmentStepperActivity) getActivity();
        }
        // Create form validator.
        formValidator = new FormValidator();
        // Fetch view references.
        usernameField = view.findViewById(R.id.enrollment_account_info_username);
        // Username field is not null - add single period validation and listener
        if (usernameField != null) {
            // The message is the rule key, so adding another rule with the same message would
            // replace this pattern.
            usernameField.validationRules.put(getString(R.string.text_field_single_period_rule),
                    ValidationUtils.SINGLE_DOT_PATTERN);
            usernameField.setOnFocusChangeListener(new UsernameFocusListener(this));
            formValidator.fields.add(usernameField);
        }
        passwordField = view.findViewById(R.id.enrollment_account_info_password);
        // Password field is not null - add restrictions
        if (passwordField != null) {
            passwordField.addPasswordRules();
            formValidator.fields.add(passwordField);
        }
        passwordConfirmField = view.findViewById(R.id.enrollment_account_info_password_confirm);
        // Confirm password field is not null - add restrictions
        if (passwordConfirmField != null) {
            passwordConfirmField.addPasswordRules();
            formValidator.fields.add(passwordConfirmField);
        }
        termsView = view.findViewById(R.id.enrollment_account_info_terms);
        if (termsView != null) {
            termsView.setOnClickListener(new TermsOfUseClickListener(this));
        }
        privacyView = view.findViewById(R.id.enrollment_account_info_privacy);
        if (privacyView != null) {
            privacyView.setOnClickListener(new PrivacyPolicyClickListener(this));
        }
        // The checkbox gets no null guard here, but the next-step handler reads it directly.
        termsCheckBox = view.findViewById(R.id.enrollment_account_info_checkbox);
        return view;
    }

    @Override
    public VerificationError verifyStep() {
        return null; // No implementation needed
    }

    @Override
    public void onError(final VerificationError stepData) {
        // No implementation needed
    }

    @Override
    public void onCompleteClicked(final StepperLayout.OnCompleteClickedCallback callback) {
        // Do nothing
    }

    /**
     * Advancing needs valid fields, a strict username pattern, matching passwords and a checked
     * terms box. On success it shows a confirmation dialog and does not call callback, so
     * advancing is left to SignUpOnClickListener.
     */
    @Override
    public void onNextClicked(final StepperLayout.OnNextClickedCallback callback) {
        // Check validator and username to determine whether to proceed
        boolean proceed = formValidator.isValid() && usernameField
                .validatePattern(ValidationUtils.INVALID_CHARS_STRICT_PATTERN,
                        getString(R.string.text_field_invalid_characters_username_rule));
        // Check if the password matches
        if (proceed) {
            // Matching runs only after the field rules pass, so a mismatch error never hides a
            // rule error.
            if (!passwordField.getText().equals(passwordConfirmField.getText())) {
                passwordConfirmField.setError(getString(R.string
                        .text_field_password_mismatch_error));
                // Validate failed; prevent from proceeding
                proceed = false;
            }
            // Ensure the terms checkbox is checked
            if (activity != null && !termsCheckBox.isChecked()) {
                // Because this check needs the activity, the terms box is only enforced when one
                // is present.
                final EnrollmentStepperActivity activity = this.activity;
                activity.showErrorWithTitle(null, activity.getString(R.string
                        .enrollment_legal_checkbox_error));
                proceed = false;
            }
        }
        // Validate and send OTP
        if (activity != null && proceed) {
            // OTP; get values
            final String username = usernameField.getText();
            final String password = passwordField.getText();
            // Create message
            final EnrollmentStepperActivity activity = this.activity;
            // The dialog title ends with the phone number saved by the previous step.
            final String message = activity.getString(R.string.enrollment_otp_dialog_title) +
                    " "+ activity.enrollmentState.phone;
            //Create alert dialog
            final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(
                    activity, R.style.AlertDialog));
            dialogBuilder.setTitle(message);
            dialogBuilder.setMessage(R.string.enrollment_otp_dialog_message);
            // The first action has no listener, so it only dismisses the dialog.
            dialogBuilder.setNegativeButton(R.string.enrollment_otp_dialog_action_one_title, null);
            // The username and password are taken here and handed to the sign-up listener.
            dialogBuilder.setPositiveButton(R.string.enrollment_otp_dialog_action_two_title,
                    new SignUpOnClickListener(activity, username, password));
            dialogBuilder.create().show();
        }
    }

    @Override
    public void onBackClicked(final StepperLayout.OnBackClickedCallback callback) {
        callback.goToPrevStep(); // Method is required to go to the previous step
    }

    @Override
    public void onSelected() {
        // Do nothing
    }
}
