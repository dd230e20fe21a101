/*
 * Shared, stateless button handler that cancels its dialog, so any cancel listener on it also
 * runs.
 */
package app.ui.base;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
    public static final CancelDialogListener INSTANCE = new CancelDialogListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
