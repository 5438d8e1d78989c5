/*
 * Screen-side operations the presenter drives: review, submit, opening the gallery or camera, the
 * option dialog, and placing a picked photo into a numbered slot.
 */
package com.ralnedex.jobsliberiareferrals.ui.business;

import android.graphics.Bitmap;
import android.net.Uri;

import com.ralnedex.jobsliberiareferrals.datamodels.Business;

public interface AddBusinessView {
    void showReview(Business business);
    void submitData();
    void openGallery();
    void openCamera();
    void setPhotoToView(Bitmap bm, int value, Uri urifilePath);
    void showOptionDialog();
}
