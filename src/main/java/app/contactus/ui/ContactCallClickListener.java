/*
 * Records an event through the activity, then opens the phone dialer with a fixed number. If no
 * installed app can dial, it shows a short toast instead.
 */
package app.contactus.ui;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.contact_us.ContactUsActivity;

/**
 * Dialog click listener that logs the call event and opens the dialer with the support number.
 */
public final class ContactCallClickListener implements DialogInterface.OnClickListener {
    public final ContactUsActivity activity;

    public ContactCallClickListener(ContactUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.logEvent("user_call_PLS");

        // ACTION_DIAL only fills in the dialer, so the user still places the call and no call
        // permission is needed.
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel:5555550100"));

        try {
            activity.startActivity(callIntent);
        } catch (ActivityNotFoundException anf) {
            // startActivity throws this when no app resolves the intent. Catching it keeps the tap
            // from crashing the activity.
            Toast.makeText(activity, R.string.dialer_activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }
}
