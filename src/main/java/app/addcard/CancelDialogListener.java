package app.addcard;

import android.content.DialogInterface;

import com.selbevan.mobile.pls_android.views.add_card.AddCardActivity;

/**
 * Stateless, shared through one instance; it only closes the dialog.
 */
public final class CancelDialogListener implements DialogInterface.OnClickListener {

    public static final CancelDialogListener INSTANCE = new CancelDialogListener();

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        String[] permissions = AddCardActivity.CAMERA_PERMISSIONS;
        dialog.dismiss();
    }
}
