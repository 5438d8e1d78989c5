/*
 * Stand-in for Google Play services' location API (a device's, not served here): the updates come
 * from Android's own LocationManager.
 */
package com.google.android.gms.location;

public class LocationServices {
    public static final Object API = new Object();
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();
}
