/*
 * On each click, copies the in-app switch's checked state into the activity's currentSetting, so
 * the next save sends it; currentSetting must be non-null by then.
 */
package notification.settings;

import android.view.View;

import com.selbevan.mobile.pls_android.views.more.notification_settings.NotificationSettingsActivity;

public final class SettingsSwitchListener implements View.OnClickListener {

    public final NotificationSettingsActivity activity;

    public SettingsSwitchListener(NotificationSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.currentSetting.setAllowInApp(activity.inAppSwitch.isChecked());
    }
}
