/*
 * Drives the add-business fragment inside MainActivity: the order of form checks, a review step
 * that locks the fields before the save, photo slots filled from the gallery or the camera through
 * an option dialog, and map touches that set the business location. Each test then checks the
 * records and uploaded files left in the test database and storage. openForm calls signIn, stores
 * a user at MY_KEY, grants camera and storage, builds MainActivity and shows the form.
 * openAddBusiness stores the fragment's root view in form, which every helper reads, so whenever
 * the fragment is replaced it must be called again before those helpers are used.
 */
package com.ralnedex.jobsliberiareferrals.ui.business;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnedex.jobsliberiareferrals.AppTest;
import com.ralnedex.jobsliberiareferrals.R;
import com.ralnedex.jobsliberiareferrals.datamodels.Business;
import com.ralnedex.jobsliberiareferrals.datamodels.User;
import com.ralnedex.jobsliberiareferrals.ui.main.HomeFragment;
import com.ralnedex.jobsliberiareferrals.ui.main.MainActivity;
import com.ralnedex.jobsliberiareferrals.utils.UtilityClass;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddBusinessActivityTest extends AppTest {
    /**
     * Hosts the fragments; its mCurrentFragment tells which screen is shown.
     */
    private MainActivity main;
    /**
     * Root view of the form fragment shown most recently; openAddBusiness replaces it.
     */
    private View form;

    @Before
    public void openForm() {
        signIn();
        User me = new User();
        me.setName("jane.doe");
        me.setEmail(ME);
        write("jobsDB/" + MY_KEY, me);
        // Location is not granted here; tests that need a location fix get it in giveLocationFix.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        openAddBusiness();
    }

    private void openAddBusiness() {
        // The fragment shown now is remembered so the wait below ends only on a new form instance,
        // which matters when the form is already showing and is opened again.
        Object shown = main.mCurrentFragment;
        main.displaySelectedScreen(R.id.nav_add_business);
        waitFor(() -> main.mCurrentFragment != shown && main.mCurrentFragment instanceof AddBusinessActivity);
        form = main.mCurrentFragment.getView();
        settle();
    }

    private EditText field(int id) {
        return form.findViewById(id);
    }

    /**
     * The action button's label changes with the step, so the same click validates, enters review
     * or saves; the latest toast is returned, which may come from an earlier click if this one
     * showed none.
     */
    private String submit() {
        form.findViewById(R.id.add_business_btn).performClick();
        settle();
        return ShadowToast.getTextOfLatestToast();
    }

    private String button() {
        return ((TextView) form.findViewById(R.id.btn_text)).getText().toString();
    }

    private void tapSlot1() {
        form.findViewById(R.id.add_image_btn1).performClick();
    }

    /** A finger on the middle of the map area, held for a long press or not, moved by dx, dy pixels and lifted. */
    private void touchMap(int dx, int dy, boolean hold) {
        View map = form.findViewById(R.id.map);
        // The window position plus half the map's size gives its centre in window coordinates, the
        // space the decor view dispatches in; a map at (0, 300) sized 1080 by 800 gives (540,
        // 700).
        int[] at = new int[2];
        map.getLocationInWindow(at);
        float x = at[0] + map.getWidth() / 2f;
        float y = at[1] + map.getHeight() / 2f;
        View screen = main.getWindow().getDecorView();
        // All three events share this down time, so they form one gesture; with dx and dy of 0 the
        // gesture is a tap on the centre.
        long down = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // When hold is set, pending main-thread work runs between down and move, which lets the
        // touch count as a long press before the drag.
        if (hold) {
            settle();
        }
        long now = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(down, now, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(down, now, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        settle();
    }

    /** Picks a photo for the slot that asks, from the gallery or the camera, as the option dialog offers; gives the picker's intent. */
    private Intent pickPhoto(Runnable ask, int option, Intent result) {
        // ask opens the option dialog; the tests use item 0 with a bitmap under data for the
        // camera and item 1 with a content URI for the gallery.
        ask.run();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(option);
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        // The picker was started for a result, and its shadow returns RESULT_OK with the given
        // data as if the picker had finished.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, result);
        settle();
        return picker.intent;
    }

    private void pickFromGallery(Runnable ask) throws IOException {
        File photo = new File(app.getCacheDir(), "picked.png");
        savePhoto(photo);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // A new stream is opened on every read, so deleting the file later makes the next read
        // throw IllegalStateException.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(picked, () -> {
            try {
                return new FileInputStream(photo);
            } catch (FileNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });
        // The gallery option must ask for a pick from the external images collection.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pickPhoto(ask, 1, new Intent().setData(picked)).getData());
    }

    @Test
    public void savesAReviewedBusinessWithItsPhotoAndEditsItAgain() throws IOException {
        giveLocationFix();
        assertEquals("Review your post", button());
        // Checks come in a fixed order: name, services, address, hours, phone, alternate phone,
        // then at least one photo; each submit reports only the first failing one.
        assertEquals("Name field cannot be empty", submit());
        field(R.id.business_name_text).setText("Kru Town Tailor");
        assertEquals("Please specify the services you offer", submit());
        field(R.id.service_text).setText("Suits and dresses");
        assertEquals("Please specify the address of your business location", submit());
        field(R.id.address_text).setText("Broad Street");
        assertEquals("Please enter working hours of your business ", submit());
        field(R.id.hours_text).setText("Mon-Fri 8-5");
        // Nine digits are refused; the ten-digit number below passes.
        field(R.id.phone_text).setText("077123456");
        assertEquals("Please enter valid contact number of your business ", submit());
        field(R.id.phone_text).setText("0771234567");
        field(R.id.phone_text_optional).setText("0771");
        assertEquals("Please enter valid alternate contact number of your business ", submit());
        // An empty alternate number is accepted, while a short one is refused.
        field(R.id.phone_text_optional).setText("");
        assertEquals("Please provide atleast one photo of your store.", submit());

        pickFromGallery(this::tapSlot1);
        assertEquals(View.VISIBLE, form.findViewById(R.id.delete_image_btn1).getVisibility());
        // The first submit with everything valid only enters review: the label becomes Add my
        // business and the fields lock.
        submit();
        assertEquals("Add my business", button());
        assertFalse(field(R.id.business_name_text).isEnabled());

        // The second submit in review saves the business and returns to HomeFragment.
        assertEquals("Business Added Successfully!!", submit());
        assertTrue(main.mCurrentFragment instanceof HomeFragment);
        String saved = "jobsDB/" + MY_KEY + "/business/";
        assertEquals("new", read(saved + "status").getValue());
        assertEquals("Kru Town Tailor", read(saved + "name").getValue());
        // The latitude comes from the simulated fix of 6.31 in giveLocationFix.
        assertEquals(6.31, (double) read(saved + "latitude").getValue(), 0.0001);
        // Slot 1's upload is named after the user key with _image1.jpg.
        assertEquals(MY_KEY + "_image1.jpg", read(saved + "images/0/imgLink").getValue());
        File uploaded = stored(MY_KEY + "_image1.jpg");
        assertTrue(uploaded.isFile());

        // With a saved business the reopened form starts in edit mode, filled and locked; one
        // submit unlocks it.
        openAddBusiness();
        assertEquals("Edit Business", button());
        assertEquals("Kru Town Tailor", field(R.id.business_name_text).getText().toString());
        assertFalse(field(R.id.business_name_text).isEnabled());

        submit();
        assertTrue(field(R.id.business_name_text).isEnabled());
        View delete = form.findViewById(R.id.delete_image_btn1);
        waitFor(() -> delete.getVisibility() == View.VISIBLE);
        delete.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView().findViewById(R.id.alert_yes_btn).performClick();
        // The stored file goes away only after the confirmed delete has run, so the test waits for
        // it.
        waitFor(() -> !uploaded.isFile());
    }

    private void fillForm(String name) {
        field(R.id.business_name_text).setText(name);
        field(R.id.service_text).setText("Deals");
        field(R.id.address_text).setText("Broad Street");
        field(R.id.hours_text).setText("Always");
        field(R.id.phone_text).setText("0771234567");
    }

    @Test
    public void aTapOnTheMarkerAddsThePlacesPhotoAndADragOnTheMapMovesTheSavedLocation() throws IOException {
        giveLocationFix();
        fillForm("Kru Town Tailor");
        pickFromGallery(() -> touchMap(0, 0, false));
        // A tap on the map without a drag opens the photo option dialog for the place itself, and
        // the picked image becomes the marker image.
        assertNotNull(UtilityClass.markerImage);
        // The finger moves right and down, so the map's centre goes west and north.
        touchMap(40, 40, false);
        // The first submit enters review and the second saves; the saved image id is location, and
        // its file is named with _location.jpg.
        submit();
        assertEquals("Business Added Successfully!!", submit());
        String saved = "jobsDB/" + MY_KEY + "/business/";
        assertTrue((double) read(saved + "latitude").getValue() > 6.311);
        assertTrue((double) read(saved + "longitutde").getValue() < -10.801);
        assertEquals("location", read(saved + "images/0/id").getValue());
        assertTrue(stored(MY_KEY + "_location.jpg").isFile());
    }

    @Test
    public void aBlockedWordStopsTheReviewAndBackLeavesTheReviewStep() throws IOException {
        giveLocationFix();
        fillForm("Best scam deals");
        pickFromGallery(this::tapSlot1);
        // The blocked word is named in the message, the form stays in its first step and the
        // fields stay editable.
        assertEquals("You cannot use scam", submit());
        assertEquals("Review your post", button());
        assertTrue(field(R.id.business_name_text).isEnabled());

        field(R.id.business_name_text).setText("Best deals");
        submit();
        assertEquals("Add my business", button());
        // Back during review returns to the editable step instead of leaving the form.
        main.onBackPressed();
        assertEquals("Review your post", button());
        assertTrue(field(R.id.business_name_text).isEnabled());
    }

    @Test
    public void anEditedBusinessWithoutPhotosTakesANewOne() throws IOException {
        Business business = new Business();
        business.setName("Kru Town Tailor");
        User me = new User();
        me.setEmail(ME);
        me.setBusiness(business);
        // The record is replaced after the form has opened; giveLocationFix reopens the form,
        // which then loads this business in edit mode.
        write("jobsDB/" + MY_KEY, me);
        giveLocationFix();
        // One submit unlocks the edit form before it is filled.
        submit();
        fillForm("Kru Town Tailor");
        pickFromGallery(this::tapSlot1);
        submit();
        assertEquals("Add my business", button());
        assertEquals("Business Added Successfully!!", submit());
        assertEquals(MY_KEY + "_image1.jpg", read("jobsDB/" + MY_KEY + "/business/images/0/imgLink").getValue());
    }

    @Test
    public void aPhotoThatCannotBeUploadedKeepsTheBusinessUnsaved() throws IOException {
        giveLocationFix();
        fillForm("Kru Town Tailor");
        pickFromGallery(this::tapSlot1);
        submit();
        // The picked photo is gone from the phone before the upload
        assertTrue(new File(app.getCacheDir(), "picked.png").delete());
        assertEquals("Couldn't upload your photos. Please try again later", submit());
        // After the failure the progress bar is hidden and no business is written.
        assertEquals(View.GONE, form.findViewById(R.id.business_pb).getVisibility());
        assertNull(read("jobsDB/" + MY_KEY + "/business").getValue());
    }

    @Test
    public void removingAPhotoTakenAfterThePlacesPhotoRemovesThatPhoto() throws IOException {
        giveLocationFix();
        pickFromGallery(() -> touchMap(0, 0, false));
        // A 20 by 20 bitmap under data stands for a camera result.
        Intent shot = new Intent().putExtra("data", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888));
        pickPhoto(this::tapSlot1, 0, shot);
        pickPhoto(() -> form.findViewById(R.id.add_image_btn2).performClick(), 0, shot);
        // Slot 2 is removed while the place photo and slot 1 stay; slot 1's delete button must
        // still show.
        form.findViewById(R.id.delete_image_btn2).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView().findViewById(R.id.alert_yes_btn).performClick();
        settle();
        assertEquals(View.VISIBLE, form.findViewById(R.id.delete_image_btn1).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.delete_image_btn2).getVisibility());
    }

    @Test
    public void aCameraPhotoFillsItsSlotAndRemovingItAsksFirst() {
        pickPhoto(this::tapSlot1, 0, new Intent().putExtra("data", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)));
        View delete = form.findViewById(R.id.delete_image_btn1);
        assertEquals(View.VISIBLE, delete.getVisibility());
        // Filling a slot reveals the add button of the next one.
        assertEquals(View.VISIBLE, form.findViewById(R.id.add_image_btn2).getVisibility());

        delete.performClick();
        View ask = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        assertEquals("Are you sure you want remove this photo?",
                ((TextView) ask.findViewById(R.id.alert_text)).getText().toString());
        // The photo stays until the dialog is confirmed.
        assertEquals(View.VISIBLE, delete.getVisibility());
        ask.findViewById(R.id.alert_yes_btn).performClick();
        settle();
        assertEquals(View.GONE, delete.getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.add_image_btn2).getVisibility());
    }

    /** The device reports its place, as the map screen asks it to. */
    private void giveLocationFix() {
        // The form is reopened after the grant so it starts with the permission already held.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        openAddBusiness();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(6.31);
        fix.setLongitude(-10.80);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).simulateLocation(fix);
        settle();
    }

    @Test
    public void beforeAndroid6TheMapStillRecordsTheBusinessLocation() {
        // SDK_INT is a static field that outlives the test, so it is reset to 35 in finally even
        // if the fix fails.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        try {
            giveLocationFix();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
        assertEquals(6.31, UtilityClass.BUSINESS_LATITUDE, 0.0001);
    }

    @Test
    public void leavingTheFormBeforeTheLocationClientConnects() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The fragment is added directly, not through displaySelectedScreen, so the test can stop
        // the main looper partway through its start.
        AddBusinessActivity form = AddBusinessActivity.newInstance(null);
        main.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, form).commitNow();
        // One task at a time, until the map has come and built the client; its connection is still on the way
        for (int i = 0; i < 100 && form.mGoogleApiClient == null; i++) {
            // The loop runs at most 100 tasks; if the client is still null after that, the next
            // line throws.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertFalse(form.mGoogleApiClient.isConnected());
        // Leaving the form while the client is still connecting must still reach HomeFragment.
        main.displaySelectedScreen(R.id.nav_home);
        main.getSupportFragmentManager().executePendingTransactions();
        settle();
        assertTrue(main.mCurrentFragment instanceof HomeFragment);
    }

    @Test
    public void aLocationFixSetsTheDevicesAndTheBusinessLocation() {
        giveLocationFix();
        assertEquals(6.31, UtilityClass.MY_LATITUDE, 0.0001);
        assertEquals(6.31, UtilityClass.BUSINESS_LATITUDE, 0.0001);
        // The business longitude is also kept as a float under business_long in the location
        // preferences.
        assertEquals(-10.80f, app.getSharedPreferences("location", 0).getFloat("business_long", 0), 0.0001);

        // A long press then a drag right and down drops the marker east and south.
        touchMap(30, 30, true);
        // With hold the marker follows the finger east and south, while the same drag without hold
        // in the place-photo test pans the map so the location goes west and north.
        assertTrue(UtilityClass.BUSINESS_LATITUDE < 6.309);
        assertTrue(UtilityClass.BUSINESS_LONGITUDE > -10.799);
    }
}
