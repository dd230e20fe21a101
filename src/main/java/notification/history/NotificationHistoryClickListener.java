/*
 * On each click, starts a fresh notification-history request. It shows loading and hides any
 * earlier error container. It then enqueues the API call with a HistoryFetchCallback, which
 * reports back to the same activity.
 */
package notification.history;

import android.view.View;

import com.selbevan.mobile.pls_android.views.more.notification_history.NotificationHistoryActivity;

public final class NotificationHistoryClickListener implements View.OnClickListener {

    public final NotificationHistoryActivity activity;

    public NotificationHistoryClickListener(NotificationHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.showLoading();
        activity.errorContainer.setVisibility(View.GONE);
        HistoryPresenterImpl presenter = (HistoryPresenterImpl) activity.presenter;
        // enqueue runs the request asynchronously, and the callback hides loading on every
        // outcome.
        presenter.service.getNotificationHistory().enqueue(new HistoryFetchCallback(presenter));
    }
}
