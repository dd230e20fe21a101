// Stand-in for the maps-utils clustering (com.google.maps.android:android-maps-utils): it works on a
// Google Maps map, which is a stand-in here too (see com.google.android.gms.maps); this plain stand-in
// groups the items on a grid, keeps their markers in memory and routes marker clicks to the item
// listeners. Only the members the app calls.
package com.google.maps.android.clustering.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DefaultClusterRenderer<T extends ClusterItem> implements ClusterRenderer<T> {
    private final ClusterManager<T> clusterManager;
    private final float density;
    private final Map<T, Marker> itemMarkers = new HashMap<>();
    private final Map<Marker, T> markerItems = new HashMap<>();
    private final Map<Marker, Cluster<T>> clusterMarkers = new HashMap<>();

    public DefaultClusterRenderer(Context context, GoogleMap map, ClusterManager<T> clusterManager) {
        this.clusterManager = clusterManager;
        // The map argument is ignored here, while the library's renderer keeps the map to draw on.
        this.density = context.getResources().getDisplayMetrics().density;
    }

    /** Draws each group of more than one item as a cluster marker when shouldRenderAsCluster says so. */
    @Override
    public void onClustersChanged(Set<? extends Cluster<T>> clusters) {
        // Markers are swapped at once with no animation, unlike the library, which renders in the
        // background and by default animates items into and out of clusters.
        Map<T, Marker> previous = new HashMap<>(itemMarkers);
        itemMarkers.clear();
        markerItems.clear();
        for (Marker marker : new ArrayList<>(clusterMarkers.keySet())) {
            clusterManager.getClusterMarkerCollection().remove(marker);
        }
        clusterMarkers.clear();
        for (Cluster<T> cluster : clusters) {
            if (shouldRenderAsCluster(cluster)) {
                MarkerOptions options = new MarkerOptions().position(cluster.getPosition());
                onBeforeClusterRendered(cluster, options);
                clusterMarkers.put(clusterManager.getClusterMarkerCollection().addMarker(options), cluster);
                continue;
            }
            for (T item : cluster.getItems()) {
                Marker marker = previous.remove(item);
                if (marker != null) {
                    onClusterItemUpdated(item, marker);
                } else {
                    MarkerOptions options = new MarkerOptions().position(item.getPosition())
                            .title(item.getTitle()).snippet(item.getSnippet());
                    onBeforeClusterItemRendered(item, options);
                    marker = clusterManager.getMarkerCollection().addMarker(options);
                }
                itemMarkers.put(item, marker);
                markerItems.put(marker, item);
            }
        }
        for (Marker marker : previous.values()) {
            clusterManager.getMarkerCollection().remove(marker);
        }
    }

    @Override
    public T getClusterItem(Marker marker) {
        return markerItems.get(marker);
    }

    @Override
    public Cluster<T> getCluster(Marker marker) {
        return clusterMarkers.get(marker);
    }

    protected boolean shouldRenderAsCluster(Cluster<T> cluster) {
        return cluster.getSize() >= 4;
    }

    protected void onBeforeClusterItemRendered(T item, MarkerOptions markerOptions) {
    }

    protected void onBeforeClusterRendered(Cluster<T> cluster, MarkerOptions markerOptions) {
        markerOptions.icon(getDescriptorForCluster(cluster));
    }

    protected void onClusterItemUpdated(T item, Marker marker) {
        marker.setTitle(item.getTitle());
        marker.setSnippet(item.getSnippet());
        marker.setPosition(item.getPosition());
    }

    /** A round badge with the number of items in the cluster. */
    protected BitmapDescriptor getDescriptorForCluster(Cluster<T> cluster) {
        // Draws the exact count in one fixed color. The library's default badge rounds larger
        // counts down to buckets shown as 10+, 20+ and so on, and picks the color by bucket.
        int size = Math.round(40 * density);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(0x00, 0x66, 0x33));
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(14 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(String.valueOf(cluster.getSize()), size / 2f, size / 2f - (paint.descent() + paint.ascent()) / 2, paint);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }
}
