/*
 * Shared, stateless button handler that dismisses its dialog; it backs the single OK button of
 * BaseActivity alert dialogs.
 */
package app.ui.base;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
