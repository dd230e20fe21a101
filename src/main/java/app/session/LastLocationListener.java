/*
 * Stores the result of a last-known-location request on the shared LocationTracker, which must
 * already exist.
 */
package app.session;

import android.location.Location;

import com.google.android.gms.tasks.OnSuccessListener;

public final class LastLocationListener implements OnSuccessListener<Location> {

    public static final LastLocationListener instance = new LastLocationListener();

    @Override
    public final void onSuccess(Location location) {
        // The fused client can report no last fix, and in that case the earlier value is kept.
        if (location != null) {
            LocationTracker.instance.lastLocation = location;
        }
    }
}
