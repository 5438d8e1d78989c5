/*
 * Stand-in for Google Maps (a renderer, not served here): it draws no map.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
