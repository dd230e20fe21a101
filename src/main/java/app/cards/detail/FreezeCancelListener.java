/*
 * Dialog button handler that only dismisses its dialog; FreezeClickListener attaches the shared
 * INSTANCE as the freeze confirmation's cancel button.
 */
package app.cards.detail;

import android.content.DialogInterface;

public final class FreezeCancelListener implements DialogInterface.OnClickListener {

    public static final FreezeCancelListener INSTANCE = new FreezeCancelListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
