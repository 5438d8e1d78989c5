/*
 * Settings and helpers shared by the screens: the database's address, the signed-in account and
 * user kept in SharedPreferences, dates, distances, permissions, the map marker's bitmap, and the
 * blocked words loaded from the database.
 */
package com.ralnedex.jobsliberiareferrals.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ralnedex.jobsliberiareferrals.datamodels.Business;
import com.ralnedex.jobsliberiareferrals.datamodels.User;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class UtilityClass {

    /** The Realtime Database's root: here, the stand-in server of stubs/firebase-server. */
    public static final String FIRE_BASE_URL = "http://localhost:5000/";
    public static final String[] TO_MAIL_IDS = {"feedback@jobsliberiareferrals.example"};

    public static Double MY_LATITUDE = 0.0;
    public static Double MY_LONGITUDE = 0.0;
    public static Double BUSINESS_LATITUDE = 0.0;
    public static Double BUSINESS_LONGITUDE = 0.0;
    public static Bitmap markerImage;
    /** How many rows each home tab shows; "see more" raises them by 3. */
    public static int theLatestCountDistance = 3;
    public static int theLatestCountRating = 3;

    private static final String PREFS = "user";
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static List<String> badWords;

    public static void saveAccountDetails(Context context, String account) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("account", account).apply();
    }

    public static String getAccount(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("account", "");
    }

    /** The account as a database key, as LogInActivity builds it. */
    public static String getAccountWithoutDot(Context context) {
        return getAccount(context).replace(".", "");
    }

    public static void saveUserDetails(Context context, User user) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("name", user.getName())
                .putString("email", user.getEmail())
                .putString("token", user.getToken())
                .apply();
    }

    public static String getRegId(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("token", null);
    }

    /** A timestamp whose text sorts in time order. */
    public static String getDate(Calendar calendar) {
        return new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH).format(calendar.getTime());
    }

    /** The day, fit to be a database key. */
    public static String getSearchDate(Calendar calendar) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(calendar.getTime());
    }

    public static String getStringDate() {
        return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(Calendar.getInstance().getTime());
    }

    /** A getDate value, for display. */
    public static String getStringDate(String date) {
        try {
            return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH)
                    .format(new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    /** The great-circle distance in kilometres. */
    public static double getDistance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The first rows of the list that the "closest" or the "reviews" tab shows. */
    public static List<Business> getBusinessData(List<Business> list, String type) {
        int count = type.equalsIgnoreCase("closest") ? theLatestCountDistance : theLatestCountRating;
        return new ArrayList<>(list.subList(0, Math.min(count, list.size())));
    }

    public static boolean isDoubleEmpty(double value) {
        return value == 0;
    }

    public static String roundFloatValue(float value) {
        return String.format(Locale.ENGLISH, "%.1f", value);
    }

    public static void callAction(Activity activity, long phone) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    public static void smsAction(Activity activity, long phone) {
        activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone)));
    }

    /**
     * True when the permissions of the request code are granted: 99 the map's location, 123 the
     * camera and the gallery. Else it asks for them with that code and gives false.
     */
    public static boolean checkPermission(Activity activity, int requestCode) {
        String[] permissions = requestCode == 99
                ? new String[]{Manifest.permission.ACCESS_FINE_LOCATION}
                : new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
                return false;
            }
        }
        return true;
    }

    public static String getImagePath(Uri uri) {
        return uri != null ? uri.toString() : null;
    }

    public static Uri getImageUri(String path) {
        return Uri.parse(path);
    }

    public static void openKeyboard(EditText editText, Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static Bitmap createDrawableFromView(Context context, View view) {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The blocked words under "badWords/" as loaded so far. The first call starts a listener that
     * keeps the list current.
     */
    public static List<String> getBadWordsFromFB() {
        if (badWords == null) {
            badWords = new ArrayList<>();
            new Firebase(FIRE_BASE_URL + "badWords/").addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    List<String> words = new ArrayList<>();
                    for (DataSnapshot child : dataSnapshot.getChildren()) {
                        if (child.getValue() != null) {
                            words.add(child.getValue().toString());
                        }
                    }
                    badWords = words;
                }

                @Override
                public void onCancelled(FirebaseError firebaseError) {
                    CustomLog.debug("bad words: " + firebaseError.getMessage());
                }
            });
        }
        return badWords;
    }
}
