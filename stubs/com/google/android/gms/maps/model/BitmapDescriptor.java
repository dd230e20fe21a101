// Stand-in for Google Maps (com.google.android.gms:play-services-maps): the real map needs the Play
// services app and draws map tiles, neither of which exists here; this plain stand-in keeps markers,
// camera and listeners in memory and calls onMapReady. Only the members the app calls.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    final Bitmap bitmap;
    final float hue;

    BitmapDescriptor(Bitmap bitmap, float hue) {
        this.bitmap = bitmap;
        this.hue = hue;
    }
}
