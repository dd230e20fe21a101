/*
 * Stateless dialog button handler that closes the dialog whose button was pressed; holding no
 * state, its one shared INSTANCE can be reused.
 */
package app.login;

import android.content.DialogInterface;

public final class DismissLoginDialogListener implements DialogInterface.OnClickListener {

	public static final DismissLoginDialogListener INSTANCE = new DismissLoginDialogListener();
	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
	}
}
