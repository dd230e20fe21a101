/*
 * Reports the outcome of saving a notification preference to NotificationSettingsActivity. Every
 * outcome hides loading. A successful status shows a message naming the saved notification type. A
 * network failure or a non-success status shows the notification_settings_get_failure string.
 */
package notification.settings;

import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.more.notification_settings.NotificationSettingsActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingsSaveCallback implements Callback<String> {

    public final SettingsPresenterImpl presenter;

    public SettingsSaveCallback(SettingsPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        NotificationSettingsActivity activity = (NotificationSettingsActivity) presenter.view;
        activity.hideLoading();
        activity.showError(activity.getString(R.string.notification_settings_get_failure));
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful()) {
            NotificationSettingsActivity activity = (NotificationSettingsActivity) presenter.view;
            activity.hideLoading();
            // The success string gets the type of activity.currentSetting through String.format,
            // so currentSetting must still be non-null when the reply arrives; the title passed is
            // null.
            activity.showErrorWithTitle(null, String.format(activity.getString(R.string.notification_settings_save_success), activity.currentSetting.getNotificationType()));
            return;
        }
        NotificationSettingsActivity activity = (NotificationSettingsActivity) presenter.view;
        activity.hideLoading();
        activity.showError(activity.getString(R.string.notification_settings_get_failure));
    }
}
