/*
 * Stand-in for Google Maps (a renderer, not served here): it draws no map. The fragment shows a plain coloured area where the map would be, and hands its
 * GoogleMap to getMapAsync's callback on the main thread. Touches on the area reach the map as a map's own gestures: a tap clicks the marker, a drag pans
 * the camera, and a long press then a drag drags the marker until the finger is lifted.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {
    private final GoogleMap mMap = new GoogleMap();
    private float mLastX;
    private float mLastY;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new View(inflater.getContext());
        view.setBackgroundColor(0xFFB3E5FC);
        final GestureDetector gestures = new GestureDetector(inflater.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        mMap.tap();
                        return true;
                    }

                    @Override
                    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                        mMap.pan(-distanceX, -distanceY);
                        return true;
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {
                        mLastX = e.getX();
                        mLastY = e.getY();
                        mMap.startDrag();
                    }
                });
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestures.onTouchEvent(event);
                if (mMap.mDraggedMarker == null) {
                    return true;
                }
                if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    mMap.drag(event.getX() - mLastX, event.getY() - mLastY);
                    mLastX = event.getX();
                    mLastY = event.getY();
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                        || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                    mMap.endDrag();
                }
                return true;
            }
        });
        return view;
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(mMap);
            }
        });
    }
}
