/*
 * Handles the reply to saving the notification preference. Success hides the loading state and
 * shows a confirmation message, while a network failure or a non-2xx status shows the save error.
 */
package app.xpress.benefits;

import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.more.xpress_benefits.XpressBenefitsActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SaveResponseCallback implements Callback<String> {
    public final XpressBenefitsPresenter presenter;

    public SaveResponseCallback(XpressBenefitsPresenter xpressBenefitsPresenter) {
        this.presenter = xpressBenefitsPresenter;
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        ((XpressBenefitsActivity) this.presenter.view).showSaveError();
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful()) {
            XpressBenefitsActivity xpressBenefitsActivity = (XpressBenefitsActivity) this.presenter.view;
            xpressBenefitsActivity.hideLoading();
            // The confirmation is the notification_settings_save_success string formatted with the
            // preference's type, such as Xpress Benefits. It is shown through showErrorWithTitle
            // with no title.
            xpressBenefitsActivity.showErrorWithTitle(null, String.format(xpressBenefitsActivity.getString(R.string.notification_settings_save_success), xpressBenefitsActivity.notificationPreference.getNotificationType()));
            return;
        }
        ((XpressBenefitsActivity) this.presenter.view).showSaveError();
    }
}
