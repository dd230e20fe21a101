/*
 * A dialog button listener that only closes the dialog.
 */
package app.forgot.password;

import android.content.DialogInterface;

final public class DismissDialogListener implements DialogInterface.OnClickListener {
    /**
     * It holds no state, so one shared instance serves every dialog.
     */
    final public static DismissDialogListener INSTANCE = new DismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
