/*
 * Resets the search on click: it drops focus from the search field, removes any searched-location
 * marker from the map, then asks the activity to check location settings again.
 */
package app.storefinder.listeners;

import android.view.View;

import com.selbevan.mobile.pls_android.views.store_finder.StoreFinderActivity;

public final class ClearSearchClickListener implements View.OnClickListener {

    public final StoreFinderActivity activity;

    public ClearSearchClickListener(StoreFinderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (this.activity.searchField != null) {
            this.activity.searchField.clearFocus();
        }
        if (this.activity.userMarker != null) {
            this.activity.userMarker.remove();
            // Setting the field to null after remove() lets later code, such as the next search,
            // see that no marker is on the map.
            this.activity.userMarker = null;
        }
        this.activity.checkLocationSettings();
    }

}
