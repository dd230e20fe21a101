package app.mobile.client.core.ui.cards.alerts;

import android.content.DialogInterface;

import com.selbevan.mobile.pls_android.views.card_management.card_alerts.CardAlertsActivity;

/**
 * Leave button of the unsaved-changes dialog; closes the screen and drops the edits.
 */
public final class LeaveConfirmListener implements DialogInterface.OnClickListener {
    public final CardAlertsActivity activity;

    public LeaveConfirmListener(CardAlertsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The edits live only in the activity's settings object, so finishing without a request
        // drops them.
        activity.finish();
    }
}
