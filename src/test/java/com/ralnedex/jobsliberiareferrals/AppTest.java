package com.ralnedex.jobsliberiareferrals;

import android.app.Application;
import android.os.Looper;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.ralnedex.jobsliberiareferrals.datamodels.Business;
import com.ralnedex.jobsliberiareferrals.datamodels.Image;
import com.ralnedex.jobsliberiareferrals.datamodels.User;
import com.ralnedex.jobsliberiareferrals.utils.UtilityClass;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs each test against a fresh tree in the database stand-in, signed in as ME. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final String ME = "jane.doe@gmail.com";
    protected static final String MY_KEY = "janedoe@gmailcom";
    protected Application app;

    @Before
    public void freshDatabase() {
        app = RuntimeEnvironment.getApplication();
        UtilityClass.theLatestCountDistance = 3;
        UtilityClass.theLatestCountRating = 3;
        Map<String, Object> tree = new HashMap<>();
        tree.put("badWords", Arrays.asList("scam"));
        tree.put("jobFeedback", Arrays.asList("How do you like the app?", "What is missing?"));
        write("", tree);
        UtilityClass.getBadWordsFromFB();
        waitFor(() -> UtilityClass.getBadWordsFromFB().contains("scam"));
    }

    protected void signIn() {
        UtilityClass.saveAccountDetails(app, ME);
    }

    /** Writes the value at the path and waits until the server has it. */
    protected void write(String path, Object value) {
        AtomicReference<Boolean> done = new AtomicReference<>(false);
        new Firebase(UtilityClass.FIRE_BASE_URL + path).setValue(value,
                (FirebaseError error, Firebase ref) -> done.set(true));
        waitFor(done::get);
    }

    protected DataSnapshot read(String path) {
        AtomicReference<DataSnapshot> result = new AtomicReference<>();
        new Firebase(UtilityClass.FIRE_BASE_URL + path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                result.set(dataSnapshot);
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
            }
        });
        waitFor(() -> result.get() != null);
        return result.get();
    }

    /** Runs the main looper until the condition holds, for 10 seconds at most. */
    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    protected static void settle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A user with a business, approved unless imgStatus says otherwise. */
    protected static User owner(String name, String businessName, float rating, double lat, double lon,
                                String status, String imgStatus) {
        Business business = new Business();
        business.setName(businessName);
        business.setDescription(businessName + " services");
        business.setAvgRating(rating);
        business.setLatitude(lat);
        business.setLongitutde(lon);
        business.setPhone(7701234567L);
        business.setStatus(status);
        business.setLastUpdatedAt(name);
        Image image = new Image();
        image.setId("image1");
        image.setImgLink(name + "_image1.jpg");
        image.setImgStatus(imgStatus);
        business.setImages(new ArrayList<>(Arrays.asList(image)));
        User user = new User();
        user.setName(name);
        user.setEmail(name + "@gmail.com");
        user.setLastUpdatedAt(name);
        user.setBusiness(business);
        return user;
    }
}
