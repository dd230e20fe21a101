package app.contactus.ui;

import android.content.DialogInterface;

/**
 * Ignorant click listener class for dialogs for which it doesn't matter what your answer is.
 */
public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Shared instance
     */
    public final static NoOpDialogClickListener INSTANCE = new NoOpDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Nothing is done; the dialog closes by itself after the button press.
    }
}
