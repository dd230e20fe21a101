/*
 * Collects first name, last name, phone and email for enrollment and copies them into the
 * activity's shared EnrollmentState when Next is pressed. onCreateView wires the fields and
 * registers each one found with a single FormValidator. onNextClicked advances only when that
 * validator passes. onSelected refills the fields from the same state when the step is shown
 * again. The account step later reads the stored phone to build its code dialog.
 */
package app.enrollment.steps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.common.ValidationUtils;
import app.ui.enrollment.flow.EnrollmentState;
import app.ui.input.FormValidator;

import com.stepstone.stepper.BlockingStep;
import com.stepstone.stepper.VerificationError;

import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.uicomponents.form_text_field.FormTextField;
import com.selbevan.mobile.pls_android.views.enrollment.EnrollmentStepperActivity;
import com.stepstone.stepper.StepperLayout;

/**
 * This fragment represents the UI where the user enters their first and last
 * name, phone, and email
 */
public class UserInformationFragment extends Fragment implements BlockingStep {

    /**
     * Holds only the fields that were found in the layout, and the name fields also carry a
     * name-pattern rule.
     */
    public FormValidator formValidator;
    /**
     * Stays null if the host is not EnrollmentStepperActivity, which turns saving and restoring
     * into no-ops.
     */
    public EnrollmentStepperActivity activity;
    public FormTextField firstNameField, lastNameField, phoneField, emailField; // Fields for the first name, last name, phone, and email address

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_enrollment_user_information, container, false);
        // Set reference to activity
        if (getActivity() instanceof EnrollmentStepperActivity) {
            activity = (EnrollmentStepperActivity) getActivity();
        }
        // Create form validator.
        formValidator = new FormValidator();
        // Fetch view references.
        firstNameField = view.findViewById(R.id.enrollment_user_information_firstname);
        if (firstNameField != null) {
            // The rule is stored under its error text, so both name fields share one message,
            // while phone and email get no extra rule here.
            firstNameField.validationRules.put(getString(R.string.text_field_invalid_characters), ValidationUtils.NAME_PATTERN);
            formValidator.fields.add(firstNameField);
        }
        lastNameField = view.findViewById(R.id.enrollment_user_information_lastname);
        if (lastNameField != null) {
            lastNameField.validationRules.put(getString(R.string.text_field_invalid_characters), ValidationUtils.NAME_PATTERN);
            formValidator.fields.add(lastNameField);
        }
        phoneField = view.findViewById(R.id.enrollment_user_information_phone);
        if (phoneField != null) {
            formValidator.fields.add(phoneField);
        }
        emailField = view.findViewById(R.id.enrollment_user_information_email);
        if (emailField != null) {
            formValidator.fields.add(emailField);
        }
        return view;
    }

    /**
     * Does nothing unless every registered field is valid and the activity is known, so the
     * stepper stays on this step. The fields are read without null checks, so all four are
     * expected in the layout.
     */
    @Override
    public void onNextClicked(final StepperLayout.OnNextClickedCallback callback) {
        // Check validation and proceed
        if (formValidator.isValid() && activity != null) {
            // Save values
            final String
                firstName = firstNameField.getText(),
                lastName = lastNameField.getText(),
                phone = phoneField.getText(),
                email = emailField.getText();
            final EnrollmentState enrollmentState = activity.enrollmentState;
            enrollmentState.firstName = firstName;
            enrollmentState.lastName = lastName;
            enrollmentState.phone = phone;
            enrollmentState.email = email;
            // Values are written before advancing so the next step can already read them, for
            // example the phone shown in the code dialog.
            callback.goToNextStep();
        }
    }

    /**
     * The callback is not called, so Back does not move the stepper from this step.
     */
    @Override
    public void onBackClicked(final StepperLayout.OnBackClickedCallback callback) {
        // No implementation needed
    }

    @Override
    public void onSelected() {
        // Set text values in UI based on what is in memory
        if (activity != null) {
            // Fills each field from memory, so returning to this step shows what was entered
            // before Next.
            final EnrollmentState enrollmentState = activity.enrollmentState;
            final String[] values = new String[] {
                enrollmentState.firstName,
                enrollmentState.lastName,
                enrollmentState.phone,
                enrollmentState.email
            };
            firstNameField.setText(values[0]);
            lastNameField.setText(values[1]);
            phoneField.setText(values[2]);
            emailField.setText(values[3]);
        }
    }

    /**
     * Returning null tells the stepper there is no verification error, and the real check is in
     * onNextClicked.
     */
    @Override
    public VerificationError verifyStep() {
        return null;
    }

    @Override
    public void onError(final VerificationError stepData) {
        // No implementation needed
    }

    @Override
    public void onCompleteClicked(final StepperLayout.OnCompleteClickedCallback callback) {
        // No implementation needed
    }
}
