package app.storefinder.listeners;

import android.view.View;

import com.selbevan.mobile.pls_android.views.store_finder.StoreFinderActivity;

/************
 * Class:   DirectionsClickListener
 *
 * The View.OnClickListener Object that moves the map camera
 * to the first store in the list of stores.
 */
public final class DirectionsClickListener implements View.OnClickListener {

    public final StoreFinderActivity activity;

    public DirectionsClickListener(StoreFinderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if(this.activity.filteredStores != null && !this.activity.filteredStores.isEmpty()) {
            // Does nothing when the filtered list is null or empty.
            this.activity.moveCamera(this.activity.filteredStores.get(0).coordinates);
        }
    }
}
