/*
 * Lists the actions the add-business screen can ask its presenter for, including photo slot
 * selection and image result handling.
 */
package com.ralnedex.jobsliberiareferrals.ui.business;

import android.content.Intent;

public interface AddBusinessPresenter {

    void showOnMap();
    void onMapClick();
    void reviewPost();
    void addBusiness();
    void addPictures(int value);
    void onCaptureImageResult(Intent data);
    void onSelectFromGalleryResult(Intent data);
    void openImages(String item);
}
