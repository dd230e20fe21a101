package app.cardalerts.ui;

import android.view.View;

import app.response.AlertSettings;

/**
 * Records the phone switch of one alert row on its preference and marks the list as edited.
 */
public final class PhoneSwitchClickListener implements View.OnClickListener {
    public final CardAlertsAdapter adapter;
    public final AlertSettings.AlertPreference preference;
    public final CardAlertsAdapter.AlertViewHolder holder;

    public PhoneSwitchClickListener(CardAlertsAdapter adapter, AlertSettings.AlertPreference preference, CardAlertsAdapter.AlertViewHolder holder) {
        this.adapter = adapter;
        this.preference = preference;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The click has already toggled the switch, so this stores its new state. Any tap marks
        // the adapter edited.
        preference.setDeliverAlertPhoneNumber(holder.phoneSwitch.isChecked());
        adapter.edited = true;
    }
}
