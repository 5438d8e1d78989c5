/*
 * Signs in, fixes the user's position in the location preferences and seeds six businesses before
 * opening MainActivity, then reads the home lists row by row. The seeds differ in distance, rating
 * and the last two status arguments to owner. The expected rows therefore show which businesses
 * are left out, how the closest and best-review lists order the rest, and how search narrows them
 * and records itself. The tests also check that leaving home stops list updates and what each
 * row's icons start.
 */
package com.ralnedex.jobsliberiareferrals.ui.main;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RatingBar;

import com.ralnedex.jobsliberiareferrals.AppTest;
import com.ralnedex.jobsliberiareferrals.R;
import com.ralnedex.jobsliberiareferrals.ui.business.BusinessDetailActivity;
import com.ralnedex.jobsliberiareferrals.ui.review.ReviewActivity;
import com.ralnedex.jobsliberiareferrals.utils.UtilityClass;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

public class HomeFragmentTest extends AppTest {
    private MainActivity activity;
    private RecyclerView closest;

    @Before
    public void showHome() {
        signIn();
        // Here: Monrovia
        app.getSharedPreferences("location", 0).edit().putFloat("my_lat", 6.30f).putFloat("my_long", -10.80f).apply();
        write("jobsDB/near", owner("near", "Near Bakery", 0, 6.31, -10.80, "approved", "approved"));
        write("jobsDB/mid", owner("mid", "Mid Tailor", 5, 6.50, -10.80, "approved", "Approved"));
        write("jobsDB/far", owner("far", "Far Garage", 4, 7.00, -10.80, "new", "approved"));
        write("jobsDB/farther", owner("farther", "Farther Salon", 2, 7.50, -10.80, "approved", "approved"));
        // Banned Bar and Unseen Shop sit at zero distance and would head the closest list if
        // shown. Their absence shows they are filtered out, while Far Garage, with new as its
        // first status, and Mid Tailor, with a capitalised Approved, are kept.
        write("jobsDB/banned", owner("banned", "Banned Bar", 5, 6.30, -10.80, "banned", "approved"));
        write("jobsDB/nophoto", owner("nophoto", "Unseen Shop", 5, 6.30, -10.80, "approved", "new"));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        closest = activity.findViewById(R.id.business_listview);
        // Rows bind only after an asynchronous read, so each test starts once the first three
        // closest rows are bound.
        waitFor(() -> closest.getChildCount() == 3);
    }

    @Test
    public void listsApprovedBusinessesByDistanceThenByRatingAndShowsMore() {
        assertEquals(Arrays.asList("Near Bakery", "Mid Tailor", "Far Garage"), rows(closest, R.id.bname_text));
        // Mid Tailor is 0.20 degrees of latitude away, about 0.20 x 111.2 = 22.2 km, shown as
        // whole kilometres.
        assertEquals("22 km", rows(closest, R.id.b_dist_text).get(1));

        // See more adds a fourth row: Farther Salon, 1.20 degrees away, about 133 km.
        activity.findViewById(R.id.see_more_view).performClick();
        waitFor(() -> closest.getChildCount() == 4);
        assertEquals("Farther Salon", rows(closest, R.id.bname_text).get(3));

        // The best-review tab orders the rows by rating, 5, 4 then 2, and the unrated bakery is
        // not among its three rows.
        activity.findViewById(R.id.best_review_tab).performClick();
        RecyclerView best = activity.findViewById(R.id.business_listview_reviews);
        waitFor(() -> best.getChildCount() == 3);
        assertEquals(Arrays.asList("Mid Tailor", "Far Garage", "Farther Salon"), rows(best, R.id.bname_text));
    }

    @Test
    public void searchFiltersByNameOrDescriptionAndRecordsLongerSearches() {
        EditText search = activity.findViewById(R.id.search_txt);
        // Among the shown names, only Mid Tailor contains ta; the list filters as the text
        // changes, hence the waitFor.
        search.setText("ta");
        waitFor(() -> rows(closest, R.id.bname_text).equals(Arrays.asList("Mid Tailor")));
        // bakery serv is not a substring of the name Near Bakery, so this match comes from another
        // field of the seeded record.
        search.setText("bakery serv");
        waitFor(() -> rows(closest, R.id.bname_text).equals(Arrays.asList("Near Bakery")));
        // The row that showed Mid Tailor's five stars shows the unrated bakery's none
        assertEquals(0, ((RatingBar) closest.getChildAt(0).findViewById(R.id.b_rating_bar)).getRating(), 0);
        String day = "jobSearch/" + UtilityClass.getSearchDate(Calendar.getInstance()) + "/search/";
        // Each search is stored under a path for today's date with a running index; waiting on
        // entry 0 covers the asynchronous write.
        waitFor(() -> read(day + "0/keyword").getValue() != null);
        assertEquals(ME, read(day + "0/from").getValue());

        // The other tab loads its list before the next search is recorded
        search.setText("garage");
        activity.findViewById(R.id.best_review_tab).performClick();
        // Entry 1 must hold garage, so only one of the two earlier searches may have taken entry
        // 0.
        waitFor(() -> read(day + "1/keyword").getValue() != null);
        assertEquals("garage", read(day + "1/keyword").getValue());
        // No search record lands under jobsDB.
        assertNull(read("jobsDB/search").getValue());
    }

    @Test
    public void leavingHomeStopsItsUpdates() {
        // The assertSame below relies on the list getting a new adapter whenever its data changes;
        // after leaving home, the write to jobsDB must leave the captured adapter in place.
        Object shown = closest.getAdapter();
        activity.displaySelectedScreen(R.id.nav_reviews);
        waitFor(() -> activity.mCurrentFragment instanceof ReviewActivity);
        write("jobsDB/new", owner("new", "New Cafe", 4, 6.30, -10.80, "approved", "approved"));
        settle();
        assertSame(shown, closest.getAdapter());
    }

    @Test
    public void aRowCallsTextsAndOpensItsPage() {
        closest.getChildAt(0).findViewById(R.id.b_call_icon).performClick();
        // getNextStartedActivity takes started intents off a queue one at a time, so each check
        // sees only the intent its own click started; row 0 is Near Bakery, the closest.
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals(Uri.parse("tel:7701234567"), call.getData());

        closest.getChildAt(0).findViewById(R.id.b_mail_icon).performClick();
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals(Uri.parse("smsto:7701234567"), sms.getData());

        closest.getChildAt(0).findViewById(R.id.main_layout).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(BusinessDetailActivity.class.getName(), page.getComponent().getClassName());
        // The detail page is told which business to show by its database key, here near.
        assertEquals("near", page.getStringExtra("key"));
    }
}
