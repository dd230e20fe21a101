package app.storefinder.listeners;

import android.view.View;

import app.model.StoreLocation;

import com.selbevan.mobile.pls_android.views.store_finder.StoreFinderActivity;

/************
 * Class:   FirstStoreClickListener
 *
 * The View.OnClickListener Object that listens for clicks and
 * opens the directions to the first store in the list of stores.
 */
public final class FirstStoreClickListener implements View.OnClickListener {

    public final StoreFinderActivity activity;

    public FirstStoreClickListener(StoreFinderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Does nothing when the filtered list is null or empty.
        if(this.activity.filteredStores != null && !this.activity.filteredStores.isEmpty()) {
            StoreLocation location = this.activity.filteredStores.get(0);
            this.activity.openDirections(location.title, location.cityStateZip());
        }
    }
}
