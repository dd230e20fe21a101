package app.storefinder.listeners;

import app.model.StoreLocation;

import com.google.maps.android.clustering.ClusterManager;
import com.selbevan.mobile.pls_android.views.store_finder.StoreFinderActivity;

/************
 * Class:   MapClusterItemListener
 *
 * The ClusterManager.OnClusterItemClickListener Object listening for
 * click events on map pins for individual stores.
 *
 * A pin click selects its store, which the info window then shows.
 ************/
public final class MapClusterItemListener implements ClusterManager.OnClusterItemClickListener<StoreLocation> {

    public final StoreFinderActivity activity;

    public MapClusterItemListener(StoreFinderActivity activity) {
        this.activity = activity;
    }

    /**
     * Returning false leaves the click unconsumed, so the map library's default marker behaviour
     * still runs.
     */
    @Override
    public boolean onClusterItemClick(StoreLocation item) {
        this.activity.selectedStore = item;
        return false;
    }
}
