/*
 * Saves the activity's current notificationPreference through saveNotificationPreferences and
 * hands the reply to SaveResponseCallback, showing the loading state while the request runs.
 */
package app.xpress.benefits;

import android.view.View;

import app.response.NotificationPreference;

import com.selbevan.mobile.pls_android.views.more.xpress_benefits.XpressBenefitsActivity;

public final class RefreshBenefitsClickListener implements View.OnClickListener {
    public final XpressBenefitsActivity activity;

    public RefreshBenefitsClickListener(XpressBenefitsActivity xpressBenefitsActivity) {
        this.activity = xpressBenefitsActivity;
    }

    @Override
    public final void onClick(View view) {
        XpressBenefitsActivity xpressBenefitsActivity = this.activity;
        xpressBenefitsActivity.showLoading();
        XpressBenefitsContract contract = xpressBenefitsActivity.presenter;
        // This is the same object that SaveCheckboxClickListener updates from the switch, so the
        // allowInApp value sent is whatever the switch last copied in.
        NotificationPreference notificationPreference = xpressBenefitsActivity.notificationPreference;
        XpressBenefitsPresenter presenter = (XpressBenefitsPresenter) contract;
        retrofit2.Call<String> saveNotificationPreferences = presenter.service.saveNotificationPreferences(notificationPreference);
        saveNotificationPreferences.enqueue(new SaveResponseCallback(presenter));
    }
}
