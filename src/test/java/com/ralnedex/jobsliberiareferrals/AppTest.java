package com.ralnedex.jobsliberiareferrals;

import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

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

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs each test against a fresh tree in the database stand-in, signed in as ME. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final String ME = "jane.doe@gmail.com";
    /**
     * ME with its dots removed, the key getAccountWithoutDot gives once signIn has stored ME.
     */
    protected static final String MY_KEY = "janedoe@gmailcom";
    protected Application app;

    @Before
    public void freshDatabase() {
        app = RuntimeEnvironment.getApplication();
        // These statics outlive a test, so each is put back here rather than trusting the last
        // test to undo its changes.
        UtilityClass.theLatestCountDistance = 3;
        UtilityClass.theLatestCountRating = 3;
        UtilityClass.MY_LATITUDE = UtilityClass.MY_LONGITUDE = 0.0;
        UtilityClass.BUSINESS_LATITUDE = UtilityClass.BUSINESS_LONGITUDE = 0.0;
        UtilityClass.markerImage = null;
        Map<String, Object> tree = new HashMap<>();
        tree.put("badWords", Arrays.asList("scam"));
        tree.put("jobFeedback", Arrays.asList("How do you like the app?", "What is missing?"));
        // Writing at the root replaces the whole tree, so nothing an earlier test wrote survives.
        write("", tree);
        // The first call starts the listener; later calls just return the list it last filled.
        waitFor(() -> UtilityClass.getBadWordsFromFB().contains("scam"));
    }

    protected void signIn() {
        UtilityClass.saveAccountDetails(app, ME);
    }

    /** Writes the value at the path and waits until the server has it. */
    protected void write(String path, Object value) {
        AtomicReference<Boolean> done = new AtomicReference<>(false);
        // The listener sets done whether or not the write failed, so the wait ends either way.
        new Firebase(UtilityClass.FIRE_BASE_URL + path).setValue(value,
                (FirebaseError error, Firebase ref) -> done.set(true));
        waitFor(done::get);
    }

    protected DataSnapshot read(String path) {
        AtomicReference<DataSnapshot> result = new AtomicReference<>();
        // onCancelled leaves result null, so a refused read ends in waitFor's timed-out assertion.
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
            step();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Lets half a second pass, for what the app does by itself. */
    protected static void settle() {
        for (int i = 0; i < 20; i++) {
            step();
        }
    }

    /** 25 ms on the main looper's clock and on the network's. */
    private static void step() {
        // idleFor runs what falls due on the paused main looper within 25 ms of its virtual clock;
        // the real sleep after it gives the network thread time to work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        try {
            Thread.sleep(25);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of a view found by id in each shown row of the list. */
    protected static List<String> rows(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // getChildCount counts only the rows laid out, so rows scrolled out of view are not in the
        // result.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** Writes a small picture to the file. */
    protected void savePhoto(File file) throws IOException {
        // Creates any missing folders first; copying with REPLACE_EXISTING overwrites a file left
        // by an earlier test.
        file.getParentFile().mkdirs();
        try (InputStream in = app.getResources().openRawResource(R.drawable.hand_1)) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** Where the Storage stand-in keeps the object of this link. */
    protected File stored(String link) {
        return new File(app.getFilesDir(), "storage/your-project-id.appspot.com/" + link);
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
        // The name doubles as lastUpdatedAt, so timestamps sort like names: an owner "ann" comes
        // before "bob".
        business.setLastUpdatedAt(name);
        Image image = new Image();
        image.setId("image1");
        image.setImgLink(name + "_image1.jpg");
        image.setImgStatus(imgStatus);
        // Copied into an ArrayList because Arrays.asList is fixed-size, so code under test can add
        // or remove images.
        business.setImages(new ArrayList<>(Arrays.asList(image)));
        User user = new User();
        user.setName(name);
        user.setEmail(name + "@gmail.com");
        user.setLastUpdatedAt(name);
        user.setBusiness(business);
        return user;
    }
}
