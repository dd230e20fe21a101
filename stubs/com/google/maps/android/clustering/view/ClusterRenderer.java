// Stand-in for the maps-utils clustering (com.google.maps.android:android-maps-utils): it works on a
// Google Maps map, which is a stand-in here too (see com.google.android.gms.maps); this plain stand-in
// groups the items on a grid, keeps their markers in memory and routes marker clicks to the item
// listeners. Only the members the app calls.
package com.google.maps.android.clustering.view;

import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;

import java.util.Set;

public interface ClusterRenderer<T extends ClusterItem> {
    void onClustersChanged(Set<? extends Cluster<T>> clusters);

    /** The item drawn by the marker, or null when the marker is not one of this renderer's items. */
    T getClusterItem(Marker marker);

    /** The cluster drawn by the marker, or null when the marker is not one of this renderer's clusters. */
    Cluster<T> getCluster(Marker marker);
}
