/*
 * Carries the data collected across the enrollment steps: name, contact details, credentials,
 * legal documents and the MFA access token. It also holds the two API services built once from
 * ApiFactory. The callbacks read and fill these fields, and sendOtp asks the identity service to
 * text a code, then moves the stepper on once the code is sent.
 */
package app.ui.enrollment.flow;

import api.ApiFactory;
import app.api.AccountApi;
import app.api.PortalApi;
import app.model.Document;
import app.ui.base.BaseActivity;

import com.selbevan.mobile.pls_android.views.enrollment.EnrollmentStepperActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EnrollmentState {
    /**
     * MFA token stored by LoginCallback; sendOtp sends it in a Bearer header, so it must be set
     * first.
     */
    public String accessToken;
    public String accountPassword;
    public String accountUsername;
    public AccountApi authService;
    public String lastName;
    public String phone;
    public String email;
    public Document termsOfUse;
    public Document privacyPolicy;
    public PortalApi apiService;
    public String firstName;
    public EnrollmentStepperActivity activity;

    public EnrollmentState(EnrollmentStepperActivity enrollmentStepperActivity) {
        this.activity = enrollmentStepperActivity;
        this.authService = ApiFactory.getIdService();
        this.apiService = ApiFactory.getApiService();
    }

    public void sendOtp(final boolean resend) {
        this.authService.sendMfaCode("Bearer " + this.accessToken, "sms").enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                EnrollmentState.this.activity.showOtpFailureDialog();
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    // A resend only hides loading and logs. The first send also moves the stepper
                    // to position 2, which is the verification step in EnrollmentStepPagerAdapter.
                    if (resend) {
                        BaseActivity baseActivity = EnrollmentState.this.activity;
                        baseActivity.hideLoading();
                        baseActivity.logEvent("user_enrollment_resend_otp");
                    } else {
                        EnrollmentStepperActivity enrollmentStepperActivity = EnrollmentState.this.activity;
                        enrollmentStepperActivity.hideLoading();
                        enrollmentStepperActivity.logEvent("user_enrollment_success");
                        enrollmentStepperActivity.stepperLayout.setCurrentStepPosition(2);
                    }
                    return;
                }
                // A non-2xx reply is handled like a network failure, and neither path hides
                // loading here.
                EnrollmentState.this.activity.showOtpFailureDialog();
            }
        });
    }
}
