/*
 * Dialog button handler that only dismisses its dialog; RemoveCardClickListener uses the shared
 * INSTANCE as the remove confirmation's cancel button.
 */
package app.cards.detail;

import android.content.DialogInterface;

public final class RemoveCancelListener implements DialogInterface.OnClickListener {

    public static final RemoveCancelListener INSTANCE = new RemoveCancelListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
