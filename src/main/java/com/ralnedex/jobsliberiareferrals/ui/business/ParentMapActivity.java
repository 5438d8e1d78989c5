/*
 * Hosts a map fragment for picking a business location. initMap requests the map asynchronously,
 * and onMapReady then checks the location permission and builds a fused-location client whose
 * updates arrive in onLocationChanged. Device and business coordinates are kept both in static
 * UtilityClass fields and in the "location" preferences. The first fix places a custom marker,
 * preferring businessModel's coordinates when both are non-zero. After that, camera moves and
 * marker drags rewrite the business coordinates, and setBusinessLocation copies them into
 * businessModel. The fragment must be attached (mContext) and initMap must have run (mySharedPref)
 * before any map or location callback fires.
 */
package com.ralnedex.jobsliberiareferrals.ui.business;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnedex.jobsliberiareferrals.R;
import com.ralnedex.jobsliberiareferrals.datamodels.Business;
import com.ralnedex.jobsliberiareferrals.utils.CustomLog;
import com.ralnedex.jobsliberiareferrals.utils.UtilityClass;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.squareup.picasso.Picasso;

public class ParentMapActivity extends Fragment implements OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /**
     * The only marker on the map: both addMarker overloads remove it before pointMarker replaces
     * it, so at most one is ever shown.
     */
    private Marker mCurrLocationMarker;
    GoogleMap mGoogleMap;
    Activity mContext;
    GoogleApiClient mGoogleApiClient;
    Location mLastLocation;
    public Uri locationUri;
    public AddBusinessPresenter businessPresenter;
    private SharedPreferences mySharedPref;
    public TextView moveMarkerText;
    /**
     * Last camera position reported by the camera-change listener.
     */
    public CameraPosition cameraPos;
    /**
     * Cleared after the first non-null fix, so later fixes update the stored coordinates without
     * moving the marker or camera again.
     */
    boolean isFirstTime = true;
    TextView mTitleText;
    /**
     * When its latitude and longitude are both non-zero they win over the device fix for the first
     * placement; setBusinessLocation writes the chosen point back here.
     */
    Business businessModel;
    public ImageView dummyImage;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Every later step needs this context: initMap does nothing while it is null, and the
        // permission checks, client builder and marker inflation all use it.
        mContext = context;
    }

    void initMap(View v) {
        if (mContext != null) {
            // The listeners write into these preferences, so they must be opened before the map
            // callbacks can run.
            mySharedPref = mContext.getSharedPreferences("location", Context.MODE_PRIVATE);
            SupportMapFragment mapFrag = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
            moveMarkerText = (TextView) v.findViewById(R.id.marker_move_text);
            moveMarkerText.setVisibility(View.VISIBLE);
            // onMapReady is called back later with the map, which then drives permission checks
            // and location setup.
            mapFrag.getMapAsync(this);
        }
    }

    /**
     * Installs the camera, marker-click and drag listeners. It does nothing until onMapReady has
     * stored the map.
     */
    void setMapOnCamera() {
        if (mGoogleMap != null) {
            mGoogleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {
                    // Each camera movement counts the camera centre as the business location,
                    // including the move that addMarker(Location) makes itself.
                    UtilityClass.BUSINESS_LATITUDE = cameraPosition.target.latitude;
                    UtilityClass.BUSINESS_LONGITUDE = cameraPosition.target.longitude;
                    SharedPreferences.Editor editor = mySharedPref.edit();
                    // The doubles are narrowed to float for SharedPreferences, which keeps only
                    // about seven significant digits.
                    editor.putFloat("business_lat", UtilityClass.BUSINESS_LATITUDE.floatValue());
                    editor.putFloat("business_long", UtilityClass.BUSINESS_LONGITUDE.floatValue());
                    editor.apply();
                    CustomLog.debug("business loc" + UtilityClass.BUSINESS_LONGITUDE + ", " +
                            UtilityClass.BUSINESS_LATITUDE);
                    cameraPos = cameraPosition;
                    // The marker follows the camera centre: it is removed and redrawn at the
                    // target on every change.
                    addMarker(cameraPosition);
                }
            });

            mGoogleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    if (businessPresenter != null) {
                        businessPresenter.addPictures(10);
                    }
                    // Returning false keeps the map's default marker-click handling after the
                    // presenter has been asked.
                    return false;
                }
            });
            mGoogleMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
                @Override
                public void onMarkerDragStart(Marker marker) {
                    // Scrolling is turned off while the marker is dragged so the map doesn't pan
                    // under the finger; onMarkerDragEnd turns it back on.
                    mGoogleMap.getUiSettings().setScrollGesturesEnabled(false);
                }

                @Override
                public void onMarkerDrag(Marker marker) {

                }

                @Override
                public void onMarkerDragEnd(Marker marker) {
                    mGoogleMap.getUiSettings().setScrollGesturesEnabled(true);
                    // Only the drop point is recorded; positions passed during the drag are
                    // ignored.
                    UtilityClass.BUSINESS_LATITUDE = marker.getPosition().latitude;
                    UtilityClass.BUSINESS_LONGITUDE = marker.getPosition().longitude;
                    SharedPreferences.Editor editor = mySharedPref.edit();
                    editor.putFloat("business_lat", UtilityClass.BUSINESS_LATITUDE.floatValue());
                    editor.putFloat("business_long", UtilityClass.BUSINESS_LONGITUDE.floatValue());
                    editor.apply();
                    CustomLog.debug("business loc" + UtilityClass.BUSINESS_LONGITUDE + ", " +
                            UtilityClass.BUSINESS_LATITUDE);
                }
            });
        }
    }

    /**
     * Copies the latest camera centre or drag-end point from UtilityClass into businessModel. It
     * does nothing when there is no model.
     */
    void setBusinessLocation() {
        if (businessModel != null) {
            businessModel.setLatitude(UtilityClass.BUSINESS_LATITUDE);
            businessModel.setLongitutde(UtilityClass.BUSINESS_LONGITUDE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            // Stops the updates requested in onConnected; they are requested again only when a
            // client connects anew.
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        // Runtime permission checks apply from API 23; on older versions the permission was
        // granted at install, so the client is built directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(mContext,
                    android.Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                buildGoogleApiClient();
                mGoogleMap.setMyLocationEnabled(true);
                setMapOnCamera();
                // mLastLocation stays null until the first fix, so this call usually does nothing
                // and the marker first appears from onLocationChanged.
                addMarker(mLastLocation);
            } else {
                // Without the permission no client is built, so this path produces no location
                // fixes.
                UtilityClass.checkPermission(mContext, 99);
            }
        } else {
            buildGoogleApiClient();
            mGoogleMap.setMyLocationEnabled(true);
            setMapOnCamera();
        }

    }

    /**
     * Registers this fragment for connection callbacks. connect() returns at once and onConnected
     * follows asynchronously.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(mContext)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Requests updates every second at balanced power. The permission is checked again because
        // it may have changed since onMapReady.
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(1000);
        locationRequest.setFastestInterval(1000);
        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        if (ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, locationRequest, this);
        }

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onLocationChanged(Location location) {
        // Every fix rewrites the device coordinates in UtilityClass and in preferences, under keys
        // separate from the business coordinates.
        if (location != null) {
            UtilityClass.MY_LATITUDE = location.getLatitude();
            UtilityClass.MY_LONGITUDE = location.getLongitude();
            SharedPreferences.Editor editor = mySharedPref.edit();
            editor.putFloat("my_lat", UtilityClass.MY_LATITUDE.floatValue());
            editor.putFloat("my_long", UtilityClass.MY_LONGITUDE.floatValue());
            editor.apply();
            mLastLocation = location;
            CustomLog.debug("my location:" + UtilityClass.MY_LATITUDE + ", " + UtilityClass.MY_LONGITUDE);
            // Only the first fix moves the map, so later fixes never pull the marker away from a
            // point the user has chosen.
            if (isFirstTime) {
                addMarker(location);
                isFirstTime = false;
            }
        }
    }

    /**
     * Places the marker for a location fix and centres the camera there. A null location leaves
     * the map unchanged.
     */
    void addMarker(Location location) {
        if (location != null) {
            if (mCurrLocationMarker != null) {
                mCurrLocationMarker.remove();
            }
            LatLng latLng;
            // Both values must be non-zero: a model with latitude 6.3 and longitude 0 falls back
            // to the device fix.
            if (businessModel != null && businessModel.getLatitude() != 0 &&
                    businessModel.getLongitutde() != 0) {
                latLng = new LatLng(businessModel.getLatitude(), businessModel.getLongitutde());
            } else {
                latLng = new LatLng(location.getLatitude(), location.getLongitude());
            }
            pointMarker(latLng);
            // Zoom 14. This camera move also fires onCameraChange, which redraws the marker at the
            // same point and stores it as the business location.
            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14.0f));
            if (moveMarkerText != null) {
                moveMarkerText.setVisibility(View.VISIBLE);
            }
            // The Handler is bound to the calling thread, the main thread here. The hint hides 5
            // seconds after each placement, and every call posts its own hide.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (moveMarkerText != null) {
                        moveMarkerText.setVisibility(View.GONE);
                    }
                }
            }, 5000);
        }
    }

    /**
     * Builds the marker icon by inflating a layout, choosing its image, rendering the view to a
     * bitmap and adding a draggable marker at latLng.
     */
    private void pointMarker(LatLng latLng) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View imageView = inflater.inflate(R.layout.view_custom_marker, null);
        ImageView markerImageView = (ImageView) imageView.findViewById(R.id.marker_image);
        ImageView addImageView = (ImageView) imageView.findViewById(R.id.add_icon);

        // The image is chosen in order: the static markerImage bitmap, then locationUri loaded by
        // Picasso, and otherwise the add icon is shown.
        if (UtilityClass.markerImage != null) {
            markerImageView.setImageBitmap(UtilityClass.markerImage);
            addImageView.setVisibility(View.GONE);
        } else if (locationUri != null) {
            Picasso.with(mContext).load(locationUri).fit().into(markerImageView);
            addImageView.setVisibility(View.GONE);
        } else {
            addImageView.setVisibility(View.VISIBLE);
        }

        markerImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (businessPresenter != null) {
                    businessPresenter.addPictures(10);
                }
            }
        });

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(UtilityClass.createDrawableFromView(
                mContext, imageView)));
        // Replaces the reference; the caller has already removed the previous marker.
        mCurrLocationMarker = mGoogleMap.addMarker(markerOptions);
        mCurrLocationMarker.setTitle("Click on Marker to add Images");
        // Being draggable lets the drag listener record a new business point, and the info window
        // shows its hint right away.
        mCurrLocationMarker.setDraggable(true);
        mCurrLocationMarker.showInfoWindow();
    }

    /**
     * Places the marker at the camera target without moving the camera, so it never fires another
     * camera change.
     */
    void addMarker(CameraPosition position) {
        if (position != null) {
            if (mCurrLocationMarker != null) {
                mCurrLocationMarker.remove();
            }
            LatLng latLng = position.target;
            pointMarker(latLng);
            if (moveMarkerText != null) {
                moveMarkerText.setVisibility(View.VISIBLE);
            }
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (moveMarkerText != null) {
                        moveMarkerText.setVisibility(View.GONE);
                    }
                }
            }, 5000);
        }
    }
}
