package app.mobile.client.core.ui.cards.alerts;

import android.content.DialogInterface;

import com.selbevan.mobile.pls_android.views.card_management.card_alerts.CardAlertsActivity;

/**
 * OK button of the error dialog. An error means the settings could not be loaded or saved; the
 * screen is left only when nothing was loaded, since it is unusable then.
 */
public final class ErrorOkListener implements DialogInterface.OnClickListener {
    public final CardAlertsActivity activity;

    public ErrorOkListener(CardAlertsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // settings is set only after a successful load, so after a failed save the user stays here
        // with the edits.
        if (activity.settings == null) {
            activity.finish();
        }
    }
}
