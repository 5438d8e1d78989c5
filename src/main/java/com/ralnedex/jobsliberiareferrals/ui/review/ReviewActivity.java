/*
 * Shows two tabs: the reviews received by the signed-in account's business with its average
 * rating, and a list of other approved businesses the user can review. onCreateView registers two
 * Firebase value listeners, one on the user's own jobsDB node and one on all of jobsDB. Each
 * callback rebuilds its list and adapter, and the isPleaseReviewTab flag decides which list or
 * empty-state text is visible. mContext must be set in onAttach before onCreateView uses it for
 * Firebase setup and paths, and onDestroyView detaches both listeners. The public postFeedback and
 * postReply methods screen text with getWord, then write whole User objects back to Firebase.
 */
package com.ralnedex.jobsliberiareferrals.ui.review;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnedex.jobsliberiareferrals.R;
import com.ralnedex.jobsliberiareferrals.datamodels.Business;
import com.ralnedex.jobsliberiareferrals.datamodels.Image;
import com.ralnedex.jobsliberiareferrals.datamodels.Reply;
import com.ralnedex.jobsliberiareferrals.datamodels.Review;
import com.ralnedex.jobsliberiareferrals.datamodels.User;
import com.ralnedex.jobsliberiareferrals.ui.adapters.PleaseReviewRecyclerAdapter;
import com.ralnedex.jobsliberiareferrals.ui.adapters.ReviewsRecyclerAdapter;
import com.ralnedex.jobsliberiareferrals.ui.main.MainActivity;
import com.ralnedex.jobsliberiareferrals.utils.CustomLog;
import com.ralnedex.jobsliberiareferrals.utils.UtilityClass;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.Query;
import com.firebase.client.ValueEventListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * A Fragment despite its name; it handles clicks on the two tab layouts itself.
 */
public class ReviewActivity extends Fragment implements View.OnClickListener{


    private RecyclerView reviewsListView, pleaseReviewListView;
    private TextView noReviewsText, noMerchantsText, overallRatingText;
    private RatingBar overallRatingBar;
    /**
     * Reviews of the user's own business, replaced on every snapshot of the own-account node; null
     * until the first callback.
     */
    private List<Review> reviewList;
    /**
     * Other accounts that pass isApproved, stored newest-updated first after displayMerchants
     * reverses them.
     */
    private List<User> usersList;
    private Context mContext;
    private Firebase firebase;
    /**
     * Latest User read from the user's own node; postReply edits this object and writes it back,
     * so it is null until the reviews listener has fired.
     */
    private User myAcc;
    private ReviewsRecyclerAdapter customerReviewAdapter;
    private PleaseReviewRecyclerAdapter pleaseReviewAdapter;
    /**
     * Kept in fields so onDestroyView can detach exactly these listeners from their queries.
     */
    private ValueEventListener listener, storesListener;
    private Query reviewsQuery, storesQuery;
    private LinearLayout tabCustomerReviews, tabPleaseReview;
    /**
     * Average rating of the user's business, copied through floatValue; stays 0.0 until a snapshot
     * with a business arrives.
     */
    private double overallRating;
    /**
     * True while the second tab is selected; the data callbacks read it so a refresh never reveals
     * the hidden tab's list.
     */
    private boolean isPleaseReviewTab;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: the Firebase context is set before any Firebase object is built, and the
        // views exist before the listeners can call back into them.
        View view = inflater.inflate(R.layout.activity_reviews, container, false);
        Firebase.setAndroidContext(mContext);
        initViews(view);
        getCustomerReviews();
        getStoresToReview();
        return view;
    }

    /**
     * mContext stored here is read by onCreateView and by every Firebase path, so attach must come
     * before view creation, which the fragment lifecycle gives.
     */
    public void onAttach(Activity context) {
        super.onAttach(context);
        mContext = context;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Detaching stops callbacks from touching views after they are destroyed; both queries are
        // non-null because onCreateView always creates them.
        reviewsQuery.removeEventListener(listener);
        storesQuery.removeEventListener(storesListener);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // Registers this fragment as MainActivity's current one and checks the reviews item in its
        // navigation drawer.
        if((mContext!=null) && (mContext instanceof MainActivity)){
            ((MainActivity) mContext).mCurrentFragment = this;
            if(((MainActivity) mContext).navigationView!=null)
                ((MainActivity) mContext).navigationView.setCheckedItem(R.id.nav_reviews);
        }
        super.onResume();
    }

    private void initViews(View view) {
        reviewsListView = (RecyclerView) view.findViewById(R.id.cust_reviews_listview);
        reviewsListView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext);
        reviewsListView.setLayoutManager(layoutManager);
        pleaseReviewListView = (RecyclerView) view.findViewById(R.id.please_review_listview);
        pleaseReviewListView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager1 = new LinearLayoutManager(mContext);
        pleaseReviewListView.setLayoutManager(layoutManager1);
        noMerchantsText = (TextView) view.findViewById(R.id.no_stores_text);
        noReviewsText = (TextView) view.findViewById(R.id.no_reviews_text);
        tabCustomerReviews = (LinearLayout) view.findViewById(R.id.my_reviews_tab);
        tabCustomerReviews.setOnClickListener(this);
        tabPleaseReview = (LinearLayout) view.findViewById(R.id.please_review_tab);
        tabPleaseReview.setOnClickListener(this);
        overallRatingText = (TextView) view.findViewById(R.id.over_all_rating_value);
        overallRatingBar = (RatingBar) view.findViewById(R.id.my_overall_ratingbar);
        // The reviews tab is the default; both lists are still null here, so the empty-state text
        // shows until data arrives.
        showCustomerReviewTab();
    }

    private void showCustomerReviewTab() {
        isPleaseReviewTab = false;
        if (getActivity()!=null)
            getActivity().setTitle(getResources().getString(R.string.my_review_text));
        // Visibility follows the most recently loaded list, so switching tabs reflects data that
        // arrived while the tab was hidden.
        if (reviewList != null && reviewList.size() > 0) {
            reviewsListView.setVisibility(View.VISIBLE);
            noReviewsText.setVisibility(View.GONE);
        } else {
            reviewsListView.setVisibility(View.GONE);
            noReviewsText.setVisibility(View.VISIBLE);
        }
        pleaseReviewListView.setVisibility(View.GONE);
        noMerchantsText.setVisibility(View.GONE);
        // The selected tab is painted blue and the other colorPrimary; showPleaseReviewTab swaps
        // the two.
        tabCustomerReviews.setBackgroundColor(mContext.getResources().getColor(R.color.blue));
        tabPleaseReview.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
    }

    private void showPleaseReviewTab() {
        isPleaseReviewTab = true;
        if (getActivity()!=null)
            getActivity().setTitle(getResources().getString(R.string.plase_review));
        if (usersList != null && usersList.size() > 0) {
            pleaseReviewListView.setVisibility(View.VISIBLE);
            noMerchantsText.setVisibility(View.GONE);
        } else {
            pleaseReviewListView.setVisibility(View.GONE);
            noMerchantsText.setVisibility(View.VISIBLE);
        }
        reviewsListView.setVisibility(View.GONE);
        noReviewsText.setVisibility(View.GONE);
        tabCustomerReviews.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
        tabPleaseReview.setBackgroundColor(mContext.getResources().getColor(R.color.blue));
    }


    private void getCustomerReviews() {
        // The dotless account string is the child key because Firebase keys cannot contain '.'.
        String acc = UtilityClass.getAccountWithoutDot(mContext);
        firebase = new Firebase(UtilityClass.FIRE_BASE_URL + "jobsDB/" + acc + "/");
        // The whole own-account node is read as one User, whose business holds the reviews and
        // average rating.
        reviewsQuery = firebase.orderByChild("lastUpdatedAt");
        listener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot != null) {
                    CustomLog.debug("FB count:" + dataSnapshot.getChildrenCount());
                    // Reset to an empty list first, so an account without a business shows the
                    // empty-state text.
                    reviewList = new ArrayList<>();
                    try {
                        myAcc = dataSnapshot.getValue(User.class);
                        Business bModel = null;
                        if (myAcc!=null)
                            bModel = myAcc.getBusiness();
                        if (myAcc != null && bModel != null ) {
                            CustomLog.debug("FB result:" + bModel.getName());
                            reviewList = bModel.getReviews();
                            // If getAvgRating returns null, the unboxing throws into the catch
                            // below; reviewList keeps the business's reviews and overallRating
                            // keeps its old value.
                            overallRating = bModel.getAvgRating().floatValue();
                            CustomLog.debug("FB ratiing result:" + overallRating);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    setRating();
                    displayCustomerReviews(reviewList);
                }
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        };
        reviewsQuery.addValueEventListener(listener);
    }


    /**
     * Get the list of all stores in order to rate them.
     */
    private void getStoresToReview() {
        // Reassigns the shared firebase field; this listener covers all of jobsDB, so a change to
        // any account rebuilds the whole list.
        firebase = new Firebase(UtilityClass.FIRE_BASE_URL + "jobsDB/");
        storesQuery = firebase.orderByChild("lastUpdatedAt");
        storesListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot != null) {
                    CustomLog.debug("FB count:" + dataSnapshot.getChildrenCount());
                    usersList = new ArrayList<>();
                    // Each child is one account; its snapshot key is copied into the User because
                    // postFeedback later builds the write path from it.
                    for (DataSnapshot child : dataSnapshot.getChildren()) {
                        try {
                            User userDetails = child.getValue(User.class);
                            if (userDetails != null) {
                                userDetails.setKey(child.getKey());
                                CustomLog.debug("FB result:" + userDetails.getKey());
                                // Skips the signed-in user's own account, comparing the dotless
                                // form case-insensitively.
                                if (!UtilityClass.getAccountWithoutDot(mContext).equalsIgnoreCase(userDetails.getKey())) {
                                    if (isApproved(userDetails)) {
                                        usersList.add(userDetails);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    displayMerchants(usersList);
                }
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        };
        storesQuery.addValueEventListener(storesListener);
    }

    /**
     * Check whether the store is not banned and has at least one approved photo.
     */
    private boolean isApproved(User user) {
        Business business = null;
        if(user!=null)
            business = user.getBusiness();
        // A null status counts as not approved; a status of "banned" in any letter case rejects
        // the business before its images are checked.
        if (business != null && business.getImages() != null && business.getStatus() != null && !business.getStatus().equalsIgnoreCase("banned")) {
            int sizeOfImages = business.getImages().size();
            // Returns on the first image whose status equals "approved" ignoring case; images
            // [pending, approved] give true at i = 1, and an empty list gives false.
            for (int i = 0; i < sizeOfImages; i++) {
                Image image = business.getImages().get(i);
                if (image != null && image.getImgStatus() != null) {
                    if (image.getImgStatus().equalsIgnoreCase("approved")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private void displayMerchants(List<User> usersList) {
        if (usersList!=null && usersList.size()>0) {
            pleaseReviewListView.setVisibility(isPleaseReviewTab ? View.VISIBLE : View.GONE);
            noMerchantsText.setVisibility(View.GONE);
            // The query returns children in ascending lastUpdatedAt order, so reversing the list
            // in place puts the most recently updated businesses first.
            Collections.reverse(usersList);
            // A new adapter is built on every snapshot rather than updating the old one's data.
            pleaseReviewAdapter = new PleaseReviewRecyclerAdapter(usersList, getActivity());
            pleaseReviewListView.setAdapter(pleaseReviewAdapter);
            pleaseReviewAdapter.notifyDataSetChanged();
        }else{
            pleaseReviewListView.setVisibility(View.GONE);
            noMerchantsText.setVisibility(isPleaseReviewTab ? View.VISIBLE : View.GONE);
        }
    }

    private void setRating(){
        // Shows the raw double text; a 3.7f average widened to double prints as 3.700000047683716.
        overallRatingText.setText(""+overallRating);
        overallRatingBar.setRating((float) overallRating);
        overallRatingBar.setFocusable(false);
    }

    private void displayCustomerReviews(List<Review> reviewList) {
        if (reviewList != null && reviewList.size()>0) {
            // Even with data, the list is shown only when the reviews tab is active.
            reviewsListView.setVisibility(isPleaseReviewTab ? View.GONE : View.VISIBLE);
            noReviewsText.setVisibility(View.GONE);
                customerReviewAdapter = new ReviewsRecyclerAdapter(reviewList, getActivity());
                reviewsListView.setAdapter(customerReviewAdapter);
                customerReviewAdapter.notifyDataSetChanged();
        }else{
            reviewsListView.setVisibility(View.GONE);
            noReviewsText.setVisibility(isPleaseReviewTab ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.my_reviews_tab:
                showCustomerReviewTab();
                break;

            case R.id.please_review_tab:
                showPleaseReviewTab();
                break;
        }
    }

    /**
     * Builds a Review from the signed-in user and either replaces one at feedbackPosition (when
     * isReview) or appends one, then overwrites the target user's whole node. The rating is cast
     * to int, so 4.5 is stored as 4.
     */
    public void postFeedback(User userModel, String review, double rating,int totalRating,boolean isReview, int feedbackPosition) {
        // Check for bad word if contains or not.
        String badWrd = getWord(review);
        // getWord returns "none" for clean text; any other result is the blocked word, which is
        // shown in the toast.
        if(badWrd!=null && badWrd.trim().equalsIgnoreCase("none")) {
            if (userModel != null) {
                String acc = UtilityClass.getAccount(mContext);
                userModel.setLastUpdatedAt(UtilityClass.getDate(Calendar.getInstance()));
                Review reviewModel = new Review();
                reviewModel.setDescription(review);
                reviewModel.setRating((int) rating);
                reviewModel.setReviewedBy(acc);
                // An edit sets only lastUpdatedAt on the new Review, while a first review also
                // gets reviewedAt.
                if (isReview)
                    reviewModel.setLastUpdatedAt(UtilityClass.getDate(Calendar.getInstance()));
                else {
                    reviewModel.setReviewedAt(UtilityClass.getDate(Calendar.getInstance()));
                    reviewModel.setLastUpdatedAt(UtilityClass.getDate(Calendar.getInstance()));
                }
                // The key defaults to an empty string when the User has none.
                String key = "";
                if (userModel.getKey() != null) {
                    key = userModel.getKey();
                }
                if (userModel.getBusiness() != null) {
                    List<Review> reviewList = userModel.getBusiness().getReviews();
                    if (reviewList == null) {
                        reviewList = new ArrayList<>();
                        userModel.getBusiness().setReviews(reviewList);
                    }
                    // With three reviews, isReview and position 1 replace index 1, while position
                    // 3 or a negative position appends a fourth.
                    if (isReview && feedbackPosition >= 0 && feedbackPosition < reviewList.size()) {
                        reviewList.set(feedbackPosition, reviewModel);
                    } else {
                        reviewList.add(reviewModel);
                    }
                    // Dots are stripped so the path matches the key form used when the nodes were
                    // read.
                    Firebase fb = new Firebase(UtilityClass.FIRE_BASE_URL + "jobsDB/" + key.replace(".", "") + "/");
                    CustomLog.d("reviews path", UtilityClass.FIRE_BASE_URL + "jobsDB/" + key.replace(".", "") + "/");
                    // setValue replaces the whole node with the modified User, which also fires
                    // the stores listener again.
                    fb.setValue(userModel);

                }
            }
        }else {
            Toast.makeText(mContext,"You cannot use "+badWrd,Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Post a reply to the user review
     */
    public void postReply(Review customerReview, String replyText, int position, boolean isAlreadyReplied) {
        // Check for bad word if contains or not.
        String badWrd = getWord(replyText);
        if(badWrd!=null && badWrd.trim().equalsIgnoreCase("none")) {
            String account = UtilityClass.getAccount(mContext);
            Reply reply = new Reply();
            reply.setDescription(replyText);
            reply.setRepliedBy(account);
            // A new Reply replaces any old one, so when editing, repliedAt is left unset and only
            // lastUpdatedAt is filled.
            if (!isAlreadyReplied)
                reply.setRepliedAt(UtilityClass.getDate(Calendar.getInstance()));
            reply.setLastUpdatedAt(UtilityClass.getDate(Calendar.getInstance()));
            if (customerReview != null) {
                customerReview.setLastUpdatedAt(UtilityClass.getDate(Calendar.getInstance()));
                customerReview.setReplys(reply);
            }
            if (myAcc != null) {
                List<Review> reviews = myAcc.getBusiness().getReviews();
                // The position is checked only against the list size before the replace.
                if (reviews != null && position < reviews.size()) {
                    reviews.set(position, customerReview);
                    myAcc.getBusiness().setReviews(reviews);
                }
                myAcc.setLastUpdatedAt(UtilityClass.getDate(Calendar.getInstance()));
            }
            try {
                // Exceptions from building the reference or calling setValue are caught here and
                // reported with a toast.
                Firebase firebase = new Firebase(UtilityClass.FIRE_BASE_URL + "jobsDB/" + UtilityClass.getAccountWithoutDot(mContext) + "/");
                firebase.setValue(myAcc);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(mContext, "Couldn't post your reply. Please try again later", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(mContext,"You cannot use "+badWrd,Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the first blocked word contained in the given text, or "none" if there is none.
     * @param reference - the text to check.
     */
    private String getWord(String reference){
        // Matching is a case-sensitive substring test: with the list ["foo"], the text "seafood"
        // returns "foo", but "Foo" passes.
        List<String> data = UtilityClass.getBadWordsFromFB();
        if(data!=null && data.size()>0) {
            for (int index = 0; index < data.size(); index++) {
                String textKey = data.get(index);

                if(textKey!=null && reference.contains(textKey)){
                    return textKey;
                }
            }
        }
        // Returned when there is no list, the list is empty, or no entry matches; callers treat
        // only this value as clean.
        return "none";
    }
}
