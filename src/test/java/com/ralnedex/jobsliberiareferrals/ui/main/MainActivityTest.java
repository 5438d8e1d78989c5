/*
 * Drives the drawer of a signed-in MainActivity. Add business, reviews and home swap the fragment
 * held in mCurrentFragment, while feedback and terms start activities instead.
 */
package com.ralnedex.jobsliberiareferrals.ui.main;

import android.content.Intent;

import com.ralnedex.jobsliberiareferrals.AppTest;
import com.ralnedex.jobsliberiareferrals.R;
import com.ralnedex.jobsliberiareferrals.ui.business.AddBusinessActivity;
import com.ralnedex.jobsliberiareferrals.ui.feedback.FeedbackActivity;
import com.ralnedex.jobsliberiareferrals.ui.review.ReviewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {

    @Test
    public void eachDrawerItemShowsItsScreen() {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // settle lets the first fragment transaction finish, so home is checked as the screen
        // shown at start.
        settle();
        assertTrue(main.mCurrentFragment instanceof HomeFragment);

        main.navigationView.getMenu().performIdentifierAction(R.id.nav_add_business, 0);
        // Fragment swaps finish asynchronously, hence a waitFor after each menu action.
        waitFor(() -> main.mCurrentFragment instanceof AddBusinessActivity);
        main.navigationView.getMenu().performIdentifierAction(R.id.nav_reviews, 0);
        waitFor(() -> main.mCurrentFragment instanceof ReviewActivity);
        main.navigationView.getMenu().performIdentifierAction(R.id.nav_home, 0);
        waitFor(() -> main.mCurrentFragment instanceof HomeFragment);

        main.navigationView.getMenu().performIdentifierAction(R.id.nav_feedback, 0);
        // Started activities are checked at once, with no waiting, because the shadow records
        // startActivity during the call.
        assertEquals(FeedbackActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.navigationView.getMenu().performIdentifierAction(R.id.nav_terms, 0);
        Intent terms = shadowOf(main).getNextStartedActivity();
        assertEquals(TermsAndConditionActivity.class.getName(), terms.getComponent().getClassName());
        // The from extra set to menu is what hides the terms screen's accept and decline buttons,
        // as TermsAndConditionActivityTest checks.
        assertEquals("menu", terms.getStringExtra("from"));
    }
}
