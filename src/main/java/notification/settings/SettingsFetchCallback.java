/*
 * Handles the reply to a notification-preferences request for NotificationSettingsActivity, which
 * presenter.view must be. On success, the JSON body is parsed into preferences. If the activity
 * has a recycler, a SettingsAdapter is installed with a vertical linear layout and divider lines.
 * A network error, a non-success status and a body that parses to null all hide loading and show
 * the same error string.
 */
package notification.settings;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import api.ApiFactory;
import app.response.NotificationPreference;

import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.more.notification_settings.NotificationSettingsActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingsFetchCallback implements Callback<String> {

    public final SettingsPresenterImpl presenter;

    public SettingsFetchCallback(SettingsPresenterImpl presenter) {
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
            NotificationPreference[] settingsArray = ApiFactory.parseJson(response.body(), NotificationPreference[].class);
            if (settingsArray != null) {
                List<NotificationPreference> settings = new ArrayList<>(Arrays.asList(settingsArray));
                NotificationSettingsActivity activity = (NotificationSettingsActivity) presenter.view;
                activity.hideLoading();
                // With no recycler, the parsed list is dropped but the reply still counts as a
                // success, so no error is shown.
                if (activity.settingsRecycler != null) {
                    SettingsAdapter adapter = new SettingsAdapter(activity, settings);
                    // Decorations add up: each successful fetch puts one more divider decoration
                    // on the same recycler.
                    activity.settingsRecycler.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
                    activity.settingsRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
                    activity.settingsRecycler.setAdapter(adapter);
                }
                return;
            }
        }
        // Reached for a non-success status or for a body that did not parse.
        NotificationSettingsActivity activity = (NotificationSettingsActivity) presenter.view;
        activity.hideLoading();
        activity.showError(activity.getString(R.string.notification_settings_get_failure));
    }
}
