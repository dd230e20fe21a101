package app.storefinder.detail.listener;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.store_finder.store_detail.StoreFinderDetailActivity;

/**
 * Opens the dialer with the given phone number when the dialog button is clicked.
 */
public final class DialClickListener
        implements DialogInterface.OnClickListener {
    public final StoreFinderDetailActivity activity;
    public final String phoneNumber;
    public DialClickListener(StoreFinderDetailActivity activity, String phoneNumber){
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }

    /**
     * Runs only from the confirm button of the call dialog.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Tracked before launching, so it is logged even when no dialer exists.
        activity.trackEvent("storelocator_call_store");
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        final Intent callIntent = new Intent(Intent.ACTION_DIAL);
        // set the data of the dialer intent to the target phone number
        callIntent.setData(Uri.parse("tel:" + phoneNumber));
        try {
            this.activity.startActivity(callIntent);
        } catch (final ActivityNotFoundException e) {
            // No app can handle the dial intent
            Toast.makeText(this.activity, R.string.dialer_activity_not_found, Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
