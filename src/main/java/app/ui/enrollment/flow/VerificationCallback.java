/*
 * Receives one legal document during enrollment. A 2xx body holding exactly one LinkInfo becomes a
 * Document, the activity's pending request count drops by one, and requestType picks the field: 3
 * for terms of use, 4 for privacy policy. Any other outcome hides loading and shows the legals
 * failure dialog.
 */
package app.ui.enrollment.flow;

import api.ApiFactory;

import app.response.LinkInfo;
import app.model.Document;

import com.selbevan.mobile.pls_android.views.enrollment.EnrollmentStepperActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VerificationCallback implements Callback<String> {
    public final EnrollmentState state;
    /**
     * Only 3 and 4 store a document; any other value still counts the request as done.
     */
    public final int requestType;

    public VerificationCallback(EnrollmentState enrollmentState, int requestType) {
        this.state = enrollmentState;
        this.requestType = requestType;
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        EnrollmentStepperActivity enrollmentStepperActivity = this.state.activity;
        enrollmentStepperActivity.hideLoading();
        enrollmentStepperActivity.showLegalsFailureDialog();
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful()) {
            LinkInfo[] linkInfoArr = ApiFactory.parseJson(response.body(), LinkInfo[].class);
            // An empty array, or one with two or more links, falls through to the failure path
            // without lowering the pending count.
            if (linkInfoArr != null && linkInfoArr.length == 1) {
                Document document = new Document(linkInfoArr[0]);
                EnrollmentStepperActivity enrollmentStepperActivity = this.state.activity;
                // The count of pending requests drops by one; loading hides only when it reaches 0,
                // for example 2 requests give 2, then 1, then 0.
                int remaining = enrollmentStepperActivity.pendingLegalRequests - 1;
                enrollmentStepperActivity.pendingLegalRequests = remaining;
                if (remaining == 0) {
                    enrollmentStepperActivity.hideLoading();
                }
                int type = this.requestType;
                if (type == 3) {
                    this.state.termsOfUse = document;
                    return;
                } else if (type == 4) {
                    this.state.privacyPolicy = document;
                    return;
                } else {
                    return;
                }
            }
        }
        // Also reached on a non-2xx reply or an unparsable body; loading is hidden at once,
        // whatever other requests are still pending.
        EnrollmentStepperActivity enrollmentStepperActivity = this.state.activity;
        enrollmentStepperActivity.hideLoading();
        enrollmentStepperActivity.showLegalsFailureDialog();
    }
}
