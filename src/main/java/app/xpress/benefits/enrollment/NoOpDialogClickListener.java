/*
 * Shared, stateless click handler that only dismisses the dialog, for buttons that need no other
 * action.
 */
package app.xpress.benefits.enrollment;

import android.content.DialogInterface;

public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    public static final NoOpDialogClickListener instance = new NoOpDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
