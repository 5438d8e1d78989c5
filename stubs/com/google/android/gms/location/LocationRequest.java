/*
 * Stand-in for Google Play services' location API (a device's, not served here): the updates come
 * from Android's own LocationManager.
 */
package com.google.android.gms.location;

public class LocationRequest {
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;
    private long mInterval;

    public LocationRequest setInterval(long interval) {
        mInterval = interval;
        return this;
    }

    public LocationRequest setFastestInterval(long interval) {
        return this;
    }

    public LocationRequest setPriority(int priority) {
        return this;
    }

    long getInterval() {
        return mInterval;
    }
}
