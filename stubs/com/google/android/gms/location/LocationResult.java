// Stand-in for Play services location (com.google.android.gms:play-services-location): the real one
// needs the Play services app on a device, which is absent here; this plain stand-in answers from the
// platform LocationManager (Robolectric lets a test set its location) and returns the real Play
// services Tasks. Only the members the app calls.
package com.google.android.gms.location;

import android.location.Location;

import java.util.ArrayList;
import java.util.List;

public class LocationResult {
    private final List<Location> locations;

    private LocationResult(List<Location> locations) {
        this.locations = locations;
    }

    public static LocationResult create(List<Location> locations) {
        return new LocationResult(new ArrayList<>(locations));
    }

    public List<Location> getLocations() {
        return locations;
    }

    public Location getLastLocation() {
        return locations.isEmpty() ? null : locations.get(locations.size() - 1);
    }
}
