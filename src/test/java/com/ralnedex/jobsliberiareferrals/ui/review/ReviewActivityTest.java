/*
 * Drives the reviews screen of MainActivity against seeded records. These are the signed-in user's
 * shop with one review, two other approved shops with reviews, and one shop whose last status
 * argument is new. One tab lists the user's own reviews, which can be answered; the other lists
 * other shops to review, and edits there are written under each shop's reviews. The tests also
 * check which list stays hidden on each tab, that leaving the screen stops both lists updating,
 * and that empty or blocked reviews are refused.
 */
package com.ralnedex.jobsliberiareferrals.ui.review;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ralnedex.jobsliberiareferrals.AppTest;
import com.ralnedex.jobsliberiareferrals.R;
import com.ralnedex.jobsliberiareferrals.datamodels.Review;
import com.ralnedex.jobsliberiareferrals.datamodels.User;
import com.ralnedex.jobsliberiareferrals.ui.adapters.PleaseReviewRecyclerAdapter;
import com.ralnedex.jobsliberiareferrals.ui.business.BusinessDetailActivity;
import com.ralnedex.jobsliberiareferrals.ui.main.HomeFragment;
import com.ralnedex.jobsliberiareferrals.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

public class ReviewActivityTest extends AppTest {
    private MainActivity main;

    /**
     * The timestamp is fixed, so the date text asserted on a row is known in advance.
     */
    private static Review review(String by, String text, int rating) {
        Review review = new Review();
        review.setReviewedBy(by);
        review.setDescription(text);
        review.setRating(rating);
        review.setReviewedAt("2026-12-01 10:00:00");
        return review;
    }

    private static User withReviews(User user, Review... reviews) {
        // Arrays.asList gives a fixed-size list, so it is copied into an ArrayList that can grow.
        user.getBusiness().setReviews(new ArrayList<>(Arrays.asList(reviews)));
        return user;
    }

    @Before
    public void openReviews() {
        signIn();
        // MY_KEY is the signed-in user's own record; its single review is what the my-reviews list
        // shows.
        write("jobsDB/" + MY_KEY, withReviews(owner("jane", "Jane's Shop", 4, 6.3, -10.8, "approved", "approved"),
                review("bob@gmail.com", "Great fit", 4)));
        // Kru already holds a review by ME at index 0, which the review test expects to be
        // replaced rather than added to.
        write("jobsDB/kru", withReviews(owner("kru", "Kru Tailor", 4, 6.3, -10.8, "approved", "approved"),
                review(ME, "Nice", 3), review("bob@gmail.com", "Fine", 4)));
        write("jobsDB/ganta", withReviews(owner("ganta", "Ganta Garage", 4, 6.3, -10.8, "approved", "approved"),
                review("bob@gmail.com", "Quick", 5)));
        // Hidden Hut is approved, but its last status is new, and the please-review tab does not
        // list it.
        write("jobsDB/hidden", owner("hidden", "Hidden Hut", 4, 6.3, -10.8, "approved", "new"));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The reviews screen is reached as the drawer reaches it, and its fragment swap finishes
        // asynchronously.
        main.displaySelectedScreen(R.id.nav_reviews);
        waitFor(() -> main.mCurrentFragment instanceof ReviewActivity);
    }

    private View find(int list, int id) {
        RecyclerView rows = main.findViewById(list);
        // Rows bind after the database read, so this waits for at least one row before taking the
        // first.
        waitFor(() -> rows.getChildCount() > 0);
        return rows.getChildAt(0).findViewById(id);
    }

    private View row(String business) {
        RecyclerView rows = main.findViewById(R.id.please_review_listview);
        waitFor(() -> rows(rows, R.id.please_review_bname_text).contains(business));
        // Assumes rows returns the names in child order, so the index found is that of the child
        // holding the business.
        return rows.getChildAt(rows(rows, R.id.please_review_bname_text).indexOf(business));
    }

    /** Types the text, unless it is null, and sends the reply. */
    private void reply(String text) {
        EditText reply = (EditText) find(R.id.cust_reviews_listview, R.id.my_reviews_reply_edittext);
        if (text != null) {
            reply.setText(text);
        }
        // Done on the keyboard sends the reply; settle then lets any toast or write happen before
        // the caller checks.
        reply.onEditorAction(EditorInfo.IME_ACTION_DONE);
        settle();
    }

    /**
     * Follows the row's own order: the edit icon first, then the text and rating, then the tick
     * that submits.
     */
    private void review(View row, String text, int rating) {
        row.findViewById(R.id.please_review_edit_icon).performClick();
        ((EditText) row.findViewById(R.id.please_reviews_edittext)).setText(text);
        ((RatingBar) row.findViewById(R.id.please_review_ratingbar)).setRating(rating);
        row.findViewById(R.id.please_review_tick_icon).performClick();
        settle();
    }

    @Test
    public void myReviewsAreListedWithTheOverallRatingAndGetReplies() {
        // The name line joins the reviewer with the stored timestamp, reformatted as day, short
        // month name and year.
        assertEquals("bob@gmail.com: 01 Dec 2026",
                ((TextView) find(R.id.cust_reviews_listview, R.id.my_review_name_text)).getText().toString());
        assertEquals("4.0", ((TextView) main.findViewById(R.id.over_all_rating_value)).getText().toString());

        // The other tab's list stays hidden when its data comes in
        RecyclerView stores = main.findViewById(R.id.please_review_listview);
        waitFor(() -> stores.getAdapter() != null);
        // Both tabs load at once; the please-review list gets its adapter yet stays gone while the
        // my-reviews tab is shown.
        assertEquals(View.GONE, stores.getVisibility());

        reply("");
        // An empty reply is refused with a toast before anything is written.
        assertEquals("Please enter your reply", ShadowToast.getTextOfLatestToast());
        // A typed reply outlasts its row being bound again, as when it is scrolled away and back
        ((EditText) find(R.id.cust_reviews_listview, R.id.my_reviews_reply_edittext)).setText("Thank you, Bob");
        RecyclerView mine = main.findViewById(R.id.cust_reviews_listview);
        // notifyItemChanged rebinds row 0; reply(null) then sends whatever text the row kept
        // through the rebind.
        mine.getAdapter().notifyItemChanged(0);
        settle();
        reply(null);
        // The reply is stored inside the first review of the user's own shop, with its text and
        // who replied.
        String saved = "jobsDB/" + MY_KEY + "/business/reviews/0/replys/";
        waitFor(() -> read(saved + "description").getValue() != null);
        assertEquals("Thank you, Bob", read(saved + "description").getValue());
        assertEquals(ME, read(saved + "repliedBy").getValue());
    }

    @Test
    public void otherApprovedBusinessesAreListedAndReviewed() {
        main.findViewById(R.id.please_review_tab).performClick();
        RecyclerView rows = main.findViewById(R.id.please_review_listview);
        // Only two rows show, because the user's own shop and Hidden Hut are left out; their order
        // is not fixed, so the names are sorted before comparing.
        waitFor(() -> rows.getChildCount() == 2);
        List<String> names = rows(rows, R.id.please_review_bname_text);
        Collections.sort(names);
        assertEquals(Arrays.asList("Ganta Garage", "Kru Tailor"), names);

        review(row("Ganta Garage"), "Good service", 5);
        // Ganta's seeded review stays at index 0, and the new one is appended at index 1.
        waitFor(() -> read("jobsDB/ganta/business/reviews/1/description").getValue() != null);
        assertEquals("Good service", read("jobsDB/ganta/business/reviews/1/description").getValue());
        // The stored rating reads back as a Long, hence 5L.
        assertEquals(5L, read("jobsDB/ganta/business/reviews/1/rating").getValue());
        assertEquals("Quick", read("jobsDB/ganta/business/reviews/0/description").getValue());

        row("Kru Tailor").findViewById(R.id.please_review_bname_text).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(BusinessDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("kru", page.getStringExtra("key"));

        // Kru already holds a review by ME, so this one replaces it at index 0 and the count stays
        // at two.
        review(row("Kru Tailor"), "Very nice", 4);
        waitFor(() -> "Very nice".equals(read("jobsDB/kru/business/reviews/0/description").getValue()));
        assertEquals(ME, read("jobsDB/kru/business/reviews/0/reviewedBy").getValue());
        assertEquals(2, read("jobsDB/kru/business/reviews").getChildrenCount());

        // My own reviews' list stays hidden on this tab when they change
        write("jobsDB/" + MY_KEY + "/business/reviews/1", review("sue@gmail.com", "Tidy", 5));
        waitFor(() -> ((RecyclerView) main.findViewById(R.id.cust_reviews_listview)).getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, main.findViewById(R.id.cust_reviews_listview).getVisibility());
    }

    @Test
    public void aLongerListGivenToThePleaseReviewListIsReviewedToItsEnd() {
        main.findViewById(R.id.please_review_tab).performClick();
        RecyclerView rows = main.findViewById(R.id.please_review_listview);
        waitFor(() -> rows.getChildCount() == 2);
        List<User> more = new ArrayList<>();
        for (String key : Arrays.asList("kru", "ganta", "bomi")) {
            User user = owner(key, key + " Shop", 4, 6.3, -10.8, "approved", "approved");
            // Each user is given its key explicitly because the review's write path is built from
            // it; bomi has no record yet, so its first review lands at index 0.
            user.setKey(key);
            more.add(user);
        }
        ((PleaseReviewRecyclerAdapter) rows.getAdapter()).updateList(more);
        // Scrolling brings the third row into view, so row() can find it among the laid-out
        // children.
        rows.scrollToPosition(2);
        review(row("bomi Shop"), "Fresh bread", 5);
        waitFor(() -> read("jobsDB/bomi/business/reviews/0/description").getValue() != null);
        assertEquals("Fresh bread", read("jobsDB/bomi/business/reviews/0/description").getValue());
    }

    @Test
    public void leavingTheReviewsStopsTheirUpdates() {
        RecyclerView mine = main.findViewById(R.id.cust_reviews_listview);
        RecyclerView stores = main.findViewById(R.id.please_review_listview);
        waitFor(() -> mine.getAdapter() != null && stores.getAdapter() != null);
        // The assertSame checks rely on an update giving a list a new adapter; after going home,
        // the write must leave both adapters as they were.
        Object myReviews = mine.getAdapter();
        Object otherStores = stores.getAdapter();
        main.displaySelectedScreen(R.id.nav_home);
        waitFor(() -> main.mCurrentFragment instanceof HomeFragment);
        write("jobsDB/" + MY_KEY + "/business/reviews/1", review("sue@gmail.com", "Tidy", 5));
        settle();
        assertSame(myReviews, mine.getAdapter());
        assertSame(otherStores, stores.getAdapter());
    }

    @Test
    public void anEmptyReviewAndOneWithABlockedWordAreRefused() {
        main.findViewById(R.id.please_review_tab).performClick();
        // A review of a single space is refused just as an empty one is.
        review(row("Ganta Garage"), " ", 2);
        assertEquals("Please enter the review", ShadowToast.getTextOfLatestToast());
        review(row("Ganta Garage"), "a scam", 1);
        // The refusal names the blocked word.
        assertEquals("You cannot use scam", ShadowToast.getTextOfLatestToast());
        // Neither refused review was written, so Ganta still holds only its one seeded review.
        assertEquals(1, read("jobsDB/ganta/business/reviews").getChildrenCount());
    }
}
