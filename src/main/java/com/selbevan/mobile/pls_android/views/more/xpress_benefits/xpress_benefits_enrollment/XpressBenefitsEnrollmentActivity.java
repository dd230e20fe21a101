/*
 * Collects Xpress Benefits enrollment data: date of birth, SSN, first and last name, and a check's
 * number, date and amount. onCreate binds each field and puts the date of birth, SSN and the three
 * check fields into a FormValidator. The first and last names are filled from SessionManager but
 * are not validated. Each help icon opens a step-specific listener, and the submit button gets a
 * listener that holds this activity. Through that activity's public fields the listener can reach
 * the presenter, the validator and the fields. showEnrollmentError and showDialogFragment are the
 * two ways this screen reports to the user.
 */
package com.selbevan.mobile.pls_android.views.more.xpress_benefits.xpress_benefits_enrollment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.FragmentManager;

import app.session.SessionManager;
import app.ui.input.FormValidator;
import app.ui.base.HeaderActivity;
import app.ui.base.HeaderInfo;
import app.xpress.benefits.enrollment.DialPhoneClickListener;
import app.xpress.benefits.enrollment.EnrollmentPresenter;
import app.xpress.benefits.enrollment.EnrollmentView;
import app.xpress.benefits.enrollment.HelpDialogFragment;
import app.xpress.benefits.enrollment.NoOpDialogClickListener;
import app.xpress.benefits.enrollment.StepFourClickListener;
import app.xpress.benefits.enrollment.StepOneClickListener;
import app.xpress.benefits.enrollment.StepOneRepeatClickListener;
import app.xpress.benefits.enrollment.StepThreeClickListener;
import app.xpress.benefits.enrollment.StepTwoClickListener;
import app.xpress.benefits.enrollment.SubmitEnrollmentClickListener;

import com.google.android.material.button.MaterialButton;
import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.uicomponents.form_text_field.FormTextField;

public class XpressBenefitsEnrollmentActivity extends HeaderActivity implements EnrollmentView {

    /**
     * Created in onCreate with this activity as its view.
     */
    public EnrollmentPresenter presenter;
    /**
     * Its fields list holds only the inputs that are checked; the first and last name fields are
     * never added.
     */
    public FormValidator formValidator;
    public FormTextField dobField;
    public FormTextField ssnField;
    public FormTextField firstNameField;
    public FormTextField lastNameField;
    public FormTextField checkNumberField;
    public FormTextField checkDateField;
    public FormTextField checkAmountField;

    public ImageView firstNameHelp;
    public ImageView lastNameHelp;
    public ImageView checkNumberHelp;
    public ImageView checkDateHelp;
    public ImageView checkAmountHelp;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_xpress_benefits_enrollment;
    }

    @Override
    public HeaderInfo getHeaderInfo() {
        return new HeaderInfo(
                getString(R.string.xpress_benefits_enrollment_title),
                null,
                true
        );
    }

    public void showEnrollmentError() {
        // Loading is hidden first so the spinner is gone before the dialog appears; the failure
        // event is logged whether or not the dialog ends up shown.
        hideLoading();

        logEvent("xb_enrollment_failure");

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.xpress_benefits_enrollment_error_title);
        builder.setMessage(R.string.xpress_benefits_enrollment_error_message);
        // The positive button uses the shared NoOpDialogClickListener instance. The negative
        // button gets a DialPhoneClickListener bound to this activity.
        builder.setPositiveButton(getString(R.string.alert_dialog_ok_action_title), NoOpDialogClickListener.instance);
        builder.setNegativeButton(getString(R.string.forgot_username_error_call), new DialPhoneClickListener(this));
        Dialog enrollmentErrorDialog = builder.create();

        // The dialog is always built but is shown only while the activity is not finishing, which
        // keeps a dialog window from being attached to an activity that is closing.
        if (!this.isFinishing()) {
            enrollmentErrorDialog.show();
        }
    }

    public final void showDialogFragment(int helpStep) {
        FragmentManager fm = getSupportFragmentManager();
        // helpStep picks what the fragment shows. The help icons pass through StepOne,
        // StepOneRepeat, StepTwo, StepThree and StepFour listeners; the first and last name icons
        // both use the step-one variants.
        HelpDialogFragment fragment = new HelpDialogFragment(this, helpStep);

        // Shown under the tag "dialog" through the support fragment manager.
        fragment.show(fm, "dialog");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Same title treatment as the benefits screen: the plain title is replaced by one with a
        // small superscript ® when titleView exists.
        Spanned superScriptedHeaderTitle = HtmlCompat.fromHtml(getString(R.string.xpress_benefits_enrollment_title) + "<sup><small>\u00ae</small></sup>", Html.FROM_HTML_MODE_LEGACY );
        if (titleView != null) titleView.setText(superScriptedHeaderTitle);

        // Both are created before any field is bound, since the bindings below add to
        // formValidator.fields.
        presenter = new EnrollmentPresenter(this);
        formValidator = new FormValidator();

        dobField = findViewById(R.id.xpress_benefits_enrollment_dob);
        if (dobField != null) {
            // The date of birth is always validated, even when it is prefilled and disabled below.
            formValidator.fields.add(dobField);
            String dob = SessionManager.instance.dob;
            // When the session has a date of birth, it is filled in and the field locked. If it is
            // null or empty, the field stays blank and editable.
            if (dob != null && !dob.isEmpty() ) {
                dobField.setText(dob);
                dobField.disable();
            }
        }

        ssnField = findViewById(R.id.xpress_benefits_enrollment_ssn);
        if (ssnField != null) formValidator.fields.add(ssnField);

        firstNameField = findViewById(R.id.xpress_benefits_enrollment_check_first_name);
        // The first and last names are prefilled from the session but stay editable and
        // unvalidated.
        if (firstNameField != null) firstNameField.setText(SessionManager.instance.firstName);

        lastNameField = findViewById(R.id.xpress_benefits_enrollment_check_last_name);
        if (lastNameField != null) lastNameField.setText(SessionManager.instance.lastName);

        checkNumberField = findViewById(R.id.xpress_benefits_enrollment_check_number);
        if (checkNumberField != null) formValidator.fields.add(checkNumberField);

        checkDateField = findViewById(R.id.xpress_benefits_enrollment_check_date);
        if (checkDateField != null) formValidator.fields.add(checkDateField);

        checkAmountField = findViewById(R.id.xpress_benefits_enrollment_check_amount);
        if (checkAmountField != null) formValidator.fields.add(checkAmountField);

        firstNameHelp = findViewById(R.id.xpress_benefits_enrollment_help_first_name);
        if (firstNameHelp != null) {
            firstNameHelp.setOnClickListener(new StepOneClickListener(this));
        }

        lastNameHelp = findViewById(R.id.xpress_benefits_enrollment_help_last_name);
        if (lastNameHelp != null) {
            // The last name help uses the repeat variant of the step-one listener rather than a
            // step of its own.
            lastNameHelp.setOnClickListener(new StepOneRepeatClickListener(this));
        }

        checkNumberHelp = findViewById(R.id.xpress_benefits_enrollment_help_check_number);
        if (checkNumberHelp!= null) {
            checkNumberHelp.setOnClickListener(new StepTwoClickListener(this));
        }

        checkDateHelp = findViewById(R.id.xpress_benefits_enrollment_help_check_date);
        if (checkDateHelp != null) {
            checkDateHelp.setOnClickListener(new StepThreeClickListener(this));
        }

        checkAmountHelp = findViewById(R.id.xpress_benefits_enrollment_help_check_amount);
        if (checkAmountHelp != null) {
            checkAmountHelp.setOnClickListener(new StepFourClickListener(this));
        }

        // The submit listener receives the activity and is attached only if the button exists in
        // the layout.
        MaterialButton submitButton = findViewById(R.id.nxpress_benefits_enrollment_submit_button);
        if (submitButton != null) {
            submitButton.setOnClickListener(new SubmitEnrollmentClickListener(this));
        }
    }
}
