/*
 * The app's debug logging, onto android.util.Log.
 */
package com.ralnedex.jobsliberiareferrals.utils;

import android.util.Log;

public class CustomLog {
    private static final String TAG = "JobsLiberiaReferrals";

    /**
     * Tags each message with the app's one tag so a single logcat filter shows them; d lets the
     * caller choose the tag.
     */
    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
