/*
 * Handles the server's reply to a notification-history request and updates
 * NotificationHistoryActivity, which it reaches through presenter.view. A successful reply is
 * parsed from JSON into messages and stored on the activity. The list is then shown, or the
 * not-found label is shown if it is empty, and the list is broadcast inside the app's own package.
 * A network failure, a non-success status and a body that parses to null all end the same way:
 * loading is hidden and the error container becomes visible.
 */
package notification.history;

import android.content.Intent;
import android.view.View;

import api.ApiFactory;
import app.response.NotificationMessage;

import com.selbevan.mobile.pls_android.views.more.notification_history.NotificationHistoryActivity;

import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HistoryFetchCallback implements Callback<String> {

    /**
     * Both callbacks get the activity from presenter.view by an unchecked cast, so that view must
     * be a NotificationHistoryActivity.
     */
    public final HistoryPresenterImpl presenter;

    public HistoryFetchCallback(HistoryPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        NotificationHistoryActivity activity = (NotificationHistoryActivity) presenter.view;
        activity.hideLoading();
        activity.errorContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful()) {
            // A null result from parseJson counts as a failed reply and falls through to the error
            // path below.
            NotificationMessage[] historyArray = ApiFactory.parseJson(response.body(), NotificationMessage[].class);
            if (historyArray != null) {
                // The messages are copied into an ArrayList because putParcelableArrayListExtra
                // needs that type.
                ArrayList<NotificationMessage> history = new ArrayList<>(Arrays.asList(historyArray));
                NotificationHistoryActivity activity = (NotificationHistoryActivity) presenter.view;
                activity.hideLoading();
                // The list must be assigned before showNotifications and before the broadcast,
                // since both read activity.notifications.
                activity.notifications = history;
                // An empty list shows the "not found" label, as on first display.
                if (history.isEmpty()) activity.notFoundLabel.setVisibility(View.VISIBLE);
                else activity.showNotifications();
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("notification_history_list", activity.notifications);
                intent.setAction("notification_history_intent_filter");
                // Setting the package limits delivery of the broadcast to receivers inside this
                // app.
                intent.setPackage(activity.getPackageName());
                activity.sendBroadcast(intent);
                return;
            }
        }
        // Reached for a non-success status or for a body that did not parse.
        NotificationHistoryActivity activity = (NotificationHistoryActivity) presenter.view;
        activity.hideLoading();
        activity.errorContainer.setVisibility(View.VISIBLE);
    }
}
