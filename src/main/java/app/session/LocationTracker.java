package app.session;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import b.t.m;

import c.d.a.b.d.k.i.b0;
import c.d.a.b.d.k.i.c0;
import c.d.a.b.d.k.i.f_2;
import c.d.a.b.d.k.i.j;
import c.d.a.b.d.k.i.n0;
import c.d.a.b.d.k.i.o;
import c.d.a.b.d.k.i.p;
import c.d.a.b.d.k.i.y;
import c.d.a.b.d.k.i.z;
import c.d.a.b.g.f.q;
import c.d.a.b.g.f.u;
import c.d.a.b.h.j0;
import c.d.a.b.h.k;
import app.task.internal.d0;
import app.task.internal.g_2;
import app.task.internal.h_2;
import app.task.internal.i;

import app.storefinder.listeners.StoreFinderTag;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.selbevan.mobile.pls_android.views.store_finder.StoreFinderActivity;

import java.util.List;

public class LocationTracker implements LocationListener {

    public static LocationTracker instance;

    public StoreFinderTag callback;

    public c.d.a.b.h.a_2 locationClient;
    public static LocationRequest locationRequest;

    public Location lastLocation;
    public LocationListener delegate;
    public boolean locationSent = false;

    //SYS: Permission Constants
    public static final String[] permissions = new String[]{"android.permission.ACCESS_COARSE_LOCATION"};

    public LocationTracker(Context context) {
        // Reads the location API entry; the value is not used
        c.d.a.b.d.k.a_2.g_2<q> api = c.d.a.b.h.c_2.a;
        locationClient = new c.d.a.b.h.a_2(context);
        // The location starts out empty, so a caller that reads it before any fix arrives gets a
        // non-null object and not null.
        lastLocation = new Location("");
        LocationTracker.locationRequest = new LocationRequest();
        // Configure the shared location request
        LocationTracker.locationRequest.d = 60000L;
        // The fastest interval is overwritten only while flag f is unset; if f is set, the value
        // already present is kept.
        if (!LocationTracker.locationRequest.f) {
            LocationTracker.locationRequest.e = (long) (60000L / 6.0);
        }
        LocationTracker.locationRequest.i = 20.0F;
        LocationTracker.locationRequest.c_4 = 104;
    }

    @SuppressLint({"MissingPermission"})
    public void requestLocation() {
        LocationTracker tracker = LocationTracker.instance;
        // Before the first location has been delivered, the code asks for one. After that, it
        // hands back the cached fix at once and registers no new listener.
        if (!tracker.locationSent) {
            // Fetch the last known location
            c.d.a.b.h.a_2 locationClient = tracker.locationClient;
            o.a_2 lastLocationCall = new o.a_2<>(null);
            lastLocationCall.a = new j0(locationClient);
            g_2 lastLocationTask = locationClient.b(lastLocationCall.a());
            LastLocationListener successListener = LastLocationListener.instance;
            d0 lastLocationResult = (d0) lastLocationTask;
            lastLocationResult.d(i.a, successListener);

            // Register for location updates
            c.d.a.b.h.a_2 updatesClient = LocationTracker.instance.locationClient;
            LocationRequest request = locationRequest;
            c.d.a.b.h.b_2 locationCallback = new c.d.a.b.h.b_2() {
                @Override
                public void a(LocationResult result) {
                    List<Location> locations = result.c_4;
                    if (locations.size() > 0) {
                        // The last entry in the result is used as the newest fix. An empty result
                        // leaves lastLocation unchanged.
                        lastLocation = locations.get(locations.size() - 1);
                        // The activity is told only once, and locationSent then blocks later
                        // updates from notifying it again.
                        if (!locationSent) {
                            ((StoreFinderActivity) callback).onLocationFound(instance.lastLocation);
                            locationSent = true;
                        }
                    }
                }
            };
            Looper looper = Looper.myLooper();
            u requestSettings = new u(request, u.n, null, false, false, false, null, false, false, null, Long.MAX_VALUE);
            // When the calling thread has no Looper, the check below fails with the quoted
            // message, so this method must run on a Looper thread such as the main thread.
            if (looper == null) {
                m.m(Looper.myLooper() != null,
                        "Can't create handler inside thread that has not called Looper.prepare()");
                looper = Looper.myLooper();
            }
            String listenerType = c.d.a.b.h.b_2.class.getSimpleName();
            m.j(locationCallback, "Listener must not be null");
            m.j(looper, "Looper must not be null");
            m.j(listenerType, "Listener type must not be null");
            j listenerHolder = new j<>(looper, locationCallback, listenerType);
            k unregisterCall = new k(updatesClient, listenerHolder);
            c.d.a.b.h.i registerCall = new c.d.a.b.h.i(updatesClient, unregisterCall, locationCallback, null,
                    requestSettings, listenerHolder);
            c.d.a.b.d.k.i.m registration = new c.d.a.b.d.k.i.m<>(null);
            registration.a = registerCall;
            registration.b = unregisterCall;
            registration.c = listenerHolder;
            m.c(true, "Must set register function");
            m.c(registration.b != null, "Must set unregister function");
            m.c(registration.c != null, "Must set holder");
            j.a_2 listenerKey = registration.c.c;
            m.j(listenerKey, "Key must not be null");
            j registeredHolder = registration.c;
            c.d.a.b.d.k.i.d0 registerListener = new c.d.a.b.d.k.i.d0(registration, registeredHolder, null, true);
            p unregisterListener = new c0(registration, listenerKey);
            Runnable completionRunnable = b0.c;
            m.j(registeredHolder.c, "Listener has already been released.");
            m.j(unregisterListener.a, "Listener has already been released.");
            f_2 apiManager = updatesClient.h;
            h_2<Void> completionSource = new h_2<>();
            n0 registerTask = new n0(new z(registerListener, unregisterListener, completionRunnable), completionSource);
            Handler handler = apiManager.k;
            // Message 8 carries the register task to the API manager's handler, so registration
            // finishes asynchronously on that handler's thread.
            handler.sendMessage(handler.obtainMessage(8, new y(registerTask, apiManager.f.get(), updatesClient)));
        } else {
            ((StoreFinderActivity) tracker.callback).onLocationFound(tracker.lastLocation);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        lastLocation = location;
        // Every listener callback forwards to delegate, which must be set before the platform
        // delivers events, or a NullPointerException follows.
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
