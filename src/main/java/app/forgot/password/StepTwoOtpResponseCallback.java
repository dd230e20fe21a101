/*
 * Handles the reply to a resend-code request on the second forgot-password screen. On success it
 * hands over to proceedToPasswordReset; otherwise it shows the server's message or a fixed
 * description.
 */
package app.forgot.password;

import api.ApiFactory;
import app.ui.base.BaseActivity;

import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.forgot_flow.forgot_password.ForgotPasswordStepTwoActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StepTwoOtpResponseCallback implements Callback<String> {

    public final ForgotPasswordStepTwoController controller;

    public StepTwoOtpResponseCallback(ForgotPasswordStepTwoController controller) {
        this.controller = controller;
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        final ForgotPasswordStepTwoActivity activity = controller.activity;
        // Transport failures reuse the authentication error text from step one.
        final String errorDesc = controller.activity.getString(R.string.forgot_password_password_auth_error_desc);
        activity.hideLoading();
        activity.showError(errorDesc);
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful()) {
            final ForgotPasswordStepTwoActivity activity = controller.activity;
            activity.hideLoading();
            // Loading is hidden before proceedToPasswordReset takes over.
            activity.proceedToPasswordReset();
        } else {
            final BaseActivity activity = controller.activity;
            // The message comes from the error body as read by ApiFactory.
            final String errorDesc = ApiFactory.parseErrorResponse(activity, response.errorBody()).getMessage();
            activity.hideLoading();
            activity.showError(errorDesc);
        }
    }
}
