package app.ui.enrollment.flow;

import android.view.ContextThemeWrapper;

import api.ApiFactory;
import app.ui.base.BaseActivity;

import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.enrollment.EnrollmentStepperActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the OTP verification response.
 */
public class VerifyOtpCallback implements Callback<String> {
    public final EnrollmentState state;

    public VerifyOtpCallback(EnrollmentState enrollmentState) {
        this.state = enrollmentState;
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        EnrollmentStepperActivity enrollmentStepperActivity = this.state.activity;
        String string = enrollmentStepperActivity.getString(R.string.general_parsing_error);
        enrollmentStepperActivity.hideLoading();
        enrollmentStepperActivity.showError(string);
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful()) {
            EnrollmentStepperActivity enrollmentStepperActivity = this.state.activity;
            enrollmentStepperActivity.hideLoading();
            enrollmentStepperActivity.logEvent("user_enrollment_verify_otp");
            b.b.c.i.a_2 builder = new b.b.c.i.a_2(new ContextThemeWrapper(enrollmentStepperActivity, R.style.AlertDialog));
            // The dialog cannot be cancelled, so the only way out is the OK button.
            builder.a.m = false;
            builder.g(R.string.enrollment_complete_title);
            builder.b(R.string.enrollment_complete_message);
            // OK returns the credentials and finishes the activity.
            builder.e(R.string.alert_dialog_ok_action_title, new ResultOnClickListener(enrollmentStepperActivity));
            builder.a().show();
            return;
        }
        BaseActivity baseActivity = this.state.activity;
        // The server error message is shown.
        String message = ApiFactory.parseErrorResponse(baseActivity, response.errorBody()).getMessage();
        baseActivity.hideLoading();
        baseActivity.showError(message);
    }
}
