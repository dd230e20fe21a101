/*
 * Stateless dialog button handler that only dismisses the dialog. Because it has no fields, the
 * single shared INSTANCE can serve every caller.
 */
package app.login;

import android.content.DialogInterface;

public final class DismissDialogClickListener implements DialogInterface.OnClickListener {
    public static final DismissDialogClickListener INSTANCE = new DismissDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
