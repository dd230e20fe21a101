/*
 * Dialog button handler with no state that only dismisses the dialog, so the one shared INSTANCE
 * can serve every dialog.
 */
package app.ui.cardlist;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {

    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {

        dialogInterface.dismiss();
    }
}
