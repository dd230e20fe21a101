/*
 * Opens the contact dialog in email mode; its show listener validates the entry and writes it to
 * the email text and the loaded settings.
 */
package app.mobile.client.core.ui.cards.alerts;

import android.view.View;

import com.selbevan.mobile.pls_android.views.card_management.card_alerts.CardAlertsActivity;

/**
 * Opens the dialog for editing the alert email contact.
 */
public final class EmailClickListener implements View.OnClickListener {
    public final CardAlertsActivity activity;

    public EmailClickListener(CardAlertsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showContactDialog(CardAlertsActivity.ContactType.EMAIL);
    }
}
