/*
 * Stand-in for Firebase Crash Reporting (Google's server, not served here): the log goes to
 * Android's log.
 */
package com.google.firebase.crash;

import android.util.Log;

public class FirebaseCrash {

    public static void log(String message) {
        Log.i("FirebaseCrash", String.valueOf(message));
    }
}
