package app.session;

import android.location.Location;

import app.task.internal.e_2;

public final class LastLocationListener implements e_2 {

    public static final LastLocationListener instance = new LastLocationListener();

    @Override
    public final void d(Object location) {
        // A null result, meaning no location is known, keeps the previous lastLocation.
        if (location != null) {
            // This assumes LocationTracker.instance has already been created and otherwise throws
            // NullPointerException.
            LocationTracker.instance.lastLocation = (Location) location;
        }
    }
}
