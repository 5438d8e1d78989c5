/*
 * Application class built on MultiDexApplication that passes its own context to the Firebase
 * client when the app process starts.
 */
package com.ralnedex.jobsliberiareferrals.ui;

import android.support.multidex.MultiDexApplication;

import com.firebase.client.Firebase;

public class MyApplication extends MultiDexApplication {

    public MyApplication() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Firebase.setAndroidContext(this);
    }

}
