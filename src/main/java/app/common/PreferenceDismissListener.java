/*
 * Dialog button that dismisses the dialog and sets the same preference flag to false as
 * MarketRateListener does, so both buttons leave that stored state alike.
 */
package app.common;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

public final class PreferenceDismissListener implements DialogInterface.OnClickListener {

    public final Context context;

    public PreferenceDismissListener(Context ctx) {
        context = ctx;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        SharedPreferences.Editor editor = context.getSharedPreferences("6541afeeb11a9", Context.MODE_PRIVATE).edit();
        editor.putBoolean("ab1907d36cc", false);
        editor.apply();
    }
}
