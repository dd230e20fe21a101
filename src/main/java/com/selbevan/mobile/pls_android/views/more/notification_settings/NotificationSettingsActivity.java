package com.selbevan.mobile.pls_android.views.more.notification_settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.response.NotificationPreference;
import app.ui.base.HeaderActivity;
import app.ui.base.HeaderInfo;
import notification.settings.SettingsFetchCallback;
import notification.settings.SettingsPresenter;
import notification.settings.SettingsPresenterImpl;
import notification.settings.SettingsSaveClickListener;
import notification.settings.SettingsSummaryCallback;
import notification.settings.SettingsSwitchListener;
import notification.settings.SettingsView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.selbevan.mobile.pls_android.R;

/**
 * Two views share one screen: the list of settings and the detail for a single setting.
 * isDetailShown records which is visible, and back navigation uses it to decide between returning
 * to the list and closing.
 */
public class NotificationSettingsActivity extends HeaderActivity implements SettingsView {

    /// PRESENTER ///

    /// The settings presenter
    public SettingsPresenter presenter;


    /// VIEWS ///

    /// The recycler view to determine which
    /// notification setting's going to be modified
    public RecyclerView settingsRecycler;

    /// Save button
    public MaterialButton saveButton;

    /// Seat of the linear layout with the
    /// fields to configure each setting
    public LinearLayout individualSettingsLayout;

    /// The switch view to
    /// enable/disable notification
    public SwitchMaterial inAppSwitch;

    /// paragraph describing
    /// the selected setting
    public TextView descriptionLabel;

    /// Paragraph with the subdescription
    /// of the selected setting
    public TextView subdescriptionLabel;


    /// DATA ///

    /// The selected setting
    public NotificationPreference currentSetting;

    /// The setting to be shown once
    /// request 0 returns successfully
    public NotificationPreference pendingSetting;

    /// Flag to determine whether
    /// the settings are shown or
    /// not.
    public boolean isDetailShown;

    /**
     * Back from the detail view returns to the list and clears currentSetting. Back from the list
     * closes the activity.
     */
    @Override
    public void onBackClicked() {

        // If the individual settings are shown, then
        // close them and show the general settings
        if(isDetailShown)
        {
            // Update the flag
            isDetailShown = false;

            // Show the general settings
            settingsRecycler.setVisibility(View.VISIBLE);

            // Hide the individual settings
            this.individualSettingsLayout.setVisibility(View.GONE);

            // Update the title
            setTitle(getString(R.string.notification_settings_title));

            // Set the current setting to null
            currentSetting = null;
        }
        else
            finish();
    }

    @Override
    public HeaderInfo getHeaderInfo() {
        return new HeaderInfo(getString(R.string.notification_settings_title), null, true);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_notifications_settings;
    }

    /**
     * This method is to show a single setting with its
     * options
     * @param individualSetting The selected setting
     */
    public void showIndividualSetting(NotificationPreference individualSetting)
    {
        // Update the flag
        this.isDetailShown = true;

        // Hide the setting recycler view
        this.settingsRecycler.setVisibility(View.GONE);

        // Show the individual settings
        this.individualSettingsLayout.setVisibility(View.VISIBLE);

        // Set the current setting
        this.currentSetting = individualSetting;

        // Set the status of the switch to the
        // setting's value
        this.inAppSwitch.setChecked(Boolean.TRUE.equals(this.currentSetting.getAllowInApp()));

        // Set the description label
        this.descriptionLabel.setText(this.currentSetting.getDescription());

        // Set the title label
        this.setTitle(this.currentSetting.getNotificationType());

        // If it's not the "Xpress Benefits" setting, hide the subdescription
        if(!this.currentSetting.getNotificationType().equals("Xpress Benefits"))
        {
            this.subdescriptionLabel.setVisibility(View.GONE);
            return;
        }

        // Otherwise, get the location zones
        this.showLoading();
        // For this setting type, showIndividualSetting shows a loading indicator and then requests
        // the location zones. The callback receives the presenter to handle the response.
        SettingsPresenterImpl presenterImpl = (SettingsPresenterImpl) this.presenter;
        presenterImpl.service.getBenefitTypes().enqueue(new SettingsSummaryCallback(presenterImpl));
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Call super method
        super.onCreate(savedInstanceState);

        // Create the presenter
        this.presenter = new SettingsPresenterImpl(this);

        // Get the recycler view
        this.settingsRecycler = findViewById(R.id.notification_settings_recycler_view);

        // Get the individual settings layout
        this.individualSettingsLayout = findViewById(R.id.notification_individual_settings_container);
        // The switch, labels and save button are looked up inside the detail container. They stay
        // null when that container is missing.
        if(this.individualSettingsLayout != null)
        {
            // Get the corresponding inapp notification switch
            this.inAppSwitch = this.individualSettingsLayout.findViewById(R.id.inapp_notification_switch);
            if(this.inAppSwitch != null)
                this.inAppSwitch.setOnClickListener(new SettingsSwitchListener(this));

            // Get description for each setting
            this.descriptionLabel = this.individualSettingsLayout.findViewById(R.id.notification_description_label);
            this.subdescriptionLabel = this.individualSettingsLayout.findViewById(R.id.notification_subdescription_label);

            // Get save button
            this.saveButton = this.individualSettingsLayout.findViewById(R.id.notification_settings_save_button);
            // The save listener gets this activity and reads currentSetting through it. Saving is
            // only meaningful while a detail is shown.
            if(this.saveButton != null) this.saveButton.setOnClickListener(new SettingsSaveClickListener(this));
        }

        // Get the notification settings
        this.showLoading();
        SettingsPresenterImpl presenterImpl = (SettingsPresenterImpl) this.presenter;
        // The settings list is requested at creation behind a loading indicator. The fetch
        // callback is responsible for filling the list.
        presenterImpl.service.getNotificationPreferences().enqueue(new SettingsFetchCallback(presenterImpl));
    }

    /**
     * Receive the result of request 0 so that,
     * if it succeeded, the pending setting is shown.
     * @param requestCode The code of the request
     * @param resultCode The result of the request
     * @param data The data given through the request
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Call super method
        super.onActivityResult(requestCode, resultCode, data);

        // If it was request 0 and it succeeded,
        // then continue the halted flow
        if (requestCode == 0)
        {
            // Check the result code
            if (resultCode == Activity.RESULT_OK)
            {
                // Show the pending setting
                showIndividualSetting(this.pendingSetting);

                // Set the pending setting to null
                this.pendingSetting = null;
            }
        }
    }

    /**
     * Override this method to support the
     * back navigation of the phone
     */
    @Override
    public void onBackPressed()
    {
        // Call the on back clicked
        onBackClicked();
    }
}
