/*
 * Confirm handler for the unsaved-changes dialog; it finishes the screen directly, bypassing
 * confirmExit, so the dialog does not appear again.
 */
package app.ui.base;

import android.content.DialogInterface;

public final class FinishOnConfirmListener implements DialogInterface.OnClickListener {
    public final AnimatedHeaderActivity activity;

    public FinishOnConfirmListener(AnimatedHeaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
