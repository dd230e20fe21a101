/*
 * Handles the reply to the code check. A 2xx reply hides loading, logs the verification and shows
 * a completion dialog. That dialog closes only through its OK button, which hands the credentials
 * back through ResultOnClickListener. Errors hide loading and show a message.
 */
package app.ui.enrollment.flow;

import android.view.ContextThemeWrapper;

import androidx.appcompat.app.AlertDialog;

import api.ApiFactory;
import app.ui.base.BaseActivity;

import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.enrollment.EnrollmentStepperActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VerifyOtpCallback implements Callback<String> {
    public final EnrollmentState state;

    public VerifyOtpCallback(EnrollmentState enrollmentState) {
        this.state = enrollmentState;
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        EnrollmentStepperActivity enrollmentStepperActivity = this.state.activity;
        // A transport failure shows the general parsing error string instead of a server message.
        String message = enrollmentStepperActivity.getString(R.string.general_parsing_error);
        enrollmentStepperActivity.hideLoading();
        enrollmentStepperActivity.showError(message);
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful()) {
            EnrollmentStepperActivity enrollmentStepperActivity = this.state.activity;
            enrollmentStepperActivity.hideLoading();
            enrollmentStepperActivity.logEvent("user_enrollment_verify_otp");
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(enrollmentStepperActivity, R.style.AlertDialog));
            // Non-cancelable, so back or an outside tap cannot dismiss the dialog before the
            // result is returned.
            builder.setCancelable(false);
            builder.setTitle(R.string.enrollment_complete_title);
            builder.setMessage(R.string.enrollment_complete_message);
            builder.setPositiveButton(R.string.alert_dialog_ok_action_title, new ResultOnClickListener(enrollmentStepperActivity));
            builder.create().show();
            return;
        }
        BaseActivity baseActivity = this.state.activity;
        String message = ApiFactory.parseErrorResponse(baseActivity, response.errorBody()).getMessage();
        baseActivity.hideLoading();
        baseActivity.showError(message);
    }
}
