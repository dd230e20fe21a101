/*
 * Rate-app dialog button that opens the app's store listing and then stores false under the same
 * preference key that PreferenceDismissListener writes.
 */
package app.common;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

import com.selbevan.mobile.pls_android.R;

public final class MarketRateListener implements DialogInterface.OnClickListener {

    public final Context context;

    public MarketRateListener(Context ctx) {
        context = ctx;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=com.selbevan.mobile.pls_android"));
        // NEW_TASK is needed because the context may not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.store_activity_not_found, Toast.LENGTH_SHORT).show();
        }
        // The flag is written whether or not the store opened, and apply() saves it in the
        // background.
        SharedPreferences.Editor editor = context.getSharedPreferences("6541afeeb11a9", Context.MODE_PRIVATE).edit();
        editor.putBoolean("ab1907d36cc", false);
        editor.apply();
    }
}
