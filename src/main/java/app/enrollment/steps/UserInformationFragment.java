package app.enrollment.steps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.common2.ValidationUtils;
import app.ui.enrollment.flow.EnrollmentState;
import app.ui.input.FormValidator;

import c.h.a.a_2;
import c.h.a.f_2;

import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.uicomponents.form_text_field.FormTextField;
import com.selbevan.mobile.pls_android.views.enrollment.EnrollmentStepperActivity;
import com.stepstone.stepper.StepperLayout;

/**
 * This fragment represents the UI where the user enters their first and last
 * name, phone, and email
 */
public class UserInformationFragment extends Fragment implements a_2 {

    public FormValidator formValidator;
    public EnrollmentStepperActivity activity;
    public FormTextField firstNameField, lastNameField, phoneField, emailField; // Fields for the first name, last name, phone, and email address

    @Override
    public View Z(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_enrollment_user_information, container, false);
        // Set reference to activity
        if (s() instanceof EnrollmentStepperActivity) {
            activity = (EnrollmentStepperActivity) s();
        }
        // Create form validator.
        formValidator = new FormValidator();
        // Fetch view references.
        firstNameField = view.findViewById(R.id.enrollment_user_information_firstname);
        if (firstNameField != null) {
            firstNameField.validationRules.put(J(R.string.text_field_invalid_characters), ValidationUtils.NAME_PATTERN);
            formValidator.validatableViews.add(firstNameField);
        }
        lastNameField = view.findViewById(R.id.enrollment_user_information_lastname);
        if (lastNameField != null) {
            lastNameField.validationRules.put(J(R.string.text_field_invalid_characters), ValidationUtils.NAME_PATTERN);
            formValidator.validatableViews.add(lastNameField);
        }
        phoneField = view.findViewById(R.id.enrollment_user_information_phone);
        if (phoneField != null) {
            formValidator.validatableViews.add(phoneField);
        }
        emailField = view.findViewById(R.id.enrollment_user_information_email);
        if (emailField != null) {
            formValidator.validatableViews.add(emailField);
        }
        return view;
    }

    /**
     * Values are saved and the step advanced only when every registered field passes. A field
     * absent from the layout would be dereferenced here anyway.
     */
    @Override
    public void f(final StepperLayout.h_2 callback) {
        // Check validation and proceed
        if (formValidator.isValid() && activity != null) {
            // Save values
            final String
                firstName = firstNameField.getText(),
                lastName = lastNameField.getText(),
                phone = phoneField.getText(),
                email = emailField.getText();
            // Values are kept in the shared enrollment state so that later steps can use the phone
            // number and returning to this step can restore them.
            final EnrollmentState enrollmentState = activity.enrollmentService;
            enrollmentState.firstName = firstName;
            enrollmentState.lastName = lastName;
            enrollmentState.phone = phone;
            enrollmentState.email = email;
            callback.a();
        }
    }

    @Override
    public void p(final StepperLayout.d_2 callback) {
        // No implementation needed
    }

    /**
     * Refills the fields from the enrollment state whenever the step is shown, so edits survive
     * moving back and forth between steps.
     */
    @Override
    public void h() {
        // Set text values in UI based on what is in memory
        if (activity != null) {
            final EnrollmentState enrollmentState = activity.enrollmentService;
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

    @Override
    public f_2 e() {
        return null;
    }

    @Override
    public void g(final f_2 stepData) {
        // No implementation needed
    }

    @Override
    public void m(final StepperLayout.f_2 callback) {
        // No implementation needed
    }
}
