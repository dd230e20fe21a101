package app.mobile.client.core.ui.cards.alerts;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.common.ValidationUtils;

import com.selbevan.mobile.pls_android.uicomponents.form_text_field.FormTextField;
import com.selbevan.mobile.pls_android.views.card_management.card_alerts.CardAlertsActivity;

/**
 * Runs when the phone or email dialog is shown. The positive button exists only from this point,
 * so its handler is installed here; the dialog stays open on invalid input.
 */
public final class ContactDialogShowListener implements DialogInterface.OnShowListener {
    public final CardAlertsActivity activity;
    public final AlertDialog dialog;
    public final FormTextField field;
    public final CardAlertsActivity.ContactType type;

    public ContactDialogShowListener(CardAlertsActivity activity, AlertDialog dialog, FormTextField field, CardAlertsActivity.ContactType type) {
        this.activity = activity;
        this.dialog = dialog;
        this.field = field;
        this.type = type;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // Setting the button's own listener replaces AlertDialog's close-on-click, so this handler
        // decides when the dialog is dismissed.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!field.validate()) {
                    return;
                }
                String value = field.getText();
                // The typed value goes on screen and into the settings that Save sends.
                if (type == CardAlertsActivity.ContactType.PHONE) {
                    activity.phoneText.setText(ValidationUtils.formatPhone(value));
                    // Before the settings have loaded, an edit only reaches the screen, and Save
                    // sends nothing until then.
                    if (activity.settings != null) {
                        // Shown formatted but stored as digits only, so the saved number carries
                        // no formatting characters.
                        activity.settings.setAlertMobileNumber(ValidationUtils.stripNonDigits(value));
                    }
                } else {
                    activity.emailText.setText(value);
                    if (activity.settings != null) {
                        activity.settings.setAlertEmail(value);
                    }
                }
                // Marks the edits as unsaved so that leaving can ask first; a successful save
                // clears it.
                activity.hasChanges = true;
                dialog.dismiss();
            }
        });
    }
}
