package app.norrizo.ui;

import android.view.View;

import app.response.AlertSettings;

/**
 * Records the phone switch of one alert row on its preference and marks the list as edited.
 */
public final class PhoneSwitchClickListener implements View.OnClickListener {
    public final NorriZoAdapter adapter;
    public final AlertSettings.AlertPreference preference;
    public final NorriZoAdapter.AlertViewHolder holder;

    public PhoneSwitchClickListener(NorriZoAdapter adapter, AlertSettings.AlertPreference preference, NorriZoAdapter.AlertViewHolder holder) {
        this.adapter = adapter;
        this.preference = preference;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        preference.setDeliverAlertPhoneNumber(holder.phoneSwitch.isChecked());
        adapter.loaded = true;
    }
}
