package app.storefinder.listeners;

import app.model.StoreLocation;

import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.selbevan.mobile.pls_android.views.store_finder.StoreFinderActivity;

/************
 * Class:   ClusterRendererListener
 *
 * The ClusterManager.OnClusterClickListener Object listening for
 * click events on map pins that represent a group of pins in
 * the viewable map, "clustered".
 *
 * We do nothing on map cluster pin clicks so we perform no operations in the click handler.
 ************/
public final class ClusterRendererListener implements ClusterManager.OnClusterClickListener<StoreLocation> {

    public final StoreFinderActivity activity;

    public ClusterRendererListener(StoreFinderActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onClusterClick(Cluster<StoreLocation> cluster) {
        return false;
    }
}
