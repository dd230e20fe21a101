/*
 * Handles the reply to the enrollment submit request. On success it hides loading, logs an
 * analytics event, stores the entered date of birth in the session, and finishes the screen with
 * RESULT_OK. A network failure or a non-2xx status shows the enrollment error and leaves the
 * screen open.
 */
package app.xpress.benefits.enrollment;

import android.app.Activity;

import app.session.SessionManager;

import com.selbevan.mobile.pls_android.views.more.xpress_benefits.xpress_benefits_enrollment.XpressBenefitsEnrollmentActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EnrollmentSubmitCallback implements Callback<String> {
    public final EnrollmentPresenter presenter;

    public EnrollmentSubmitCallback(EnrollmentPresenter enrollmentPresenter) {
        this.presenter = enrollmentPresenter;
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        ((XpressBenefitsEnrollmentActivity) this.presenter.view).showEnrollmentError();
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful()) {
            XpressBenefitsEnrollmentActivity xpressBenefitsEnrollmentActivity = (XpressBenefitsEnrollmentActivity) this.presenter.view;
            xpressBenefitsEnrollmentActivity.hideLoading();
            xpressBenefitsEnrollmentActivity.logEvent("xb_enrollment_success");
            // The date of birth is copied to the shared session only after the server has accepted
            // the enrollment.
            SessionManager.instance.dob = xpressBenefitsEnrollmentActivity.dobField.getText();
            // The result is set before finish so the caller receives it.
            xpressBenefitsEnrollmentActivity.setResult(Activity.RESULT_OK);
            xpressBenefitsEnrollmentActivity.finish();
            return;
        }
        ((XpressBenefitsEnrollmentActivity) this.presenter.view).showEnrollmentError();
    }
}
