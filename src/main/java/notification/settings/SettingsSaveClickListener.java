/*
 * On click, saves the activity's currentSetting: it shows loading and enqueues
 * saveNotificationPreferences with a SettingsSaveCallback, which hides loading and reports the
 * result.
 */
package notification.settings;

import android.view.View;

import app.response.NotificationPreference;

import com.selbevan.mobile.pls_android.views.more.notification_settings.NotificationSettingsActivity;

public final class SettingsSaveClickListener implements View.OnClickListener {

    public final NotificationSettingsActivity activity;

    public SettingsSaveClickListener(NotificationSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.showLoading();
        SettingsPresenter settingsPresenter = activity.presenter;
        // The save sends whatever currentSetting holds at click time, including in-app changes
        // made by SettingsSwitchListener.
        NotificationPreference setting = activity.currentSetting;
        SettingsPresenterImpl presenter = (SettingsPresenterImpl) settingsPresenter;
        presenter.service.saveNotificationPreferences(setting).enqueue(new SettingsSaveCallback(presenter));
    }
}
