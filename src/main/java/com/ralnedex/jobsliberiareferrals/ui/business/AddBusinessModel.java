/*
 * Declares the photo-loading step of the add-business screen: a presenter hands over a gallery or
 * camera result and receives the decoded bitmap and its URI through the listener.
 */
package com.ralnedex.jobsliberiareferrals.ui.business;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

public interface AddBusinessModel {
    interface OnFinishedListener {
        void onFinished(Bitmap filePath, Uri urifilePath);
    }
    void takePhotoFromGallery(Context context, Intent data, OnFinishedListener listener);
    void takePhotoFromCamera(Intent data, OnFinishedListener listener);
}
