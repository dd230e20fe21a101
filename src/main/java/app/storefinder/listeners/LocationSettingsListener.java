/*
 * Receives the result of a location settings check. When the device settings already allow
 * locating, it calls activity.locateMe(); when they need changing, it starts the system resolution
 * dialog so the user can switch location on. The outcome of that dialog reaches the activity's
 * onActivityResult under request code 1004.
 */
package app.storefinder.listeners;

import android.app.PendingIntent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.selbevan.mobile.pls_android.views.store_finder.StoreFinderActivity;

public final class LocationSettingsListener implements OnCompleteListener<LocationSettingsResponse> {

    public final StoreFinderActivity activity;

    public LocationSettingsListener(StoreFinderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task<LocationSettingsResponse> task) {
        try {
            // getResult rethrows the task's failure as ApiException, so locateMe() below runs only
            // on success.
            task.getResult(ApiException.class);
            activity.locateMe();
        } catch (ApiException e) {
            int statusCode = e.getStatusCode();
            // Any status code other than RESOLUTION_REQUIRED matches no case, and the handler ends
            // with no action.
            switch (statusCode) {
                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                    // location is not enabled, attempt to resolve
                    try {
                        ResolvableApiException exception = (ResolvableApiException)e;
                        // the resolution for this exception requires the PendingIntent
                        if (exception.getResolution() != null) {
                            PendingIntent intent = exception.getResolution();
                            activity.startIntentSenderForResult(
                                    intent.getIntentSender(),
                                    1004,
                                    null,
                                    0,
                                    0,
                                    0
                            );
                        }
                    } catch(Exception ex) {
                        // This catch covers both a failed cast to ResolvableApiException and a
                        // failure to send the PendingIntent; in either case the stack trace is
                        // only printed.
                        ex.printStackTrace();
                    }
                    break;
            }
        }
    }
}
