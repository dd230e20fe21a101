/*
 * Runs the enrollment stepper: onCreate attaches the step pager adapter, shows loading and queues
 * two legal-document requests whose callbacks share the EnrollmentState. Back handling depends on
 * the stepper position, choosing between a leave-enrollment dialog and a verification dialog, each
 * with a cancel button that only closes the dialog. The remaining public methods show the OTP and
 * legal-document failure dialogs and open a document in the PDF renderer.
 */
package com.selbevan.mobile.pls_android.views.enrollment;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;

import androidx.appcompat.app.AlertDialog;

import app.request.TypeRequest;
import app.ui.base.HeaderInfo;
import app.ui.base.HeaderActivity;
import app.ui.enrollment.flow.EnrollmentStepPagerAdapter;
import app.ui.enrollment.flow.VerificationCallback;
import app.ui.enrollment.flow.DismissActivityOnClickListener;
import app.ui.enrollment.flow.FinishOnClickListener;
import app.ui.enrollment.flow.FinishActivityOnClickListener;
import app.ui.enrollment.flow.ExitOnClickListener;
import app.ui.enrollment.flow.EnrollmentState;
import app.model.Document;

import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.pdf_renderer.PDFRendererHeaderActivity;
import com.stepstone.stepper.StepperLayout;

/**
 * Enrollment flow built on a StepperLayout; starts at the first step and asks for the two
 * type-based requests on creation.
 */
public class EnrollmentStepperActivity extends HeaderActivity {

    public EnrollmentState enrollmentState;
    public StepperLayout stepperLayout;

    public int pendingLegalRequests;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        enrollmentState = new EnrollmentState(this);
        stepperLayout = findViewById(R.id.stepperLayout);
        // The adapter needs the support fragment manager and this activity to build its steps.
        EnrollmentStepPagerAdapter adapter = new EnrollmentStepPagerAdapter(getSupportFragmentManager(), this);
        stepperLayout.setAdapter(adapter);

        showLoading();

        // Counts the legal requests still pending; VerificationCallback hides loading at 0.
        pendingLegalRequests = 2;
        // Both requests are queued together and run without waiting for each other; each callback
        // is given its own type code, 3 or 4, along with the shared state.
        enrollmentState.apiService.getLegals(new TypeRequest(3)).enqueue(new VerificationCallback(enrollmentState, 3));
        enrollmentState.apiService.getLegals(new TypeRequest(4)).enqueue(new VerificationCallback(enrollmentState, 4));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_stepper_enrollment;
    }

    /*
        @HeaderActivity
     */
    @Override
    public HeaderInfo getHeaderInfo() {
        String title = getString(R.string.enrollment_activity_title);
        return new HeaderInfo(title, null, true);
    }

    @Override
    public void onBackClicked() {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialog));

        builder.setTitle(R.string.enrollment_back_title);
        builder.setMessage(R.string.enrollment_back_message);

        // A null listener means this button just closes the dialog and keeps the user in the flow.
        builder.setNegativeButton(R.string.enrollment_back_dialog_action_one_title, null);
        builder.setPositiveButton(R.string.enrollment_back_dialog_action_two_title, new FinishOnClickListener(this));
        builder.create().show();
    }

    @Override
    public void onBackPressed() {
        // At stepper position 2 the verification dialog is shown instead, whose confirm button
        // uses DismissActivityOnClickListener rather than FinishOnClickListener.
        if (stepperLayout.getCurrentStepPosition() == 2) {
            showVerificationBackDialog();
        }
        else {
            onBackClicked();
        }
    }

    public void showVerificationBackDialog () {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialog));
        builder.setTitle(R.string.enrollment_back_verification_title);
        builder.setMessage(R.string.enrollment_back_verification_message);

        builder.setNegativeButton(R.string.enrollment_back_dialog_action_one_title, null);
        builder.setPositiveButton(R.string.enrollment_back_dialog_action_two_title, new DismissActivityOnClickListener(this));
        builder.create().show();
    }

    public void showOtpFailureDialog () {
        // Hides the loading indicator before the dialog; with cancel disabled, the OK button and
        // its FinishActivityOnClickListener are the only way to close it.
        hideLoading();
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialog));

        // Not cancelable
        builder.setCancelable(false);
        builder.setMessage(R.string.enrollment_otp_trigger_failure_message);
        builder.setPositiveButton(R.string.alert_dialog_ok_action_title, new FinishActivityOnClickListener(this));
        builder.create().show();
    }

    public final void openDocument (Document document) {
        Intent intent = new Intent(this, PDFRendererHeaderActivity.class);
        Bundle bundle = new Bundle();
        // The receiver must unwrap two levels: the bundle under the extra key params, and the
        // serializable document inside it under document.
        bundle.putSerializable("document", document);

        intent.putExtra("params", bundle);
        startActivity(intent);
    }

    public final void showLegalsFailureDialog () {
        // Showing a dialog on an activity that is finishing can fail because its window is going
        // away, so the dialog is skipped then.
        if (!isFinishing()) {
            // Unlike the other dialogs this one uses the default theme, not the AlertDialog style
            // wrapper.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            String message = getString(R.string.enrollment_legals_failure_dialog_message);
            builder.setMessage(message);
            builder.setNegativeButton(getString(R.string.enrollment_legals_failure_dialog_action_title), new ExitOnClickListener(this));
            builder.setCancelable(false);
            builder.create().show();
        }
    }
}
