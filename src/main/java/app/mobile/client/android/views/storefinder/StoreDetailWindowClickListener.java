/*
 * Handles a tap on a store's map info window: it logs the "storelocator_store_detail" event
 * through the activity, then starts the store detail activity with the tapped StoreLocation under
 * the "store_finder_detail" extra. The store finder screen stays underneath.
 */
package app.mobile.client.android.views.storefinder;

import android.content.Intent;

import app.model.StoreLocation;

import com.google.maps.android.clustering.ClusterManager;
import com.selbevan.mobile.pls_android.views.store_finder.StoreFinderActivity;
import com.selbevan.mobile.pls_android.views.store_finder.store_detail.StoreFinderDetailActivity;

/**
 * Opens the detail screen of the store whose map info window was tapped.
 */
public final class StoreDetailWindowClickListener implements ClusterManager.OnClusterItemInfoWindowClickListener<StoreLocation> {

    public final StoreFinderActivity activity;

    public StoreDetailWindowClickListener(StoreFinderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClusterItemInfoWindowClick(StoreLocation store) {
        this.activity.logEvent("storelocator_store_detail");
        Intent intent = new Intent(this.activity, StoreFinderDetailActivity.class);
        // The whole StoreLocation object travels in the intent under this key.
        intent.putExtra("store_finder_detail", store);
        this.activity.startActivity(intent);
    }
}
