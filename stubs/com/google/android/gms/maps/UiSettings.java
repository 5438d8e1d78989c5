/*
 * Stand-in for Google Maps (a renderer, not served here): it draws no map. While scroll gestures are off, a drag on the map does not pan it.
 */
package com.google.android.gms.maps;

public class UiSettings {
    private boolean mScrollGesturesEnabled = true;

    public void setScrollGesturesEnabled(boolean enabled) {
        mScrollGesturesEnabled = enabled;
    }

    public boolean isScrollGesturesEnabled() {
        return mScrollGesturesEnabled;
    }
}
