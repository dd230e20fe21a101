/*
 * Loads the screen in two chained requests. This callback receives the alert list, parses it into
 * PaymentOption objects and stores it on the activity, then requests this card's preferences by
 * activity.cardNumber. A second response holding a preference list goes to showSettings, which
 * fills the contact fields and builds the adapter from both lists. Any other outcome shows an
 * error dialog. The order matters because the adapter needs activity.alerts, which is set before
 * the second request starts. A network failure in either request ends in the same generic error
 * dialog.
 */
package app.mobile.client.core.ui.cards.alerts;

import androidx.recyclerview.widget.LinearLayoutManager;

import api.ApiFactory;
import app.common.ValidationUtils;
import app.cardalerts.ui.CardAlertsAdapter;
import app.response.AlertSettings;
import app.response.PaymentOption;

import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.card_management.card_alerts.CardAlertsActivity;

import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives the list of alerts the card can have, then fetches this card's preferences and contact
 * details and fills the screen with both.
 */
public class AlertsLoadCallback implements Callback<String> {
    public final CardAlertsPresenterImpl presenter;

    public AlertsLoadCallback(CardAlertsPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        CardAlertsActivity activity = presenter.activity;
        if (response.isSuccessful()) {
            PaymentOption[] alerts = ApiFactory.parseJson(response.body(), PaymentOption[].class);
            // A null parse result falls through to showError with this response.
            if (alerts != null) {
                // Copied into an ArrayList because Arrays.asList gives a fixed-size list.
                activity.alerts = new ArrayList<>(Arrays.asList(alerts));
                presenter.apiService.getAlertPreferencesForCard(activity.cardNumber).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (response.isSuccessful()) {
                            AlertSettings settings = ApiFactory.parseJson(response.body(), AlertSettings.class);
                            // Settings without a preference list are treated like a failed call,
                            // since the adapter is built from that list.
                            if (settings != null && settings.getAlertPreferences() != null) {
                                showSettings(settings);
                                return;
                            }
                        }
                        showError(response);
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        // A failure of the second request reuses the outer failure handling.
                        AlertsLoadCallback.this.onFailure(call, t);
                    }
                });
                // Keeps the outer showError from running while the second request is pending.
                return;
            }
        }
        showError(response);
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        CardAlertsActivity activity = presenter.activity;
        activity.showErrorDialog(activity.getString(R.string.general_parsing_error));
    }

    public void showSettings(AlertSettings settings) {
        CardAlertsActivity activity = presenter.activity;
        // Set first; once settings are non-null, Save can send, and OK on an error dialog no
        // longer closes the screen.
        activity.settings = settings;
        // The phone is shown only when one is stored. The email is set even when it is null.
        if (activity.phoneText != null && settings.getAlertMobileNumber() != null) {
            activity.phoneText.setText(ValidationUtils.formatPhone(settings.getAlertMobileNumber()));
        }
        if (activity.emailText != null) {
            activity.emailText.setText(settings.getAlertEmail());
        }
        // The adapter edits the preference list in place, so saving sends settings as is.
        activity.adapter = new CardAlertsAdapter(activity, activity.alerts, settings.getAlertPreferences());
        // The adapter is kept on the activity even when there is no list view to attach it to.
        if (activity.recyclerView != null) {
            activity.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            activity.recyclerView.setAdapter(activity.adapter);
        }
        // The loading indicator is hidden here, after the list is attached.
        activity.hideLoading();
    }

    public void showError(Response<String> response) {
        CardAlertsActivity activity = presenter.activity;
        activity.showErrorDialog(ApiFactory.parseErrorResponse(activity, response.errorBody()).getMessage());
    }
}
