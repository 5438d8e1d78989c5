/*
 * The main screen: a toolbar, and a drawer whose items show Home, Add business or Reviews in the
 * content frame, one fragment at a time, or open Feedback and the terms. The fragments reach it
 * through its public fields, and it hands the add-business and review calls on to the fragment on
 * show.
 */
package com.ralnedex.jobsliberiareferrals.ui.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.ralnedex.jobsliberiareferrals.R;
import com.ralnedex.jobsliberiareferrals.datamodels.Business;
import com.ralnedex.jobsliberiareferrals.datamodels.Review;
import com.ralnedex.jobsliberiareferrals.datamodels.User;
import com.ralnedex.jobsliberiareferrals.ui.business.AddBusinessActivity;
import com.ralnedex.jobsliberiareferrals.ui.business.AddBusinessView;
import com.ralnedex.jobsliberiareferrals.ui.feedback.FeedbackActivity;
import com.ralnedex.jobsliberiareferrals.ui.review.ReviewActivity;
import com.ralnedex.jobsliberiareferrals.utils.UtilityClass;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;

/**
 * Besides the drawer listener it implements AddBusinessView only to pass those calls on to the
 * form fragment, so code holding the activity as that view reaches whichever form is shown.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, AddBusinessView {

    public NavigationView navigationView;
    /**
     * Each forwarding method checks its type first, so while it is null or some other fragment
     * those calls do nothing.
     */
    public Fragment mCurrentFragment;
    /**
     * With it true and the form current, back is given to the form's callBack instead of leaving
     * the screen.
     */
    public boolean isBusinessEdit;
    private DrawerLayout mDrawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, mDrawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        mDrawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Loads the blocked words before anything is posted
        UtilityClass.getBadWordsFromFB();
        // On a restore the fragment manager brings back the shown fragment by itself; showing Home
        // again would replace it.
        if (savedInstanceState == null) {
            displaySelectedScreen(R.id.nav_home);
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        displaySelectedScreen(item.getItemId());
        // Returning true marks the tapped item as selected in the drawer.
        return true;
    }

    /**
     * Every call builds a new fragment; an id not listed does nothing, yet the drawer still
     * closes.
     */
    public void displaySelectedScreen(int itemId) {
        switch (itemId) {
            case R.id.nav_home:
                showFragment(new HomeFragment());
                break;
            case R.id.nav_add_business:
                showAddBusiness();
                break;
            case R.id.nav_reviews:
                showFragment(new ReviewActivity());
                break;
            case R.id.nav_feedback:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case R.id.nav_terms:
                Intent terms = new Intent(this, TermsAndConditionActivity.class);
                terms.putExtra("from", "menu");
                startActivity(terms);
                break;
        }
        // For Add business this runs before the form appears, since that fragment waits for the
        // database read.
        mDrawer.closeDrawer(GravityCompat.START);
    }

    /** Shows the signed-in user's business, or an empty form when there is none. */
    private void showAddBusiness() {
        // A single read, not a live listener, so changes made later to this record don't redraw
        // the form; the path uses the account with its dots taken out.
        new Firebase(UtilityClass.FIRE_BASE_URL + "jobsDB/" + UtilityClass.getAccountWithoutDot(this) + "/")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        User user = dataSnapshot.getValue(User.class);
                        // A missing record gives a null user, and null is then passed on just as
                        // for a user with no business.
                        showFragment(AddBusinessActivity.newInstance(user != null ? user.getBusiness() : null));
                    }

                    @Override
                    public void onCancelled(FirebaseError firebaseError) {

                    }
                });
    }

    private void showFragment(Fragment fragment) {
        // replace drops the fragment in content_frame and adds nothing to the back stack, so back
        // leaves the activity; commitAllowingStateLoss lets this run from the database callback
        // after state is saved, though such a change can be lost if the activity is recreated.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment)
                .commitAllowingStateLoss();
    }

    public void showHomePage() {
        displaySelectedScreen(R.id.nav_home);
    }

    public void postFeedback(User userModel, String review, double rating, int totalRating,
                             boolean isReview, int feedbackPosition) {
        // Arguments go on unchanged; with any other fragment current, the feedback is dropped
        // without notice.
        if (mCurrentFragment instanceof ReviewActivity) {
            ((ReviewActivity) mCurrentFragment).postFeedback(userModel, review, rating, totalRating,
                    isReview, feedbackPosition);
        }
    }

    public void postReply(Review customerReview, String replyText, int position, boolean isAlreadyReplied) {
        // Same rule as postFeedback: only a current ReviewActivity gets the reply.
        if (mCurrentFragment instanceof ReviewActivity) {
            ((ReviewActivity) mCurrentFragment).postReply(customerReview, replyText, position, isAlreadyReplied);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Requests that UtilityClass.checkPermission makes through ActivityCompat report here, to
        // the activity, so they are passed on for the fragment to act on codes 99 and 123.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mCurrentFragment != null) {
            mCurrentFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onBackPressed() {
        // The order matters: an open drawer closes first, then an edit in progress goes to the
        // form, and only then does the activity handle back as usual.
        if (mDrawer.isDrawerOpen(GravityCompat.START)) {
            mDrawer.closeDrawer(GravityCompat.START);
        } else if (isBusinessEdit && mCurrentFragment instanceof AddBusinessActivity) {
            ((AddBusinessActivity) mCurrentFragment).callBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void showReview(Business business) {
        if (mCurrentFragment instanceof AddBusinessActivity) {
            ((AddBusinessActivity) mCurrentFragment).showReview(business);
        }
    }

    @Override
    public void submitData() {
        if (mCurrentFragment instanceof AddBusinessActivity) {
            ((AddBusinessActivity) mCurrentFragment).submitData();
        }
    }

    @Override
    public void openGallery() {
        if (mCurrentFragment instanceof AddBusinessActivity) {
            ((AddBusinessActivity) mCurrentFragment).openGallery();
        }
    }

    @Override
    public void openCamera() {
        if (mCurrentFragment instanceof AddBusinessActivity) {
            ((AddBusinessActivity) mCurrentFragment).openCamera();
        }
    }

    @Override
    public void setPhotoToView(Bitmap bm, int value, Uri urifilePath) {
        // bm, value and urifilePath pass through untouched; what value means is up to the form.
        if (mCurrentFragment instanceof AddBusinessActivity) {
            ((AddBusinessActivity) mCurrentFragment).setPhotoToView(bm, value, urifilePath);
        }
    }

    @Override
    public void showOptionDialog() {
        if (mCurrentFragment instanceof AddBusinessActivity) {
            ((AddBusinessActivity) mCurrentFragment).showOptionDialog();
        }
    }
}
