package app.mobile.client.core.ui.cards.alerts;

import android.content.DialogInterface;

import com.selbevan.mobile.pls_android.views.card_management.card_alerts.CardAlertsActivity;

/**
 * OK button of an informational message; it only closes the dialog.
 */
public final class MessageOkListener implements DialogInterface.OnClickListener {
    public final CardAlertsActivity activity;

    public MessageOkListener(CardAlertsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // dismiss rather than cancel, so the dialog's cancel listener does not run.
        dialog.dismiss();
    }
}
