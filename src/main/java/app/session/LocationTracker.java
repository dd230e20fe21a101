/*
 * Wraps the fused location client in a lazily created singleton that gives the store finder its
 * first position. requestLocation fetches the last known fix into lastLocation and subscribes to
 * periodic updates. Only the first update reaches the callback, guarded by locationSent, and later
 * calls answer from the stored location. The LocationListener methods store the location and
 * forward every event to a delegate, which must be set first.
 */
package app.session;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Looper;

import app.storefinder.listeners.StoreFinderTag;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.TaskExecutors;
import com.selbevan.mobile.pls_android.views.store_finder.StoreFinderActivity;

import java.util.List;

public class LocationTracker implements LocationListener {

    public static LocationTracker instance;

    /**
     * Must be a StoreFinderActivity, because requestLocation casts it to call onLocationFound.
     */
    public StoreFinderTag callback;

    public FusedLocationProviderClient locationClient;
    public static LocationRequest locationRequest;

    public Location lastLocation;
    public LocationListener delegate;
    /**
     * Becomes true once the first update reaches the callback; from then on, requestLocation
     * answers from lastLocation without new requests.
     */
    public boolean locationSent = false;

    // Permissions the location requests need
    public static final String[] permissions = new String[]{"android.permission.ACCESS_COARSE_LOCATION"};

    public LocationTracker(Context context) {
        locationClient = LocationServices.getFusedLocationProviderClient(context);
        // Starts as a blank Location, so readers never see null before the first fix.
        lastLocation = new Location("");
        // Configure the shared location request
        LocationTracker.locationRequest = LocationRequest.create()
                .setInterval(60000L)
                .setFastestInterval((long) (60000L / 6.0))
                .setSmallestDisplacement(20.0F)
                .setPriority(104);
    }

    public static LocationTracker getInstance(Context context) {
        if (instance == null) {
            // Using the application context keeps the singleton from holding an Activity.
            instance = new LocationTracker(context.getApplicationContext());
        }
        return instance;
    }

    public static String[] getPermissions() {
        return permissions;
    }

    public LocationRequest getLocationRequest() {
        return locationRequest;
    }

    public void setDelegate(LocationListener delegate) {
        this.delegate = delegate;
    }

    public void setLocationCallback(StoreFinderTag callback) {
        this.callback = callback;
    }

    @SuppressLint({"MissingPermission"})
    public void requestLocation() {
        // Works on the static instance rather than this, so getInstance must have run first.
        LocationTracker tracker = LocationTracker.instance;
        if (!tracker.locationSent) {
            // Fetch the last known location
            tracker.locationClient.getLastLocation().addOnSuccessListener(TaskExecutors.MAIN_THREAD, LastLocationListener.instance);

            // Register for location updates
            LocationCallback locationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult result) {
                    List<Location> locations = result.getLocations();
                    if (locations.size() > 0) {
                        // Takes the newest location of the batch, which is the last one in the
                        // list.
                        lastLocation = locations.get(locations.size() - 1);
                        // Later results only update lastLocation.
                        if (!locationSent) {
                            ((StoreFinderActivity) callback).onLocationFound(instance.lastLocation);
                            locationSent = true;
                        }
                    }
                }
            };
            // Results are delivered on the calling thread's looper.
            tracker.locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
        } else {
            ((StoreFinderActivity) tracker.callback).onLocationFound(tracker.lastLocation);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        lastLocation = location;
        // setDelegate must have been called before events arrive, since each listener method
        // forwards to it unchanged.
        delegate.onLocationChanged(location);
    }

    @Override
    public void onProviderDisabled(String provider) {
        delegate.onProviderDisabled(provider);
    }

    @Override
    public void onProviderEnabled(String provider) {
        delegate.onProviderEnabled(provider);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        delegate.onStatusChanged(provider, status, extras);
    }
}
