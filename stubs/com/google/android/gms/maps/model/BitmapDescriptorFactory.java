// Stand-in for Google Maps (com.google.android.gms:play-services-maps): the real map needs the Play
// services app and draws map tiles, neither of which exists here; this plain stand-in keeps markers,
// camera and listeners in memory and calls onMapReady. Only the members the app calls.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    /** The default pin tinted with the given hue (0 to 360). */
    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(null, hue);
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(image, 0f);
    }
}
