/*
 * Stand-in for Google Maps (a renderer, not served here): it draws no map. A marker keeps its position.
 */
package com.google.android.gms.maps.model;

public class Marker {
    private final LatLng mPosition;

    public Marker(MarkerOptions options) {
        mPosition = options.mPosition;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public void setTitle(String title) {
    }

    public void setDraggable(boolean draggable) {
    }

    public void showInfoWindow() {
    }

    public void remove() {
    }
}
