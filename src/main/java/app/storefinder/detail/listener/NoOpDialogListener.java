package app.storefinder.detail.listener;

import android.content.DialogInterface;

/**
 * Dialog button listener that does nothing on click.
 */
public final class NoOpDialogListener implements DialogInterface.OnClickListener {
    /**
     * Stateless, so one shared instance can serve every dialog.
     */
    public static final NoOpDialogListener INSTANCE
            = new NoOpDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        /*NOP*/
    }
}
