package app.xpress.benefits;

import android.view.View;

import com.selbevan.mobile.pls_android.views.more.xpress_benefits.XpressBenefitsActivity;

/**
 * Copies the switch state into the loaded Xpress Benefits preference; nothing is sent to the
 * server until the save button saves it.
 */
public final class SaveCheckboxClickListener implements View.OnClickListener {
    public final XpressBenefitsActivity activity;

    public SaveCheckboxClickListener(XpressBenefitsActivity xpressBenefitsActivity) {
        this.activity = xpressBenefitsActivity;
    }

    @Override
    public final void onClick(View view) {
        // Throws if notificationPreference is still null, which happens when preferences failed to load.
        this.activity.notificationPreference.setAllowInApp(this.activity.xpressBenefitsSwitch.isChecked());
    }
}
