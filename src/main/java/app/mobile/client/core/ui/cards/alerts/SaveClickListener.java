/*
 * Sends activity.settings through the presenter's API service and reports the result. Success
 * clears both edit flags, activity.hasChanges and adapter.edited, then shows a success message. An
 * HTTP error shows the message parsed from the error body, and a network failure shows the generic
 * error text. The request carries the same settings object the adapter and contact dialogs edit in
 * place.
 */
package app.mobile.client.core.ui.cards.alerts;

import android.view.View;

import api.ApiFactory;

import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.card_management.card_alerts.CardAlertsActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends the edited alert settings (contacts and the preference list the adapter changed in place).
 * Nothing is sent before the settings have loaded.
 */
public final class SaveClickListener implements View.OnClickListener {
    public final CardAlertsActivity activity;

    public SaveClickListener(CardAlertsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Before the load succeeds there is nothing to send, so the tap is ignored and no loading
        // indicator appears.
        if (activity.settings == null) {
            return;
        }
        activity.showLoading();
        // The cast needs alertsPresenter to be a CardAlertsPresenterImpl, since only that class
        // holds apiService; any other type throws ClassCastException.
        CardAlertsPresenterImpl presenter = (CardAlertsPresenterImpl) activity.alertsPresenter;
        presenter.apiService.setAlertPreferences(activity.settings).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    // Saved, so leaving the screen no longer asks about unsaved changes.
                    activity.hasChanges = false;
                    // Both flags are cleared because either one marks the screen as having unsaved
                    // edits.
                    if (activity.adapter != null) {
                        activity.adapter.edited = false;
                    }
                    activity.showMessage(activity.getString(R.string.card_alert_preferences_save_success));
                } else {
                    // Same error reporting as a failed load, so ErrorOkListener keeps the screen
                    // open because the settings are already loaded.
                    activity.showErrorDialog(ApiFactory.parseErrorResponse(activity, response.errorBody()).getMessage());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                activity.showErrorDialog(activity.getString(R.string.general_parsing_error));
            }
        });
    }
}
