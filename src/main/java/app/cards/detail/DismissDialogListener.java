/*
 * Dialog button handler that only dismisses its own dialog; the shared instance serves as the
 * nickname dialog's cancel button.
 */
package app.cards.detail;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {

    public static final DismissDialogListener instance = new DismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
