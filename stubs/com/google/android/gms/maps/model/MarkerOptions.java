/*
 * Stand-in for Google Maps (a renderer, not served here): it draws no map.
 */
package com.google.android.gms.maps.model;

public class MarkerOptions {
    LatLng mPosition;

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }
}
