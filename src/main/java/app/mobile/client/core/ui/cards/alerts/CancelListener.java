package app.mobile.client.core.ui.cards.alerts;

import android.content.DialogInterface;

/**
 * Stateless, so one shared instance serves every contact dialog's negative button.
 */
public final class CancelListener implements DialogInterface.OnClickListener {
    public static final CancelListener instance = new CancelListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // cancel rather than dismiss, so the dialog's cancel listener runs as well.
        dialog.cancel();
    }
}
