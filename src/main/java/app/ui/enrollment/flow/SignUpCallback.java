/*
 * Handles the register reply. On success it logs in with the stored credentials, requesting a
 * token with the password grant, scopes openid and offline_access, and the device id as a device
 * signature. LoginCallback takes the token reply. On failure, loading is hidden, the failure is
 * logged and an error dialog is shown.
 */
package app.ui.enrollment.flow;

import api.ApiFactory;
import app.session.SessionManager;

import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.enrollment.EnrollmentStepperActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpCallback implements Callback<String> {
    public final EnrollmentState state;

    public SignUpCallback(EnrollmentState enrollmentState) {
        this.state = enrollmentState;
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        EnrollmentStepperActivity enrollmentStepperActivity = this.state.activity;
        String message = enrollmentStepperActivity.getString(R.string.enrollment_signup_error_dialog_message);
        enrollmentStepperActivity.hideLoading();
        enrollmentStepperActivity.logEvent("user_enrollment_failed");
        enrollmentStepperActivity.showErrorWithTitle(enrollmentStepperActivity.getString(R.string.enrollment_signup_error_dialog_title), message);
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful()) {
            EnrollmentState enrollmentState = this.state;
            // Loading is not hidden here; on this path, sendOtp hides it once the code is sent.
            enrollmentState.authService.requestToken("AndroidClient", enrollmentState.accountUsername, enrollmentState.accountPassword, "openid offline_access", "device_signature:" + SessionManager.instance.deviceId, "password").enqueue(new LoginCallback(enrollmentState));
            return;
        }
        EnrollmentStepperActivity enrollmentStepperActivity = this.state.activity;
        // Unlike onFailure, the message comes from the parsed error body instead of the fixed
        // sign-up string.
        String message = ApiFactory.parseErrorResponse(enrollmentStepperActivity, response.errorBody()).getMessage();
        enrollmentStepperActivity.hideLoading();
        enrollmentStepperActivity.logEvent("user_enrollment_failed");
        enrollmentStepperActivity.showErrorWithTitle(enrollmentStepperActivity.getString(R.string.enrollment_signup_error_dialog_title), message);
    }
}
