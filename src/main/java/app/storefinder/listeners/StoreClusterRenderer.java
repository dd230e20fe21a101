package app.storefinder.listeners;

import android.content.Context;
import android.graphics.BitmapFactory;

import app.model.StoreLocation;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.selbevan.mobile.pls_android.R;

/************
 * Class:   StoreClusterRenderer
 *
 * The DefaultClusterRenderer that defines the map icons
 * that show in the viewable map area. Single stores are drawn
 * with the store map pin icon instead of the default marker.
 ************/
public class StoreClusterRenderer extends DefaultClusterRenderer<StoreLocation> {

    public Context context;

    public StoreClusterRenderer(Context context, GoogleMap inMap, ClusterManager<StoreLocation> inClusterManager) {
        super(context, inMap, inClusterManager);
        this.context = context;
    }

    @Override
    public void onBeforeClusterItemRendered(StoreLocation item, MarkerOptions markerOptions) {
        markerOptions.title(item.title);
        markerOptions.icon(
            BitmapDescriptorFactory.fromBitmap(
                BitmapFactory.decodeResource(
                    this.context.getResources(), R.drawable.ic_map_pin
                )
            )
        );
    }

    @Override
    public void onBeforeClusterRendered(Cluster<StoreLocation> cluster, MarkerOptions markerOptions) {
        markerOptions.icon(this.getDescriptorForCluster(cluster));
    }

    /**
     * Updates the marker's title, snippet and position from the store
     * and refreshes a shown info window when anything changed.
     * @param item The ClusterItem whose marker is changing
     * @param marker The Marker that is changing
     */
    @Override
    public void onClusterItemUpdated(StoreLocation item, Marker marker) {

        boolean changed = false;

        if(item.title != null && item.servicesText != null) {

            if(!item.title.equals(marker.getTitle())) {
                marker.setTitle(item.title);
                changed = true;
            }
            if(!item.servicesText.equals(marker.getSnippet())) {
                marker.setSnippet(item.servicesText);
                changed = true;
            }
        }else {

            if(item.servicesText != null && !item.servicesText.equals(marker.getTitle())) {
                marker.setTitle(item.servicesText);
                changed = true;
            }else if(item.title != null && !item.title.equals(marker.getTitle())) {
                marker.setTitle(item.title);
                changed = true;
            }
        }

        // Position is compared by LatLng equality, so only a real move updates the marker.
        if(!marker.getPosition().equals(item.coordinates)) {
            marker.setPosition(item.coordinates);
            changed = true;
        }

        // A shown info window is reopened so it shows the new text.
        if(changed)  {
            if(marker.isInfoWindowShown()) marker.showInfoWindow();
        }
    }

    @Override
    public boolean shouldRenderAsCluster(Cluster<StoreLocation> cluster) {
        return cluster.getSize() > 5;
    }
}
