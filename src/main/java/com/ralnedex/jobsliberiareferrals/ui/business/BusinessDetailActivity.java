/*
 * Shows one business read-only, loaded live from the Firebase Realtime Database under the record
 * key passed in the launch intent. onCreate binds the views first and then starts a value
 * listener. Every snapshot is parsed as a User whose Business fills the form through setData.
 * Approved images are fetched from Firebase Storage and drawn with Picasso, with the "location"
 * image used as the map marker. The same key is saved across recreation, and the listener is
 * detached in onDestroy.
 */
package com.ralnedex.jobsliberiareferrals.ui.business;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ralnedex.jobsliberiareferrals.R;
import com.ralnedex.jobsliberiareferrals.datamodels.Business;
import com.ralnedex.jobsliberiareferrals.datamodels.Image;
import com.ralnedex.jobsliberiareferrals.datamodels.User;
import com.ralnedex.jobsliberiareferrals.utils.CustomLog;
import com.ralnedex.jobsliberiareferrals.utils.UtilityClass;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Locale;

public class BusinessDetailActivity extends Activity implements View.OnClickListener {

    private LinearLayout mapView;
    private LinearLayout imagesView;
    private ImageView locationImageView;
    private EditText nameText;
    private EditText servicesText;
    private EditText discountText;
    private EditText custRatingText;
    private EditText directionsText;
    private EditText workingTimeText;
    private TextView discountLayout;
    private TextView promiseLayout;
    private TextView directionsLayout;
    private TextView workingTimeLayout;
    private TextView reviewsText;
    /**
     * Database child key of the shown record, read from the intent extra "key" or restored from
     * saved state.
     */
    private String key;
    /**
     * The reference and listener are kept so onDestroy can unregister exactly the listener that
     * was added.
     */
    private Firebase firebase;
    private ValueEventListener listener;
    private RatingBar ratingBar;
    /**
     * Last business parsed from the database; null until the first snapshot, so click handlers
     * check it before use.
     */
    private Business businessModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_detail);
        // Must run before initValues creates a Firebase reference.
        Firebase.setAndroidContext(this);
        // Views are bound before loading starts so that setData never runs against unassigned
        // fields when a snapshot arrives.
        initViews();
        initValues(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if(outState!=null) {
            // Lets initValues recover the key if the activity is recreated from an intent that
            // lacks the extra.
            outState.putString("key", key);
        }
    }

    private void initValues(Bundle savedInstanceState) {
        Intent intent=getIntent();
         key=intent.getStringExtra("key");
        // The intent extra takes priority, and the saved key is only a fallback; a null or empty
        // key loads nothing and leaves the form blank.
        if(key==null && savedInstanceState!=null){
            key=savedInstanceState.getString("key");
        }
        if(key!=null && !key.isEmpty()){
            getBusinessFromFB(key);
        }
    }


    private void getBusinessFromFB(String account){
        // For example, key "abc" listens at FIRE_BASE_URL + "jobsDB/abc/".
        firebase=new Firebase(UtilityClass.FIRE_BASE_URL+"jobsDB/"+account+"/");
        // A value listener fires once with the current data and again on every later change, so
        // setData can run many times on the same views.
        listener= new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if(dataSnapshot!=null) {
                    CustomLog.debug("FB user count:" + dataSnapshot.getChildrenCount());
                    CustomLog.debug("FB user res:" + dataSnapshot.getValue());
                    try {

                        // Any mapping failure lands in the catch below and leaves the screen
                        // showing whatever was set before.
                        User user=dataSnapshot.getValue(User.class);
                        if(user!=null){
                            // If a later snapshot has no User, the previously parsed business is
                            // kept and shown again.
                            businessModel=user.getBusiness();

                        }
                        if(businessModel!=null){
                            setData();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        };
        firebase.addValueEventListener(listener);
    }

    private void initViews() {
        imagesView=(LinearLayout)findViewById(R.id.images_layout);
        initHeaderViews();
        nameText=(EditText)findViewById(R.id.business_name_text);
        servicesText=(EditText)findViewById(R.id.service_text);
        discountText=(EditText)findViewById(R.id.discount_text);
        custRatingText=(EditText)findViewById(R.id.ratings_text);

        ratingBar=(RatingBar)findViewById(R.id.rating_bar);
        mapView=(LinearLayout)findViewById(R.id.view_on_map_view);
        mapView.setOnClickListener(this);
        directionsLayout=(TextView)findViewById(R.id.address_heading);
        directionsText=(EditText)findViewById(R.id.address_text);
        workingTimeLayout=(TextView)findViewById(R.id.hours_heading);
        workingTimeText=(EditText)findViewById(R.id.hours_text);
        discountLayout=(TextView)findViewById(R.id.discount_heading);
        promiseLayout=(TextView)findViewById(R.id.ratings_heading);
        reviewsText=(TextView)findViewById(R.id.business_review_text);

        ImageView call_ico=(ImageView)findViewById(R.id.b_call_icon);
        call_ico.setOnClickListener(this);
        ImageView sms_ico=(ImageView)findViewById(R.id.b_mail_icon);
        sms_ico.setOnClickListener(this);

        locationImageView=(ImageView)findViewById(R.id.marker_image);
        ImageView add_icon=(ImageView)findViewById(R.id.add_icon);
        // The add button is hidden because this screen only displays a business.
        add_icon.setVisibility(View.INVISIBLE);



    }

    private void setData() {
        if(businessModel!=null){
            // Runs first so that the images row is rebuilt on every snapshot.
            showImages(businessModel.getImages());
            if(businessModel.getName()!=null){
                nameText.setText(businessModel.getName());
            }
            if(businessModel.getDescription()!=null){
                servicesText.setVisibility(View.VISIBLE);
                servicesText.setText(businessModel.getDescription());
            }else{
                servicesText.setVisibility(View.GONE);
            }
            if(businessModel.getNewUserDiscont()!=null){

                discountText.setVisibility(View.VISIBLE);
                discountLayout.setVisibility(View.VISIBLE);
                // The stored value gets "% Off" appended, so 15 is shown as "15% Off".
                discountText.setText(businessModel.getNewUserDiscont()+"% Off");
            }else{
                discountText.setVisibility(View.GONE);
                discountLayout.setVisibility(View.GONE);
            }
            if(businessModel.getAddress()!=null && !businessModel.getAddress().isEmpty()){
                directionsLayout.setVisibility(View.VISIBLE);
                directionsText.setVisibility(View.VISIBLE);
                directionsText.setText(businessModel.getAddress());
            }else {
                directionsLayout.setVisibility(View.GONE);
                directionsText.setVisibility(View.GONE);
            }
            // Both coordinates must be nonzero; latitude 0 with longitude 10 still hides the map
            // link, because 0 is treated as not set.
            if(businessModel.getLatitude()!=0D && businessModel.getLongitutde()!=0D){
                mapView.setVisibility(View.VISIBLE);
            }else{
                mapView.setVisibility(View.GONE);
            }
            if(businessModel.getWorkingTime()!=null && !businessModel.getWorkingTime().isEmpty()){
                workingTimeLayout.setVisibility(View.VISIBLE);
                workingTimeText.setVisibility(View.VISIBLE);
                workingTimeText.setText(businessModel.getWorkingTime());
            }else{
                workingTimeLayout.setVisibility(View.GONE);
                workingTimeText.setVisibility(View.GONE);
            }
            if(businessModel.getPromise()!=null ){
                custRatingText.setVisibility(View.VISIBLE);
                promiseLayout.setVisibility(View.VISIBLE);
                custRatingText.setText(businessModel.getPromise());
            }else{
                custRatingText.setVisibility(View.GONE);
                promiseLayout.setVisibility(View.GONE);
            }
            // Keeps the rating bar from taking focus on this read-only screen.
            ratingBar.setFocusable(false);
            if(businessModel.getAvgRating()!=null){
                ratingBar.setRating(businessModel.getAvgRating());
            }
            if(businessModel.getAvgRating()!=null ){
                float rating=businessModel.getAvgRating();

                // A rating of 0 hides the review text; a positive value such as 4.25 is shown
                // through UtilityClass.roundFloatValue. A null rating leaves both widgets as they
                // were.
                if(rating>0){
                    reviewsText.setVisibility(View.VISIBLE);
                    reviewsText.setText(UtilityClass.roundFloatValue(rating));
                }else{
                    reviewsText.setVisibility(View.GONE);
                }
            }
        }

    }
    private void setMarkerImage(String locationImage){

        FirebaseStorage mStorage = FirebaseStorage.getInstance();
        StorageReference mStorageRef = mStorage.getReferenceFromUrl("gs://your-project-id.appspot.com/" + locationImage);

        mStorageRef.getDownloadUrl()

                .addOnSuccessListener(new OnSuccessListener<Uri>() {
                    @Override
                    public void onSuccess(Uri downloadUrl) {

                        // Picasso's fit() scales the marker to the ImageView's measured size.
                        if (downloadUrl!=null) {
                            Picasso.with(BusinessDetailActivity.this)
                                    .load(downloadUrl)
                                    .fit()
                                    .into(locationImageView);
                        }
                    }

                }).addOnFailureListener(new OnFailureListener() {

            @Override
            public void onFailure(@NonNull Exception exception) {
            }
        });


    }


    private void initHeaderViews() {

        ImageView backBtn=(ImageView)findViewById(R.id.back_img);
        backBtn.setOnClickListener(this);
    }

    private void showImages(List<Image> imagesList){
        if(imagesList!=null && imagesList.size()>0) {

            if (imagesView != null) {
                // Cleared first because every database update calls this again, and old thumbnails
                // would otherwise pile up.
                imagesView.removeAllViews();
                imagesView.setVisibility(View.VISIBLE);
            }
            for (int i=0;i<imagesList.size();i++) {
                Image img = imagesList.get(i);
                // Only entries with a link and a status equal to "Approved", ignoring case, are
                // shown; pending or rejected images are skipped.
                if (img != null && img.getImgLink() != null && img.getImgStatus()!=null && img.getImgStatus().equalsIgnoreCase("Approved")) {
                    // The "location" image is shown as the map marker, not in the gallery
                    if(img.getId()!=null && img.getId().equalsIgnoreCase("location")){
                        setMarkerImage(img.getImgLink());
                    }else {
                        // Each thumbnail view is added at once in list order, and its picture
                        // arrives later from the asynchronous download, so the order stays fixed
                        // even if downloads finish out of order.
                        View view = LayoutInflater.from(this).inflate(R.layout.view_image_business, null, false);
                        final ImageView imageView = (ImageView) view.findViewById(R.id.business_photo);
                        FirebaseStorage mStorage = FirebaseStorage.getInstance();
                        StorageReference mStorageRef = mStorage.getReferenceFromUrl("gs://your-project-id.appspot.com/" + img.getImgLink());

                            mStorageRef.getDownloadUrl()

                                    .addOnSuccessListener(new OnSuccessListener<Uri>() {
                                        @Override
                                        public void onSuccess(Uri downloadUrl) {

                                            if (downloadUrl!=null) {
                                                Picasso.with(BusinessDetailActivity.this)
                                                        .load(downloadUrl)
                                                        .into(imageView);
                                            }
                                        }

                                    }).addOnFailureListener(new OnFailureListener() {

                                @Override
                                public void onFailure(@NonNull Exception exception) {

                                }
                            });
                        CustomLog.d("imagelink Adapter", img.getImgLink());
                        if(imagesView!=null)
                        imagesView.addView(view);
                    }
                }
            }
        }else{
            // A null or empty image list hides the whole images row.
            imagesView.setVisibility(View.GONE);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case  R.id.view_on_map_view:
                openGoogleMap();

                break;
            case R.id.back_img:
                callBack();
                break;

            case R.id.b_call_icon:
                // A phone value of 0 is treated as missing, so the call and SMS icons do nothing
                // until a business with a number has loaded.
                if(businessModel!=null && businessModel.getPhone()!=0L)
                UtilityClass.callAction(this,businessModel.getPhone());
                break;

            case R.id.b_mail_icon:
                if(businessModel!=null && businessModel.getPhone()!=0L)
                    UtilityClass.smsAction(this,businessModel.getPhone());
                break;


        }
    }

    private void openGoogleMap() {
        if(businessModel!=null && businessModel.getLatitude()!=0 && businessModel.getLongitutde()!=0){
            // Locale.ENGLISH keeps a dot as the decimal separator, and %f gives six decimals, so
            // the coordinates become "geo:6.300000,-10.800000" whatever the device locale is.
            String geoUri=String.format(Locale.ENGLISH, "geo:%f,%f",businessModel.getLatitude(),businessModel.getLongitutde());
            // This is an implicit VIEW intent, so any installed app that handles geo URIs can open
            // it.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(geoUri));
            startActivity(intent);
        }


    }

    private void callBack() {
        // The header back icon acts the same as the system back button.
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(firebase!=null && listener!=null){
            // Stops database callbacks from reaching this finished activity and its views.
            firebase.removeEventListener(listener);
        }
    }
}
