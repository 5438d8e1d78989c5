/*
 * Shows a home screen of approved businesses in two tabs, one ordered by nearest distance and one
 * by highest average rating, loaded from the jobsDB node of a Firebase database. When the view is
 * created, the views are bound, the search box is wired, state is reset and the distance tab is
 * shown, which starts a fetch when its list is empty. A live listener then rebuilds the master
 * list on every change and hands a sorted, trimmed copy to the current tab's adapter. The see-more
 * button enlarges that copy through counters kept in UtilityClass. Text typed into the search box
 * filters the visible adapter and, past two characters, is logged under a dated jobSearch node;
 * currentTab steers every callback, so it must be set before data arrives.
 */
package com.ralnedex.jobsliberiareferrals.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ralnedex.jobsliberiareferrals.R;
import com.ralnedex.jobsliberiareferrals.datamodels.Business;
import com.ralnedex.jobsliberiareferrals.datamodels.Image;
import com.ralnedex.jobsliberiareferrals.datamodels.SearchMainModel;
import com.ralnedex.jobsliberiareferrals.datamodels.SearchModel;
import com.ralnedex.jobsliberiareferrals.datamodels.User;
import com.ralnedex.jobsliberiareferrals.ui.adapters.RecyclerViewAdapter;
import com.ralnedex.jobsliberiareferrals.utils.CustomLog;
import com.ralnedex.jobsliberiareferrals.utils.UtilityClass;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.Query;
import com.firebase.client.ValueEventListener;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Acts as its own TextWatcher for the search box and OnClickListener for the two tabs and the
 * see-more button, so onTextChanged and onClick are the entry points for user input.
 */
public class HomeFragment extends Fragment implements TextWatcher, View.OnClickListener {

    /**
     * Static, so the value is shared by every instance and outlives the fragment; setData
     * overwrites both limits from the saved-state bundle when one is given.
     */
    private static int ratingLimit = 0;
    private static int distanceLimit = 0;
    /**
     * Host activity, captured in onAttach and used as the context for preferences, adapters and
     * toasts; it is null before attachment.
     */
    private Activity mContext;
    private RecyclerView businessListView;
    private RecyclerView businessListViewReviews;
    /**
     * Master list rebuilt by fetchData from all approved businesses; the two lists below are the
     * per-tab copies that are actually displayed.
     */
    private List<Business> businessList;
    private List<Business> businessListDistance;
    private List<Business> businessListRating;
    private RelativeLayout progressBar;
    private LinearLayout tabClosestToYou;
    private LinearLayout tabBestReviews;
    private RelativeLayout searchLayout;
    private LinearLayout seeMoreBtn;
    private NestedScrollView mainScrollView;
    private Firebase firebase;
    private SharedPreferences pref;
    private boolean isFirstTime;
    /**
     * dataListener is the live listener from fetchData, kept so it can be removed before a new one
     * is added and when the view is destroyed; listener holds the one-shot read used to log
     * searches.
     */
    private ValueEventListener listener, dataListener;
    /**
     * Holds one page of rating results during pagination before they are appended to
     * businessListRating.
     */
    private ArrayList<Business> paginationList;
    private RecyclerViewAdapter adapter, adapterReviews;
    /**
     * Becomes "closest" or "reviews" once a tab is shown. fetchData's callback, filter and
     * loadMoreRows all branch on it, and any value other than "closest" takes the ratings path.
     */
    private String currentTab = "";
    private ArrayList<User> usersList;
    /**
     * Paging cursors: the distance or rating value at which the next page query starts or ends.
     * Null means no page has been read yet, and setData resets both.
     */
    private Float lastKeyDistance = null;
    private Float lastKeyRating = null;
    private String lastKeyStringRating = null;

    private Business myBusinessModel;

    public HomeFragment() {

    }

    @Override
    public void onResume() {
        // The instanceof check also covers a null or different host; registering this fragment as
        // current and checking the home item keeps the drawer in step when the user returns here.
        if (mContext != null && mContext instanceof MainActivity) {
            ((MainActivity) mContext).mCurrentFragment = this;
            if (((MainActivity) mContext).navigationView != null)
                ((MainActivity) mContext).navigationView.setCheckedItem(R.id.nav_home);
        }
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.content_main, container, false);
        // Views must be bound before setData, because setData shows the distance tab, which
        // touches the lists, tabs and progress overlay and may start fetchData.
        initViews(view);
        setSearchView(view);
        setData(savedInstanceState);
        sendMsg();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Removes the live listener so later database changes do not try to update views that no
        // longer exist.
        if (dataListener != null) firebase.removeEventListener(dataListener);
        super.onDestroyView();
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Clears the activity title while this fragment is shown.
        getActivity().setTitle("");
    }

    private void sendMsg() {
        // Subscribes the device to the "notifications" messaging topic so it receives messages
        // sent to that topic.
        FirebaseMessaging.getInstance().subscribeToTopic("notifications");
    }

    private void initViews(View v) {
        mainScrollView = v.findViewById(R.id.main_scrollview);
        progressBar = v.findViewById(R.id.proress_view);
        // Giving the overlay a click listener makes it clickable, so while it is visible it takes
        // taps instead of passing them to the tabs and list items below it.
        progressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        initRecyclerViews(v);
        tabBestReviews = v.findViewById(R.id.best_review_tab);
        tabBestReviews.setOnClickListener(this);
        tabClosestToYou = v.findViewById(R.id.closest_tab);
        tabClosestToYou.setOnClickListener(this);

        seeMoreBtn = v.findViewById(R.id.see_more_view);
        seeMoreBtn.setOnClickListener(this);
        // Stays hidden until fetchData finds at least one business.
        seeMoreBtn.setVisibility(View.GONE);
    }

    private void initRecyclerViews(View v) {
        businessListView = v.findViewById(R.id.business_listview);
        // Tells RecyclerView that adapter changes do not resize the list view itself, letting it
        // skip a layout pass.
        businessListView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext);
        businessListView.setLayoutManager(layoutManager);
        businessListViewReviews = v.findViewById(R.id.business_listview_reviews);
        businessListViewReviews.setHasFixedSize(true);
        // A LayoutManager can be attached to only one RecyclerView, so the second list needs its
        // own instance.
        layoutManager = new LinearLayoutManager(mContext);
        businessListViewReviews.setLayoutManager(layoutManager);
    }

    private void showClosestTab() {
        // Set first, because fetchData's callback reads currentTab to decide which list to build
        // and display.
        currentTab = "closest";
        businessListView.setVisibility(View.VISIBLE);
        businessListViewReviews.setVisibility(View.GONE);
        tabClosestToYou.setBackgroundColor(getResources().getColor(R.color.blue));
        tabBestReviews.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        // A non-empty cached list is shown directly. Otherwise a fresh live fetch starts, which
        // also replaces any earlier listener.
        if (businessListDistance != null && businessListDistance.size() > 0) {
            displayData(businessListDistance);
        } else {
            fetchData();
        }
    }

    private void showBestReviewTab() {
        currentTab = "reviews";
        businessListViewReviews.setVisibility(View.VISIBLE);
        businessListView.setVisibility(View.GONE);
        tabClosestToYou.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        tabBestReviews.setBackgroundColor(getResources().getColor(R.color.blue));
        // Uses the same cache-or-fetch rule as the distance tab, applied to the rating list.
        if (businessListRating != null && businessListRating.size() > 0) {
            displayDataReviews(businessListRating);
        } else {
            fetchData();
        }
    }

    private void setData(Bundle savedInstance) {
        // getInt returns 0 for a missing key, so a bundle without these keys resets both limits to
        // 0.
        if (savedInstance != null) {
            distanceLimit = savedInstance.getInt("distance_limit");
            ratingLimit = savedInstance.getInt("rating_limit");
        }
        // Fresh empty lists mean showClosestTab below always finds the distance list empty on
        // creation and calls fetchData.
        lastKeyDistance = null;
        lastKeyRating = null;
        businessList = new ArrayList<>();
        businessListDistance = new ArrayList<>();
        businessListRating = new ArrayList<>();

        showClosestTab();

    }


    private void fetchData() {
        // Opens a live query over every record in jobsDB, ordered by lastUpdatedAt. Each change to
        // the node calls onDataChange again with the full result.
        firebase = new Firebase(UtilityClass.FIRE_BASE_URL + "jobsDB/");
        Query query = firebase.orderByChild("lastUpdatedAt");
        if (query != null) {
            progressBar.setVisibility(View.VISIBLE);
            // Only one live listener is kept. The stored one is removed before the new one is
            // added and saved.
            if (dataListener != null) firebase.removeEventListener(dataListener);
            query.addValueEventListener(dataListener = new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    if (businessList != null) {
                        // Rebuilt from scratch on each snapshot, so deleted or no-longer-approved
                        // records drop out.
                        businessList.clear();
                    }
                    for (DataSnapshot child : dataSnapshot.getChildren()) {
                        try {
                            // Each child is a user record whose nested business is what gets
                            // listed. A conversion error on one child is caught so the remaining
                            // children still load.
                            User user = child.getValue(User.class);

                            if (user != null) {
                                CustomLog.debug("FB result main:" + user.getName());
                                Business business = user.getBusiness();
                                if (business != null) {
                                    // The child key is copied into the business so it can be
                                    // matched back to its record.
                                    business.setKey(child.getKey());
                                    if (businessList != null && isApproved(business)) {
                                        // The device location is read from the "location"
                                        // preferences for every child and written into
                                        // UtilityClass's static fields; a stored 0 is treated as
                                        // no location.
                                        SharedPreferences pref = mContext.getSharedPreferences("location", Context.MODE_PRIVATE);
                                        UtilityClass.MY_LATITUDE = (double) pref.getFloat("my_lat", 0);
                                        UtilityClass.MY_LONGITUDE = (double) pref.getFloat("my_long", 0);
                                        // Distance is set only when both points have nonzero
                                        // coordinates; otherwise the business keeps whatever
                                        // distance its record carried.
                                        if (business.getLatitude() != 0.0 && business.getLongitutde() != 0.0) {
                                            if (UtilityClass.MY_LATITUDE != 0.0 && UtilityClass.MY_LONGITUDE != 0.0) {
                                                double dist = UtilityClass.getDistance(UtilityClass.MY_LATITUDE, UtilityClass.MY_LONGITUDE, business.getLatitude(), business.getLongitutde());
                                                business.setDistance((float) dist);
                                            }
                                        }
                                        // contains relies on Business.equals, so duplicates are
                                        // skipped only as far as that method defines equality.
                                        if (!businessList.contains(business)) {
                                            CustomLog.debug("model added ");
                                            businessList.add(business);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (businessList.size() > 0) {
                        seeMoreBtn.setVisibility(View.VISIBLE);
                    }
                    // The full list is sorted for the active tab, then
                    // UtilityClass.getBusinessData picks the copy to show. Example: on the reviews
                    // tab, ratings 4.5, 3.0 and 5.0 are ordered 5.0, 4.5, 3.0 before the copy is
                    // taken.
                    if (currentTab.equalsIgnoreCase("closest")) {
                        Collections.sort(businessList, new Comparator<Business>() {
                            public int compare(Business s1, Business s2) {
                                return s1.getDistance().compareTo(s2.getDistance());
                            }
                        });
                        businessListDistance = UtilityClass.getBusinessData(businessList, "closest");
                        displayData(businessListDistance);
                    } else {

                        Collections.sort(businessList, new Comparator<Business>() {
                            public int compare(Business s1, Business s2) {
                                return s2.getAvgRating().compareTo(s1.getAvgRating());
                            }
                        });
                        businessListRating = UtilityClass.getBusinessData(businessList, "reviews");
                        displayDataReviews(businessListRating);
                    }


                }

                @Override
                public void onCancelled(FirebaseError firebaseError) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(mContext, "Couldn't load the businesses. Please try again later", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(mContext, "No Merchant found", Toast.LENGTH_SHORT).show();
        }
    }


    private void fetchDataFromFB(boolean isPagination) {
        // Pages the distance list directly from the database, four children at a time, ordered by
        // business/distance.
        firebase = new Firebase(UtilityClass.FIRE_BASE_URL + "jobsDB/");
        Query query = null;
        if (isPagination) {
            // Paging needs a cursor from an earlier page; without one, query stays null and the
            // toast below is shown.
            if (lastKeyDistance != null && lastKeyDistance >= 0) {
                query = firebase.orderByChild("business/distance").startAt(lastKeyDistance).limitToFirst(4);
            }
        } else {
            query = firebase.orderByChild("business/distance").limitToFirst(4);
        }

        if (query != null) {
            progressBar.setVisibility(View.VISIBLE);
            query.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    long distanceCount = 0;
                    long totalCountDistance = 0;
                    // A first page replaces the list, while a later page appends to it.
                    if (!isPagination) {
                        CustomLog.debug("FB count:" + totalCountDistance + ", v:" + dataSnapshot.getValue());
                        if (businessListDistance != null) {
                            businessListDistance.clear();
                        }
                    }
                    totalCountDistance = dataSnapshot.getChildrenCount();
                    for (DataSnapshot child : dataSnapshot.getChildren()) {
                        distanceCount++;
                        try {
                            User user = child.getValue(User.class);

                            if (user != null) {
                                CustomLog.debug("FB result:" + user.getName());
                                Business business = user.getBusiness();
                                if (business != null) {
                                    business.setKey(child.getKey());
                                    // The cursor takes the distance of each child from the second
                                    // one on, so it ends at the last child's distance, and the
                                    // next page starts at that value.
                                    if (distanceCount > 1) {
                                        lastKeyDistance = business.getDistance();
                                    }
                                    // Every child except the last is kept, unless the page has
                                    // only one child. Because startAt includes equal values, the
                                    // last child comes back as the first child of the next page.
                                    // Example: with four children, the first three are kept and
                                    // the cursor holds the fourth's distance.
                                    if (distanceCount < totalCountDistance || totalCountDistance == 1) {
                                        if (businessListDistance != null && isApproved(business)) {
                                            if (!businessListDistance.contains(business)) {
                                                businessListDistance.add(business);
                                            }
                                        }
                                    }
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // displayData sorts the list in place by distance and replaces the adapter.
                    displayData(businessListDistance);
                }

                @Override
                public void onCancelled(FirebaseError firebaseError) {

                }
            });
        } else {
            Toast.makeText(mContext, "No Merchant found", Toast.LENGTH_SHORT).show();
        }
    }

    private void fetchDataFromFBRatings(boolean isPagination) {
        // Pages the rating list: the four children with the highest business/avgRating, or, when
        // paging, the four highest at or below the cursor.
        firebase = new Firebase(UtilityClass.FIRE_BASE_URL + "jobsDB/");
        Query query = null;
        if (isPagination) {
            if (lastKeyRating != null && lastKeyRating >= 0) {
                // Results arrive in ascending order, so limitToLast with endAt picks the top four
                // ratings that do not exceed the cursor.
                query = firebase.orderByChild("business/avgRating").endAt(lastKeyRating).limitToLast(4);
            }
        } else {
            query = firebase.orderByChild("business/avgRating").limitToLast(4);
        }

        if (query != null) {
            progressBar.setVisibility(View.VISIBLE);
            query.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    long ratingCount = 0;
                    long totalCountRating = 0;
                    // A first page clears the shown list. A later page collects into a new
                    // paginationList, which is appended once the loop ends.
                    if (!isPagination) {
                        if (businessListRating != null) {
                            businessListRating.clear();
                        }
                    } else {
                        paginationList = new ArrayList<>();
                    }
                    totalCountRating = dataSnapshot.getChildrenCount();
                    CustomLog.debug("FB rating list count:" + totalCountRating + ", v:" + dataSnapshot.getValue());
                    for (DataSnapshot child : dataSnapshot.getChildren()) {
                        ratingCount++;
                        try {
                            User user = child.getValue(User.class);

                            if (user != null) {
                                CustomLog.debug("FB result:" + user.getName());
                                Business business = user.getBusiness();
                                if (business != null && isApproved(business)) {
                                    business.setKey(child.getKey());
                                    // The cursor takes the rating of each approved child except
                                    // the last. Example: ratings 2.0, 3.0, 4.0 and 5.0 arrive in
                                    // that order, and the cursor ends at 4.0.
                                    if (ratingCount < totalCountRating) {
                                        lastKeyRating = business.getAvgRating();
                                        // Stores the key of the queried snapshot itself, not the
                                        // key of the child.
                                        lastKeyStringRating = dataSnapshot.getKey();
                                    }
                                    // The first, lowest child is dropped unless it is the only
                                    // one, and the rest are inserted at the front, which reverses
                                    // the ascending order. Example: 2.0, 3.0, 4.0, 5.0 gives 5.0,
                                    // 4.0, 3.0.
                                    if (ratingCount > 1 || (totalCountRating == 1 && isApproved(business))) {
                                        if (isPagination) {
                                            if (paginationList != null) {
                                                // Duplicates are checked against the list already
                                                // shown, not within the new page.
                                                if (!businessListRating.contains(business)) {
                                                    paginationList.add(0, business);
                                                }
                                            }
                                        } else {
                                            if (businessListRating != null) {
                                                if (!businessListRating.contains(business)) {
                                                    businessListRating.add(0, business);
                                                }
                                            }
                                        }
                                    }
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (isPagination) {
                        businessListRating.addAll(paginationList);
                    }
                    // displayDataReviews sorts by descending rating again before display.
                    displayDataReviews(businessListRating);
                }

                @Override
                public void onCancelled(FirebaseError firebaseError) {

                }
            });
        } else {
            Toast.makeText(mContext, "No Merchants found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A business is listed only if its status is something other than "banned" (ignoring case) and
     * at least one image has status "approved". A null image list, a null status or no approved
     * image returns false.
     */
    private boolean isApproved(Business business) {
        if (business != null && business.getImages() != null && business.getStatus() != null && !business.getStatus().equalsIgnoreCase("banned")) {
            int size = business.getImages().size();
            for (int i = 0; i < size; i++) {
                Image image = business.getImages().get(i);
                if (image != null && image.getImgStatus() != null
                        && image.getImgStatus().equalsIgnoreCase("approved")) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Hides the overlay on every outcome, then sorts the given list in place by ascending
     * distance. A new adapter is built each time, so any filter applied to the previous adapter is
     * lost.
     */
    private void displayData(List<Business> businessList) {
        progressBar.setVisibility(View.GONE);
        if (businessList != null) {
            Collections.sort(businessList, new Comparator<Business>() {
                public int compare(Business s1, Business s2) {
                    return s1.getDistance().compareTo(s2.getDistance());
                }
            });
            CustomLog.d("list size is:", "" + businessList.size());

            adapter = new RecyclerViewAdapter(mContext, businessList);
            businessListView.setAdapter(adapter);
        } else {
            Toast.makeText(mContext, "No Merchants found.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Works like displayData for the rating tab, sorting the highest average rating first.
     */
    private void displayDataReviews(List<Business> businessList) {
        progressBar.setVisibility(View.GONE);
        if (businessList != null) {
            Collections.sort(businessList, new Comparator<Business>() {
                public int compare(Business s1, Business s2) {
                    return s2.getAvgRating().compareTo(s1.getAvgRating());
                }
            });
            adapterReviews = new RecyclerViewAdapter(mContext, businessList);
            businessListViewReviews.setAdapter(adapterReviews);
        } else {
            Toast.makeText(mContext, "No Merchants found.", Toast.LENGTH_SHORT).show();
        }

    }

    private void setSearchView(View v) {
        // The fragment itself listens, so each keystroke reaches onTextChanged and then filter.
        EditText searchView = v.findViewById(R.id.search_txt);
        searchView.addTextChangedListener(this);
        searchLayout = v.findViewById(R.id.search_layout);
        searchView.clearFocus();
    }

    public void setList(ArrayList<Business> mList) {

    }

    /**
     * Runs the same filter as typing and returns false.
     */
    public boolean onQueryTextSubmit(String newText) {
        filter(newText);
        return false;
    }

    private void filter(String newText) {
        Log.i("Action Search Query", newText);
        // Only the adapter of the visible tab is filtered; a tab whose adapter has not been built
        // yet is skipped.
        if (currentTab.equalsIgnoreCase("closest")) {
            if (adapter != null && adapter.getFilter() != null) {
                adapter.getFilter().filter(newText);
            }
        } else {
            if (adapterReviews != null && adapterReviews.getFilter() != null) {
                adapterReviews.getFilter().filter(newText);
            }
        }
        // Text longer than two characters after trimming is logged on every keystroke: "ab" is not
        // logged, while "abc" and then "abcd" each add a record.
        if (newText != null && newText.trim().length() > 2) {
            updateSearchToFB(newText);
        }
    }

    /**
     * Appends one search record under jobSearch/<date>/search, reading the node once to find the
     * next free index.
     */
    private void updateSearchToFB(final String newText) {
        final Calendar myCal = Calendar.getInstance();
        final SearchModel model = new SearchModel();
        model.setKeyword(newText);
        model.setFrom(UtilityClass.getAccount(mContext));
        String path = UtilityClass.FIRE_BASE_URL + "jobSearch/" + UtilityClass.getSearchDate(myCal) + "/";
        final Firebase firebase = new Firebase(path);
        // A one-element array lets the anonymous listener change the count, since captured locals
        // must be effectively final.
        final long[] count = {0};

        listener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot != null && dataSnapshot.getValue() != null) {
                    CustomLog.d("search value", dataSnapshot.getValue().toString());
                    SearchMainModel searchMainModel = dataSnapshot.getValue(SearchMainModel.class);
                    if (searchMainModel != null) {
                        List<SearchModel> searchModelList = searchMainModel.getSearch();
                        if (searchModelList != null && searchModelList.size() > 0) {
                            // The new record's index is the current list size, so with entries at
                            // 0, 1 and 2 the new one is written at 3; an empty or missing node
                            // gives 0.
                            count[0] = searchModelList.size();
                        }
                    }
                }
                // The date field is rewritten on each search, and the record is then stored at the
                // computed index.
                firebase.child("date").setValue(UtilityClass.getDate(myCal));
                firebase.child("/search/" + count[0] + "/").setValue(model);
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        };
        // A single-value read fires once and detaches itself, unlike the live listener in
        // fetchData.
        firebase.addListenerForSingleValueEvent(listener);

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Every text change, including deleting back to empty, refilters the visible adapter.
        filter(charSequence.toString());
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    public boolean onQueryTextChange(String newText) {
        filter(newText);
        return false;
    }

    public void showNoResFoundMsg() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 200 from a started activity restarts the live fetch so changes made
        // there appear.
        if (resultCode == 200) {
            fetchData();
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches clicks from the tabs and the see-more button registered in initViews.
        switch (view.getId()) {
            case R.id.best_review_tab:
                showBestReviewTab();
                break;
            case R.id.closest_tab:
                showClosestTab();
                break;
            case R.id.see_more_view:
                loadMoreRows();
                break;
        }
    }

    /**
     * Raises the current tab's count in UtilityClass to the shown size plus three, then asks
     * getBusinessData for a new copy of the master list. Example: five rows on the distance tab
     * set theLatestCountDistance to 8. Any tab other than "closest" uses the rating counter.
     */
    private void loadMoreRows() {
        if (currentTab != null && currentTab.equalsIgnoreCase("closest")) {
            if (businessListDistance != null) {
                UtilityClass.theLatestCountDistance = businessListDistance.size() + 3;
            }
            businessListDistance = UtilityClass.getBusinessData(businessList, "closest");
            if (businessListDistance != null && businessListDistance.size() > 0) {
                displayData(businessListDistance);
            } else {
                // An empty or null copy leaves the current adapter in place and shows only a
                // toast.
                Toast.makeText(mContext, "No data found", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (businessListRating != null) {
                UtilityClass.theLatestCountRating = businessListRating.size() + 3;
            }
            businessListRating = UtilityClass.getBusinessData(businessList, "reviews");
            if (businessListRating != null && businessListRating.size() > 0) {
                displayDataReviews(businessListRating);
            } else {
                Toast.makeText(mContext, "No data found", Toast.LENGTH_SHORT).show();
            }
        }
    }


}
