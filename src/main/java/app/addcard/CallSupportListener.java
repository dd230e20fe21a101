/*
 * Dialog button handler that logs an event and opens the phone dialer filled in with a fixed
 * support number, without placing the call.
 */
package app.addcard;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.add_card.AddCardActivity;

public final class CallSupportListener implements DialogInterface.OnClickListener {

    public final AddCardActivity activity;

    public CallSupportListener(AddCardActivity act) {
        activity = act;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        activity.logEvent("user_call_PLS");
        Intent phoneIntent = new Intent(android.content.Intent.ACTION_DIAL);
        // ACTION_DIAL only fills in the number and leaves the user to press call, so no call
        // permission is needed.
        phoneIntent.setData(Uri.parse("tel:" + "8005550100"));
        try {
            activity.startActivity(phoneIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.dialer_activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }
}
