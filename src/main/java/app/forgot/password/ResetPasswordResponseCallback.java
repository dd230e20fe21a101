/*
 * Handles the identity service's reply to the password reset. On success it logs an event and
 * closes the second step with RESULT_OK. Otherwise it shows the server's error message, or a fixed
 * message when the request itself failed.
 */
package app.forgot.password;

import android.app.Activity;

import api.ApiFactory;
import app.ui.base.BaseActivity;

import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.forgot_flow.forgot_password.ForgotPasswordStepTwoActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResetPasswordResponseCallback implements Callback<String> {

    public final ForgotPasswordStepTwoController controller;

    public ResetPasswordResponseCallback(ForgotPasswordStepTwoController controller) {
        this.controller = controller;
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        final ForgotPasswordStepTwoActivity activity = controller.activity;
        // A transport failure shows the general parsing error text instead of detail from the
        // server.
        final String errorDesc = controller.activity.getString(R.string.general_parsing_error);
        activity.hideLoading();
        activity.showError(errorDesc);
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful()) {
            final ForgotPasswordStepTwoActivity activity = controller.activity;
            activity.hideLoading();
            activity.logEvent("user_forgot_password");
            // RESULT_OK goes back to the step-one screen, which started this screen with request
            // code 0.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            final BaseActivity activity = controller.activity;
            // The message comes from the error body, as read by ApiFactory.
            final String errorDesc = ApiFactory.parseErrorResponse(activity, response.errorBody()).getMessage();
            activity.hideLoading();
            activity.showError(errorDesc);
        }
    }
}
