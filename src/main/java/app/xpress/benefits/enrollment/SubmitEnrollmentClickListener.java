/*
 * Submits the enrollment form. When the form validator passes, it shows loading, builds a
 * CheckDepositRequest from the seven fields and enqueues it, with EnrollmentSubmitCallback
 * handling the reply.
 */
package app.xpress.benefits.enrollment;

import android.view.View;

import app.common.ValidationUtils;
import app.request.CheckDepositRequest;

import com.selbevan.mobile.pls_android.views.more.xpress_benefits.xpress_benefits_enrollment.XpressBenefitsEnrollmentActivity;

public final class SubmitEnrollmentClickListener implements View.OnClickListener {
    public final XpressBenefitsEnrollmentActivity activity;

    public SubmitEnrollmentClickListener(XpressBenefitsEnrollmentActivity xpressBenefitsEnrollmentActivity) {
        this.activity = xpressBenefitsEnrollmentActivity;
    }

    @Override
    public final void onClick(View view) {
        XpressBenefitsEnrollmentActivity xpressBenefitsEnrollmentActivity = this.activity;
        // An invalid form sends nothing and shows no loading here.
        if (xpressBenefitsEnrollmentActivity.formValidator.isValid()) {
            xpressBenefitsEnrollmentActivity.showLoading();
            EnrollmentPresenter presenter = xpressBenefitsEnrollmentActivity.presenter;
            // The arguments are positional: first name, last name, date of birth, SSN, check date,
            // amount and check number. The amount text goes through ValidationUtils.parseCurrency
            // and is sent as that result's string form.
            CheckDepositRequest checkDepositRequest = new CheckDepositRequest(xpressBenefitsEnrollmentActivity.firstNameField.getText(), xpressBenefitsEnrollmentActivity.lastNameField.getText(), xpressBenefitsEnrollmentActivity.dobField.getText(), xpressBenefitsEnrollmentActivity.ssnField.getText(), xpressBenefitsEnrollmentActivity.checkDateField.getText(), ValidationUtils.parseCurrency(xpressBenefitsEnrollmentActivity.checkAmountField.getText()).toString(), xpressBenefitsEnrollmentActivity.checkNumberField.getText());
            retrofit2.Call<String> benefitsNotificationEnrollment = presenter.service.setBenefitsNotificationEnrollment(checkDepositRequest);
            benefitsNotificationEnrollment.enqueue(new EnrollmentSubmitCallback(presenter));
        }
    }
}
