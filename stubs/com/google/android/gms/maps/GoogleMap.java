/*
 * Stand-in for Google Maps (a renderer, not served here): it draws no map. Moving the camera calls the camera-change listener. The marker on show is the
 * one added last and not removed. SupportMapFragment's view hands the user's touches to tap, pan and the marker drag below, which turn them into the
 * map's own events at 360 / (256 x 2^zoom) degrees a pixel on both axes.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition cameraPosition);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    private final UiSettings mUiSettings = new UiSettings();
    private final List<Marker> mMarkers = new ArrayList<>();
    private OnCameraChangeListener mCameraChangeListener;
    private OnMarkerClickListener mMarkerClickListener;
    private OnMarkerDragListener mMarkerDragListener;
    private CameraPosition mCameraPosition;
    Marker mDraggedMarker;

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        mCameraChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mMarkerClickListener = listener;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        mMarkerDragListener = listener;
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        mCameraPosition = update.mPosition;
        if (mCameraChangeListener != null) {
            mCameraChangeListener.onCameraChange(mCameraPosition);
        }
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, mMarkers);
        mMarkers.add(marker);
        return marker;
    }

    private Marker shownMarker() {
        return mMarkers.isEmpty() ? null : mMarkers.get(mMarkers.size() - 1);
    }

    private double degreesPerPixel() {
        return 360 / (256 * Math.pow(2, mCameraPosition.zoom));
    }

    /** A tap clicks the marker on show. */
    void tap() {
        Marker marker = shownMarker();
        if (marker != null && mMarkerClickListener != null) {
            mMarkerClickListener.onMarkerClick(marker);
        }
    }

    /** The finger moved by dx, dy pixels: the camera's target moves against it. */
    void pan(float dx, float dy) {
        if (mCameraPosition != null && mUiSettings.isScrollGesturesEnabled()) {
            double scale = degreesPerPixel();
            LatLng target = mCameraPosition.target;
            moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(target.latitude + dy * scale,
                    target.longitude - dx * scale), mCameraPosition.zoom));
        }
    }

    /** A long press starts dragging the marker on show, when there is one that can be dragged. */
    void startDrag() {
        Marker marker = shownMarker();
        if (marker != null && marker.isDraggable() && mCameraPosition != null) {
            mDraggedMarker = marker;
            if (mMarkerDragListener != null) {
                mMarkerDragListener.onMarkerDragStart(marker);
            }
        }
    }

    /** The dragged marker moves with the finger. */
    void drag(float dx, float dy) {
        double scale = degreesPerPixel();
        LatLng position = mDraggedMarker.getPosition();
        mDraggedMarker.setPosition(new LatLng(position.latitude - dy * scale, position.longitude + dx * scale));
        if (mMarkerDragListener != null) {
            mMarkerDragListener.onMarkerDrag(mDraggedMarker);
        }
    }

    void endDrag() {
        Marker marker = mDraggedMarker;
        mDraggedMarker = null;
        if (mMarkerDragListener != null) {
            mMarkerDragListener.onMarkerDragEnd(marker);
        }
    }
}
