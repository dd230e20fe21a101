/*
 * Opens the contact dialog in phone mode; its show listener formats the entry on screen and stores
 * its digits in the loaded settings.
 */
package app.mobile.client.core.ui.cards.alerts;

import android.view.View;

import com.selbevan.mobile.pls_android.views.card_management.card_alerts.CardAlertsActivity;

/**
 * Opens the dialog for editing the alert phone contact.
 */
public final class PhoneClickListener implements View.OnClickListener {
    public final CardAlertsActivity activity;

    public PhoneClickListener(CardAlertsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showContactDialog(CardAlertsActivity.ContactType.PHONE);
    }
}
