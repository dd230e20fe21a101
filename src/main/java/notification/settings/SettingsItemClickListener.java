/*
 * Decides what a tap on a preference row does. A row with no setting or no notification type does
 * nothing. An Xpress Benefits row whose email, SMS and in-app flags are all not true is stored on
 * the activity as pendingSetting, and the enrollment screen is started for a result. Any other row
 * opens directly through showIndividualSetting.
 */
package notification.settings;

import android.content.Intent;
import android.view.View;

import app.response.NotificationPreference;

import com.selbevan.mobile.pls_android.views.more.notification_settings.NotificationSettingsActivity;
import com.selbevan.mobile.pls_android.views.more.xpress_benefits.xpress_benefits_enrollment.XpressBenefitsEnrollmentActivity;

public final class SettingsItemClickListener implements View.OnClickListener {

    public final SettingsAdapter adapter;
    public final NotificationPreference setting;

    public SettingsItemClickListener(SettingsAdapter adapter, NotificationPreference setting) {
        this.adapter = adapter;
        this.setting = setting;
    }

    @Override
    public final void onClick(View v) {
        // A local copy of the field, used for the null checks below.
        NotificationPreference setting = this.setting;
        NotificationSettingsActivity activity = adapter.activity;
        if (setting != null && setting.getNotificationType() != null) {
            // with every channel off, Xpress Benefits goes through enrollment first
            if (setting.getNotificationType().equals("Xpress Benefits") && !Boolean.TRUE.equals(setting.getAllowEmail()) && !Boolean.TRUE.equals(setting.getAllowSms()) && !Boolean.TRUE.equals(setting.getAllowInApp())) {
                activity.pendingSetting = setting;
                // Android passes request code 0 back with the enrollment screen's result.
                activity.startActivityForResult(new Intent(activity, XpressBenefitsEnrollmentActivity.class), 0);
            } else {
                activity.showIndividualSetting(setting);
            }
        }
    }
}
