/*
 * Handles the password-grant token reply that follows sign-up. The only path onward is a non-2xx
 * reply whose error body parses to an MfaResponse with error MfaRequired: its MFA token becomes
 * the access token and the first code is sent. Anything else, including a 2xx reply, shows the OTP
 * failure dialog.
 */
package app.ui.enrollment.flow;

import api.ApiFactory;
import app.response.MfaResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginCallback implements Callback<String> {
    public final EnrollmentState state;

    public LoginCallback(EnrollmentState enrollmentState) {
        this.state = enrollmentState;
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        this.state.activity.showOtpFailureDialog();
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (!response.isSuccessful()) {
            MfaResponse mfaResponse = ApiFactory.parseResponseBody(response.errorBody(), MfaResponse.class);
            if (mfaResponse != null && mfaResponse.getError().equals("MfaRequired")) {
                this.state.accessToken = mfaResponse.getMfaToken();
                this.state.sendOtp(false);
                return;
            }
        }
        this.state.activity.showOtpFailureDialog();
    }
}
