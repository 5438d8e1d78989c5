/*
 * Activity that only completes the base onCreate and sets no layout, so it shows nothing.
 */
package com.ralnedex.jobsliberiareferrals.ui.business;

import android.app.Activity;
import android.os.Bundle;

public class ImageShowActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
