/*
 * Loads the photo that the gallery or the camera gave. A camera shot is saved as a JPEG file, so
 * that it can be uploaded with the business.
 */
package com.ralnedex.jobsliberiareferrals.ui.business;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.ralnedex.jobsliberiareferrals.utils.CustomLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class AddBusinessModelImpl implements AddBusinessModel {

    @Override
    public void takePhotoFromGallery(Context context, Intent data, OnFinishedListener listener) {
        if (data != null && data.getData() != null) {
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), data.getData());
                listener.onFinished(bitmap, data.getData());
            } catch (IOException e) {
                CustomLog.debug("gallery photo: " + e);
            }
        }
    }

    @Override
    public void takePhotoFromCamera(Intent data, OnFinishedListener listener) {
        if (data != null && data.getExtras() != null) {
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            try {
                // The temporary folder is the app's cache on Android
                File destination = File.createTempFile("photo", ".jpg");
                FileOutputStream out = new FileOutputStream(destination);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
                listener.onFinished(bitmap, Uri.fromFile(destination));
            } catch (IOException e) {
                CustomLog.debug("camera photo: " + e);
            }
        }
    }
}
