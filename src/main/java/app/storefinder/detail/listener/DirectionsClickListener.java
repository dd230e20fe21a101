package app.storefinder.detail.listener;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.model.StoreLocation;

import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.store_finder.store_detail.StoreFinderDetailActivity;

/**
 * A click listener that opens a map app with directions
 * to the store indicated by <b>this.store</b>
 */
public final class DirectionsClickListener implements View.OnClickListener {
    public final StoreFinderDetailActivity activity;
    public final StoreLocation store;
    public DirectionsClickListener(StoreFinderDetailActivity activity,
                                   StoreLocation activeStore){
        this.activity = activity;
        this.store = activeStore;
    }

    @Override
    public final void onClick(final View v) {
        // Name and address are read at click time, so they reflect the store's fields at that
        // moment.
        String name = store.title;
        String address = store.cityStateZip();
        // The event is tracked before launching, so it is logged even when no map app is
        // installed.
        activity.trackEvent("storelocator_get_directions");
        // With geo:0,0 and a q= query, the map app searches for the text instead of opening fixed
        // coordinates, e.g. name "Main" and address "1 High St" give "geo:0,0?q=Main%201%20High%20St".
        final Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(name + " " + address)));
        // startActivity throws when no app handles the intent; a short toast is shown instead of
        // crashing.
        try {
            activity.startActivity(mapIntent);
        } catch (final ActivityNotFoundException e) {
            // No app can handle the map intent
            Toast.makeText(activity.getApplicationContext(), R.string.maps_activity_not_found, Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
