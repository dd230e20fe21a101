// Stand-in for Play services location (com.google.android.gms:play-services-location): the real one
// needs the Play services app on a device, which is absent here; this plain stand-in answers from the
// platform LocationManager (Robolectric lets a test set its location) and returns the real Play
// services Tasks. Only the members the app calls.
package com.google.android.gms.location;

/**
 * Carries no location settings states, unlike Play services.
 */
public class LocationSettingsResponse {
}
