/*
 * Dialog button handler that logs a call event and opens the phone dialer with the store's number
 * filled in. ACTION_DIAL leaves placing the call to the user, so it needs no call permission.
 */
package app.storefinder.listeners;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.store_finder.StoreFinderActivity;

public final class DialStoreClickListener implements DialogInterface.OnClickListener {

    public final StoreFinderActivity activity;
    public final String phoneNumber;

    public DialStoreClickListener(StoreFinderActivity activity, String phoneNumber) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.logEvent("storelocator_call_store");
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // The tel: scheme is what routes the intent to a dialer app.
        intent.setData(Uri.parse("tel:" + this.phoneNumber));
        try {
            this.activity.startActivity(intent);
        } catch (ActivityNotFoundException exception) {
            Toast.makeText(this.activity, R.string.dialer_activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }

}
