/*
 * Sits between the add-business screen and its model for picking photos. addPictures remembers the
 * slot, and the view's option dialog reports a choice to openImages. The gallery or camera result
 * is passed to the model, and onFinished returns the bitmap to that same slot.
 */
package com.ralnedex.jobsliberiareferrals.ui.business;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

public class AddBusinessPresenterImpl implements AddBusinessPresenter, AddBusinessModel.OnFinishedListener {


    private AddBusinessModel businessModel;
    private AddBusinessView businessView;
    /**
     * Photo slot chosen in addPictures; onFinished reuses it, so a second addPictures before the
     * result arrives redirects the photo to the newer slot.
     */
    private int value;
    private Activity activity;

    public AddBusinessPresenterImpl(Activity view, AddBusinessModel model) {
        // The activity must implement AddBusinessView, otherwise this cast throws
        // ClassCastException at construction.
        this.businessView = (AddBusinessView) view;
        this.businessModel = model;
        this.activity = view;
    }

    @Override
    public void showOnMap() {

    }

    @Override
    public void onMapClick() {

    }

    @Override
    public void reviewPost() {

    }

    @Override
    public void addBusiness() {

    }

    @Override
    public void addPictures(int value) {
        this.value = value;
        businessView.showOptionDialog();
    }

    @Override
    public void onSelectFromGalleryResult(Intent data) {
        businessModel.takePhotoFromGallery(activity,data,this);
    }

    @Override
    public void onCaptureImageResult(Intent data) {
        businessModel.takePhotoFromCamera(data,this);
    }

    @Override
    public void openImages(String item) {

                // Matches the exact dialog labels; any other string, including a differently
                // worded label, does nothing.
                if (item.equals("Take Photo"))
                    businessView.openCamera();
                else if (item.equals("Select From Gallery"))
                    businessView.openGallery();

    }

    @Override
    public void onFinished(Bitmap filePath, Uri urifilePath) {
        // The model's callback is routed back to the view with the slot index saved earlier.
        businessView.setPhotoToView(filePath,value,urifilePath);
    }
}
