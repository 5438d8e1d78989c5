/*
 * Stand-in for Google Play services' location API (a device's, not served here): the updates come
 * from Android's own LocationManager.
 */
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
