package com.ralnedex.jobsliberiareferrals.ui;

import android.support.multidex.MultiDexApplication;

public class MyApplication extends MultiDexApplication {

    public MyApplication() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

}
