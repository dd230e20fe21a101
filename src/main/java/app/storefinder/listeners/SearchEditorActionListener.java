/*
 * Handles the search field's keyboard action by geocoding the typed text. It hides the keyboard
 * and looks up the first matching address on a worker thread. Back on the UI thread, it either
 * moves the user location and marker to that address or shows an error on the search field.
 */
package app.storefinder.listeners;

import android.location.Address;
import android.location.Geocoder;
import android.view.KeyEvent;
import android.widget.TextView;

import app.common.KeyboardVisibilityObserver;

import com.google.android.gms.maps.model.LatLng;
import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.store_finder.StoreFinderActivity;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {

    public final StoreFinderActivity activity;

    public SearchEditorActionListener(StoreFinderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int id, KeyEvent event) {
        KeyboardVisibilityObserver.hideKeyboard(this.activity);
        this.activity.searchField.clearFocus();
        String text = this.activity.searchField.getText();
        // look up the first address matching the search text
        Geocoder geocoder = new Geocoder(this.activity, Locale.getDefault());
        // The lookup may go to the network, so it runs off the UI thread; its result comes back to it.
        new Thread(() -> {
            Address address;
            try {
                // Asks for at most one result; an empty or null list means nothing matched.
                List<Address> results = geocoder.getFromLocationName(text, 1);
                if (results != null && results.size() > 0) {
                    address = results.get(0);
                } else {
                    address = null;
                }
            } catch (IOException e) {
                // An IOException, such as no network or an unavailable geocoder service, is
                // treated the same as no match.
                e.printStackTrace();
                address = null;
            }
            // address is assigned in both try and catch, so it is not effectively final; the
            // lambda below can only capture this final copy.
            Address found = address;
            // Views and the map marker may only be changed on the UI thread.
            this.activity.runOnUiThread(() -> {
                if (found != null) {
                    this.activity.logEvent("storelocator_search");
                    LatLng coordinates = new LatLng(found.getLatitude(), found.getLongitude());
                    this.activity.setUserLocation(coordinates);
                    // Removing the old marker first keeps a single user marker on the map.
                    if (this.activity.userMarker != null) this.activity.userMarker.remove();
                    this.activity.userMarker = this.activity.createUserMarker(coordinates, 0.0f);
                } else {
                    this.activity.searchField.setError(this.activity.getString(R.string.store_locator_search_error));
                }
            });
        }).start();
        // Returns true for every action id, so the action is always treated as consumed.
        return true;
    }
}
