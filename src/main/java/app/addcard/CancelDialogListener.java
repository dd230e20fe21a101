/*
 * Stateless dialog button handler that only dismisses the dialog; one shared INSTANCE serves every
 * dialog.
 */
package app.addcard;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {

    public static final CancelDialogListener INSTANCE = new CancelDialogListener();

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
