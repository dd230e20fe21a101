/*
 * Stateless dialog button handler that closes the dialog whose button was pressed; holding no
 * state, its one shared INSTANCE can be reused.
 */
package app.forgotusername;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {

	public static final DismissDialogListener INSTANCE = new DismissDialogListener();
	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		dialogInterface.dismiss();
	}
}
