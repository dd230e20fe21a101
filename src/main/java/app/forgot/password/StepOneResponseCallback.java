/*
 * Handles the reply to the first reset-code request. On success it opens the second step with the
 * username; on failure it shows an error dialog with an authentication title. Both paths hide the
 * loading indicator first.
 */
package app.forgot.password;

import android.content.Intent;

import api.ApiFactory;

import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.forgot_flow.forgot_password.ForgotPasswordStepOneActivity;
import com.selbevan.mobile.pls_android.views.forgot_flow.forgot_password.ForgotPasswordStepTwoActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StepOneResponseCallback implements Callback<String> {

    public final ForgotPasswordStepOneController controller;

    public StepOneResponseCallback(ForgotPasswordStepOneController controller) {
        this.controller = controller;
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // Transport failures use a fixed description, while server errors below use the message
        // from the body.
        final String title = controller.activity.getString(R.string.forgot_password_password_auth_error_title);
        final String authErrMsg = controller.activity.getString(R.string.forgot_password_password_auth_error_desc);
        controller.activity.hideLoading();
        controller.activity.showErrorWithTitle(title, authErrMsg);
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful()) {
            ForgotPasswordStepOneActivity activity = controller.activity;
            activity.hideLoading();
            Intent intent = new Intent(activity, ForgotPasswordStepTwoActivity.class);
            // The username is read again from the field and trimmed, so it matches the value that
            // was sent.
            intent.putExtra("username", activity.usernameField.getText().trim());
            // Request code 0 lets this screen receive the RESULT_OK that
            // ResetPasswordResponseCallback sets.
            activity.startActivityForResult(intent, 0);
        } else {
            final ForgotPasswordStepOneActivity activity = controller.activity;
            final String title = activity.getString(R.string.forgot_password_password_auth_error_title);
            // The title is fixed and only the description comes from the error body.
            final String errorDesc = ApiFactory.parseErrorResponse(activity, response.errorBody()).getMessage();
            activity.hideLoading();
            activity.showErrorWithTitle(title, errorDesc);
        }
    }
}
