// Stand-in for Google Maps (com.google.android.gms:play-services-maps): the real map needs the Play
// services app and draws map tiles, neither of which exists here; this plain stand-in keeps markers,
// camera and listeners in memory and calls onMapReady. Only the members the app calls.
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean myLocationButtonEnabled = true;
    private boolean compassEnabled = true;

    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }
}
