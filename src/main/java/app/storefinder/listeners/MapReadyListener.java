/*
 * Map-loaded callback for the store finder with an empty handler; it only keeps a reference to the
 * StoreFinderActivity it was created with.
 */
package app.storefinder.listeners;

import com.google.android.gms.maps.GoogleMap;
import com.selbevan.mobile.pls_android.views.store_finder.StoreFinderActivity;

public final class MapReadyListener implements GoogleMap.OnMapLoadedCallback {

    public final StoreFinderActivity activity;

    public MapReadyListener(StoreFinderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMapLoaded() {
        // nothing to do once the map has loaded
    }
}
