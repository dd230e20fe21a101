// Stand-in for the maps-utils clustering (com.google.maps.android:android-maps-utils): it works on a
// Google Maps map, which is a stand-in here too (see com.google.android.gms.maps); this plain stand-in
// groups the items on a grid, keeps their markers in memory and routes marker clicks to the item
// listeners. Only the members the app calls.
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

public interface ClusterItem {
    LatLng getPosition();

    String getTitle();

    String getSnippet();
}
