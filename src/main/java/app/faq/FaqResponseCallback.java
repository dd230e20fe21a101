/*
 * Handles the portal's reply to the FAQ request. A successful reply is parsed as a JSON array of
 * FaqCategory and passed to FaqFragmentAttacher on the UI thread. Any other outcome hides the
 * loading indicator and shows an error.
 */
package app.faq;

import api.ApiFactory;
import app.response.FaqCategory;
import app.ui.base.BaseActivity;

import com.selbevan.mobile.pls_android.R;

import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FaqResponseCallback implements Callback<String> {

    public final FaqController controller;

    public FaqResponseCallback(FaqController controller) {
        this.controller = controller;
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // Network or transport failures show a generic services-unavailable message instead of
        // server detail.
        String errorDesc = controller.faqActivity.getString(R.string.general_services_unavailable_error);
        controller.faqActivity.hideLoading();
        controller.faqActivity.showError(errorDesc);
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful()) {
            String jsonString = response.body();
            // A null parse result falls through to the error path below instead of adding an empty
            // screen.
            FaqCategory[] faqCategories = ApiFactory.parseJson(jsonString, FaqCategory[].class);
            if (faqCategories != null) {
                ArrayList faqItems = new ArrayList(Arrays.asList(faqCategories));
                // The fragment transaction and hideLoading run through runOnUiThread, so they
                // happen on the main thread.
                controller.faqActivity.runOnUiThread(new FaqFragmentAttacher(controller.faqActivity, faqItems));
                return;
            }
        }

        // Reached when the status is unsuccessful or when parsing gave null; the message comes
        // from the error body as read by ApiFactory.
        BaseActivity activity = controller.faqActivity;
        String errorDesc = ApiFactory.parseErrorResponse(activity, response.errorBody()).getMessage();
        activity.hideLoading();
        controller.faqActivity.showError(errorDesc);
    }
}
