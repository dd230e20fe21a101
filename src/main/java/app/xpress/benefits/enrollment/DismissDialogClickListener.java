/*
 * Dismisses the given dialog on a tap. HelpDialogFragment attaches it to its help image, so
 * tapping the image closes the dialog.
 */
package app.xpress.benefits.enrollment;

import android.app.Dialog;
import android.view.View;

public final class DismissDialogClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissDialogClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
