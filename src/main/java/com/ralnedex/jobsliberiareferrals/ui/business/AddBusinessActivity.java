/*
 * Shows a form, built with fragment callbacks and hosted by MainActivity, for creating or editing
 * one business listing with up to five photos and a map location. The submit button's label drives
 * a three-state flow. The edit label unlocks fields that are locked for a loaded listing. The
 * review label validates the fields and locks them for a preview. The add label uploads pending
 * photos to Firebase Storage, then writes the model under the account's node in the Firebase
 * database. Photos from camera or gallery come back through the presenter into setPhotoToView,
 * which fills a slot and records an Image in the shared images list that submit, delete and redraw
 * all use. initViews must run before initValues, because setData writes straight into the views.
 */
package com.ralnedex.jobsliberiareferrals.ui.business;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnedex.jobsliberiareferrals.R;
import com.ralnedex.jobsliberiareferrals.datamodels.Business;
import com.ralnedex.jobsliberiareferrals.datamodels.Image;
import com.ralnedex.jobsliberiareferrals.ui.main.MainActivity;
import com.ralnedex.jobsliberiareferrals.utils.CustomLog;
import com.ralnedex.jobsliberiareferrals.utils.UtilityClass;
import com.firebase.client.Firebase;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.crash.FirebaseCrash;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Every tappable view registers this class as its listener, so all taps go through the single
 * onClick switch keyed by view id. Map handling and fields such as businessModel, mContext,
 * cameraPos, locationUri and businessPresenter are inherited rather than declared here.
 */
public class AddBusinessActivity extends ParentMapActivity implements View.OnClickListener {

    private TextView welcomeText;
    private EditText nameText;
    private EditText servicesText;
    private EditText addressText;
    private EditText daysText;
    private EditText phoneText;
    private EditText phoneOptionalText;
    private EditText reviewsText;
    private RatingBar ratingBar;
    private TextView submitBtnText;
    private EditText discountText;
    /**
     * Holds the label picked in the photo dialog, so that the same choice can be replayed from
     * onRequestPermissionsResult once request 123 is granted.
     */
    private String userChoosenTask = "";
    private NestedScrollView mainScrollView;
    private ImageView mapIcon;
    private ImageView addImageBtn1;
    private ImageView addImageBtn2;
    private ImageView addImageBtn3;
    private ImageView addImageBtn4;
    private ImageView addImageBtn5;
    private RelativeLayout btnView;
    private RelativeLayout mapOverLay;
    private RelativeLayout imageOverLay;
    /**
     * Shared list of Image entries with ids "image1" to "image5" for the photo slots, plus an
     * optional "location" entry. setImages may replace it by reference. Submit needs it non-empty,
     * and the upload compares its size against a completion count.
     */
    private List<Image> images;
    /**
     * Starts true and becomes false only when a Business argument was supplied. Only while it is
     * true does addBusiness stamp the creation dates and the "new" status.
     */
    private boolean isFirstTimeBusiness = true;
    /**
     * Root storage reference set in initValues. Child objects are named account key plus "_" plus
     * image id plus ".jpg", both for upload and for deletion.
     */
    private StorageReference storageRef;
    private ImageView deleteImageBtn1;
    private ImageView deleteImageBtn2;
    private ImageView deleteImageBtn3;
    private ImageView deleteImageBtn4;
    private ImageView deleteImageBtn5;
    /**
     * Overlay shown while a photo is being deleted. setImages hides it again when it redraws the
     * slots.
     */
    private RelativeLayout imageLoading;
    private ImageView handImage;
    private RelativeLayout progressBar;
    /**
     * Location-confirmation dialog, kept in a field so that both of its button handlers can
     * dismiss it.
     */
    AlertDialog alert = null;
    /**
     * Confirmation dialog for deletes, kept so the yes and no handlers can dismiss the instance
     * that is currently shown.
     */
    private AlertDialog deleteAlert;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.activity_add_business, container, false);
        dummyImage = (ImageView) view.findViewById(R.id.dummy_img);
        // Views are looked up first, because initValues may call setData, which fills and locks
        // those same views.
        initViews(view);
        initValues();
        return view;
    }

    /**
     * Wraps the model in the arguments bundle, so it must be Serializable. Passing null makes
     * onCreate read null, which selects the create-new path in initValues.
     */
    public static AddBusinessActivity newInstance(Business model) {
        AddBusinessActivity myFragment = new AddBusinessActivity();
        Bundle args = new Bundle();
        args.putSerializable("business", model);
        myFragment.setArguments(args);
        return myFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads back the model stored by newInstance. A null result means a brand-new listing
        // rather than an edit.
        businessModel = (Business) getArguments().getSerializable("business");
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // This Activity becomes the context used for every dialog, toast, storage call and
        // MainActivity cast in this class.
        mContext = context;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle("");
    }

    @Override
    public void onResume() {
        // Registers this screen as MainActivity's current fragment and highlights the add-business
        // navigation entry. The instanceof test keeps the casts from failing under any other host.
        if (mContext != null && mContext instanceof MainActivity) {
            ((MainActivity) mContext).mCurrentFragment = this;
            if (((MainActivity) mContext).navigationView != null) {
                ((MainActivity) mContext).navigationView.setCheckedItem(R.id.nav_add_business);

            }
        }
        super.onResume();
    }

    /**
     * When the name field is disabled, because a loaded listing or a preview has locked the form,
     * this unlocks all fields, focuses and scrolls to the name, and returns the button to the
     * review state. In both branches MainActivity's isBusinessEdit ends up false.
     */
    public void callBack() {
        if (nameText != null && !nameText.isEnabled()) {
            enableAllText();
            nameText.requestFocus();
            scrollToView(nameText);
            submitBtnText.setText(getResources().getString(R.string.review_your_post));
            btnView.setBackgroundColor(getResources().getColor(R.color.blue));
            if (mContext != null && mContext instanceof MainActivity) {
                ((MainActivity) mContext).isBusinessEdit = false;
            }
        } else if (mContext != null && mContext instanceof MainActivity) {
            ((MainActivity) mContext).isBusinessEdit = false;
        }
    }

    private void initValues() {
        // Root bucket reference. Per-image children are resolved from it in uploadPhotosToFB and
        // deletePhotoFromFB.
        storageRef = FirebaseStorage.getInstance().getReferenceFromUrl("gs://your-project-id.appspot.com/");
        // The Firebase client needs the Android context set before any Firebase reference is
        // built, as addBusinessFinal and deleteStore later do.
        Firebase.setAndroidContext(mContext);
        businessPresenter = new AddBusinessPresenterImpl(mContext, new AddBusinessModelImpl());
        // An existing listing disables the first-time stamping and fills the form. Both branches
        // start from an empty images list, which setData may then replace through setImages.
        if (businessModel != null) {
            isFirstTimeBusiness = false;
            images = new ArrayList<>();
            setData(businessModel);
        } else images = new ArrayList<>();
    }

    /**
     * Fills the form from a saved listing and locks it. The button gets the edit label, so the
     * first tap in onClick only unlocks the fields. Null strings leave a field blank, and the
     * numbers are skipped when they are 0, which this form treats as not set.
     */
    private void setData(Business myBusiness) {
        disableAllText();
        submitBtnText.setText(getResources().getString(R.string.edit_business));
        btnView.setBackgroundColor(getResources().getColor(R.color.blue));
        if (myBusiness.getName() != null)
            nameText.setText(myBusiness.getName());
        if (myBusiness.getDescription() != null)
            servicesText.setText(myBusiness.getDescription());
        if (myBusiness.getNewUserDiscont() != null)
            discountText.setText(myBusiness.getNewUserDiscont());
        if (myBusiness.getAddress() != null)
            addressText.setText(myBusiness.getAddress());
        if (myBusiness.getWorkingTime() != null)
            daysText.setText(myBusiness.getWorkingTime());
        // Phones are stored as long, so they are turned back into text by concatenation. A value
        // of 0 is read as no number and leaves the field empty.
        if (myBusiness.getPhone() != 0)
            phoneText.setText(myBusiness.getPhone() + "");
        if (myBusiness.getAlternatePhone() != 0)
            phoneOptionalText.setText(myBusiness.getAlternatePhone() + "");
        if (myBusiness.getPromise() != null)
            reviewsText.setText(myBusiness.getPromise());
        if (myBusiness.getSelfRate() != 0)
            ratingBar.setRating(myBusiness.getSelfRate());
        if (myBusiness.getImages() != null && myBusiness.getImages().size() > 0) {
            setImages(myBusiness.getImages());
        }
    }

    /**
     * Resolves a storage path to a download URL asynchronously and keeps it in locationUri. The
     * marker is drawn only if the map camera position is already known. Otherwise locationUri
     * simply waits for later marker code, and a failure is only logged.
     */
    private void setMarkerImage(String locationImage) {
        FirebaseStorage storage = FirebaseStorage.getInstance();
        StorageReference storageRef = storage.getReferenceFromUrl("gs://your-project-id.appspot.com/" + locationImage);
        storageRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
            @Override
            public void onSuccess(Uri uri) {
                locationUri = uri;
                if (uri != null && cameraPos != null) {
                    addMarker(cameraPos);
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception exception) {
                CustomLog.debug("error");
            }
        });
    }

    /**
     * Redraws all five slots from a list. It first resets them with showImageViews, then places
     * each entry by its id. In-memory bitmaps are drawn at once, while entries with only a link
     * and status are fetched from storage and drawn later by Picasso. The "location" entry feeds
     * the map marker instead of a slot.
     */
    private void setImages(List<Image> images) {
        this.images = images;
        showImageViews();
        imageLoading.setVisibility(View.GONE);
        if (images != null) {
            int size = images.size();
            if (size > 0) {
                Image image;
                for (int i = 0; i < size; i++) {
                    image = images.get(i);
                    if (image != null) {
                        // Maps an id to a zero-based slot. For example, "image3" gives 2, while
                        // "location" or any other id gives -1 and matches none of the slot
                        // branches below.
                        int slot = Arrays.asList("image1", "image2", "image3", "image4", "image5").indexOf(image.getId());
                        if (image.getImageBitmap() != null) {
                            if (image.getId() != null && image.getId().equalsIgnoreCase("location")) {
                                setMarkerImage(image.getImgLink());
                            } else if (slot == 0) {
                                addImageBtn1.setVisibility(View.VISIBLE);
                                deleteImageBtn1.setVisibility(View.VISIBLE);
                                addImageBtn2.setVisibility(View.VISIBLE);
                                addImageBtn1.setScaleType(ImageView.ScaleType.FIT_XY);
                                addImageBtn1.setImageBitmap(image.getImageBitmap());
                            } else if (slot == 1) {
                                addImageBtn2.setVisibility(View.VISIBLE);
                                deleteImageBtn2.setVisibility(View.VISIBLE);
                                addImageBtn3.setVisibility(View.VISIBLE);
                                addImageBtn2.setScaleType(ImageView.ScaleType.FIT_XY);
                                addImageBtn2.setImageBitmap(image.getImageBitmap());
                            } else if (slot == 2) {
                                addImageBtn3.setVisibility(View.VISIBLE);
                                deleteImageBtn3.setVisibility(View.VISIBLE);
                                addImageBtn4.setVisibility(View.VISIBLE);
                                addImageBtn3.setScaleType(ImageView.ScaleType.FIT_XY);
                                addImageBtn3.setImageBitmap(image.getImageBitmap());
                            } else if (slot == 3) {
                                addImageBtn4.setVisibility(View.VISIBLE);
                                deleteImageBtn4.setVisibility(View.VISIBLE);
                                addImageBtn5.setVisibility(View.VISIBLE);
                                addImageBtn4.setScaleType(ImageView.ScaleType.FIT_XY);
                                addImageBtn4.setImageBitmap(image.getImageBitmap());
                            } else if (slot == 4) {
                                addImageBtn5.setVisibility(View.VISIBLE);
                                deleteImageBtn5.setVisibility(View.VISIBLE);
                                addImageBtn5.setScaleType(ImageView.ScaleType.FIT_XY);
                                addImageBtn5.setImageBitmap(image.getImageBitmap());
                            }
                        } else if (image.getImgLink() != null && image.getImgStatus() != null) {
                            if (image.getId() != null && image.getId().equalsIgnoreCase("location")) {
                                setMarkerImage(image.getImgLink());
                            } else {
                                FirebaseStorage storage = FirebaseStorage.getInstance();
                                StorageReference storageRef = storage.getReferenceFromUrl("gs://your-project-id.appspot.com/" + image.getImgLink());
                                // Both callbacks run later on completion and capture slot, which
                                // is effectively final. Their order across entries follows network
                                // timing, not list order.
                                storageRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                                    @Override
                                    public void onSuccess(Uri uri) {
                                        if (uri != null) {
                                            if (slot == 0) {
                                                addImageBtn1.setVisibility(View.VISIBLE);
                                                deleteImageBtn1.setVisibility(View.VISIBLE);
                                                addImageBtn2.setVisibility(View.VISIBLE);
                                                Picasso.with(mContext).load(uri).error(R.drawable.ic_warning_black_24dp).fit().into(addImageBtn1);
                                            } else if (slot == 1) {
                                                addImageBtn2.setVisibility(View.VISIBLE);
                                                deleteImageBtn2.setVisibility(View.VISIBLE);
                                                addImageBtn3.setVisibility(View.VISIBLE);
                                                Picasso.with(mContext).load(uri).error(R.drawable.ic_warning_black_24dp).fit().into(addImageBtn2);
                                            } else if (slot == 2) {
                                                addImageBtn3.setVisibility(View.VISIBLE);
                                                deleteImageBtn3.setVisibility(View.VISIBLE);
                                                addImageBtn4.setVisibility(View.VISIBLE);
                                                Picasso.with(mContext).load(uri).error(R.drawable.ic_warning_black_24dp).fit().into(addImageBtn3);
                                            } else if (slot == 3) {
                                                addImageBtn4.setVisibility(View.VISIBLE);
                                                deleteImageBtn4.setVisibility(View.VISIBLE);
                                                addImageBtn5.setVisibility(View.VISIBLE);
                                                Picasso.with(mContext).load(uri).error(R.drawable.ic_warning_black_24dp).fit().into(addImageBtn4);
                                            } else if (slot == 4) {
                                                addImageBtn5.setVisibility(View.VISIBLE);
                                                deleteImageBtn5.setVisibility(View.VISIBLE);
                                                Picasso.with(mContext).load(uri).error(R.drawable.ic_warning_black_24dp).fit().into(addImageBtn5);
                                            }
                                        }

                                    }
                                }).addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(@NonNull Exception exception) {
                                        // On failure the slot shows the warning icon. Visibility
                                        // and the delete button are left as showImageViews set
                                        // them.
                                        if (slot == 0) {
                                            Picasso.with(mContext).load(R.drawable.ic_warning_black_24dp).into(addImageBtn1);
                                        } else if (slot == 1) {
                                            Picasso.with(mContext).load(R.drawable.ic_warning_black_24dp).into(addImageBtn2);
                                        } else if (slot == 2) {
                                            Picasso.with(mContext).load(R.drawable.ic_warning_black_24dp).into(addImageBtn3);
                                        } else if (slot == 3) {
                                            Picasso.with(mContext).load(R.drawable.ic_warning_black_24dp).into(addImageBtn4);
                                        } else if (slot == 4) {
                                            Picasso.with(mContext).load(R.drawable.ic_warning_black_24dp).into(addImageBtn5);
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
            } else showImageViews();
        }
    }

    /**
     * An alternative loader that places entries by list position rather than by id, so the third
     * entry fills slot 3 whatever its id. Unlike setImages, it neither resets slots nor shows
     * delete buttons, and it only handles entries that have a link and a status.
     */
    private void setImagesNew(List<Image> images) {
        this.images = images;
        if (images != null) {
            int size = images.size();
            for (int i = 0; i < size; i++) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.view_business_images, null, false);
                ImageView view1 = (ImageView) view.findViewById(R.id.add_image_btn);
                ImageView view2 = (ImageView) view.findViewById(R.id.delete_img_btn);
                Image image = images.get(i);
                if (image != null && image.getImgLink() != null && image.getImgStatus() != null) {
                    FirebaseStorage storage = FirebaseStorage.getInstance();
                    StorageReference storageRef = storage.getReferenceFromUrl("gs://your-project-id.appspot.com/" + image.getImgLink());
                    // Copies the loop index into a variable the anonymous callbacks can capture.
                    int finalI = i;
                    storageRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                        @Override
                        public void onSuccess(Uri uri) {
                            if (uri != null) {
                                if (finalI == 0) {
                                    addImageBtn1.setVisibility(View.VISIBLE);
                                    addImageBtn2.setVisibility(View.VISIBLE);
                                    Picasso.with(mContext).load(uri).error(R.drawable.ic_warning_black_24dp).into(addImageBtn1);
                                } else if (finalI == 1) {
                                    addImageBtn2.setVisibility(View.VISIBLE);
                                    addImageBtn3.setVisibility(View.VISIBLE);
                                    Picasso.with(mContext).load(uri).error(R.drawable.ic_warning_black_24dp).into(addImageBtn2);
                                } else if (finalI == 2) {
                                    addImageBtn3.setVisibility(View.VISIBLE);
                                    addImageBtn4.setVisibility(View.VISIBLE);
                                    Picasso.with(mContext).load(uri).error(R.drawable.ic_warning_black_24dp).into(addImageBtn3);
                                } else if (finalI == 3) {
                                    addImageBtn4.setVisibility(View.VISIBLE);
                                    addImageBtn5.setVisibility(View.VISIBLE);
                                    Picasso.with(mContext).load(uri).error(R.drawable.ic_warning_black_24dp).into(addImageBtn4);
                                } else if (finalI == 4) {
                                    addImageBtn5.setVisibility(View.VISIBLE);
                                    Picasso.with(mContext).load(uri).error(R.drawable.ic_warning_black_24dp).into(addImageBtn5);
                                }
                            }

                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception exception) {
                            if (finalI == 0) {
                                Picasso.with(mContext).load(R.drawable.ic_warning_black_24dp).into(addImageBtn1);
                            } else if (finalI == 1) {
                                Picasso.with(mContext).load(R.drawable.ic_warning_black_24dp).into(addImageBtn2);
                            } else if (finalI == 2) {
                                Picasso.with(mContext).load(R.drawable.ic_warning_black_24dp).into(addImageBtn3);
                            } else if (finalI == 3) {
                                Picasso.with(mContext).load(R.drawable.ic_warning_black_24dp).into(addImageBtn4);
                            } else if (finalI == 4) {
                                Picasso.with(mContext).load(R.drawable.ic_warning_black_24dp).into(addImageBtn5);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Offers camera, gallery or cancel. The permission check runs on every choice and passes
     * request code 123, the same code onRequestPermissionsResult handles by replaying
     * userChoosenTask. The presenter opens the chosen source only when the check returns true.
     */
    private void selectImage() {
        final CharSequence[] items = {"Take Photo", "Select From Gallery",
                "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                boolean result = UtilityClass.checkPermission(mContext, 123);
                if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                } else {
                    // Stored before the permission result is known, so the later grant callback
                    // can reopen the same source.
                    userChoosenTask = items[item].toString();
                    if (result)
                        businessPresenter.openImages(userChoosenTask);

                }
            }
        });
        builder.show();
    }

    /**
     * initSubmitViews runs after welcomeText is found here, because it sets that view's
     * visibility. Every view that setData touches is bound by the end of this method.
     */
    private void initViews(View view) {
        mainScrollView = (NestedScrollView) view.findViewById(R.id.main_scrollview);
        welcomeText = (TextView) view.findViewById(R.id.welcome_text);
        progressBar = (RelativeLayout) view.findViewById(R.id.business_pb);
        initMap(view);
        initEditTexts(view);
        initAddPhotoViews(view);
        setMapScroll(view);
        initSubmitViews(view);
    }

    private void initEditTexts(View view) {
        nameText = (EditText) view.findViewById(R.id.business_name_text);
        discountText = (EditText) view.findViewById(R.id.discount_text);
        servicesText = (EditText) view.findViewById(R.id.service_text);
        addressText = (EditText) view.findViewById(R.id.address_text);
        daysText = (EditText) view.findViewById(R.id.hours_text);
        phoneText = (EditText) view.findViewById(R.id.phone_text);
        phoneOptionalText = (EditText) view.findViewById(R.id.phone_text_optional);
        reviewsText = (EditText) view.findViewById(R.id.ratings_text);
        mapOverLay = (RelativeLayout) view.findViewById(R.id.map_overlay);
        // Overlay taps come to onClick, which has no case for their ids, so while they are visible
        // they swallow taps meant for the map and the photos.
        mapOverLay.setOnClickListener(this);
        imageOverLay = (RelativeLayout) view.findViewById(R.id.image_overlay);
        imageOverLay.setOnClickListener(this);
        imageLoading = (RelativeLayout) view.findViewById(R.id.image_laoding);
        // The delete-progress overlay starts hidden and is only shown by deletePhoto.
        imageLoading.setVisibility(View.GONE);
        imageLoading.setOnClickListener(this);
    }

    private void initSubmitViews(View view) {
        submitBtnText = (TextView) view.findViewById(R.id.btn_text);
        ratingBar = (RatingBar) view.findViewById(R.id.merchant_rating_bar);
        // A new form starts in the review state: the first submit tap validates and previews
        // rather than saving.
        submitBtnText.setText(getResources().getString(R.string.review_your_post));
        welcomeText.setVisibility(View.VISIBLE);
        mapIcon = (ImageView) view.findViewById(R.id.map_click_icon);
        mapIcon.setOnClickListener(this);
        handImage = (ImageView) view.findViewById(R.id.hand_image);
        btnView = (RelativeLayout) view.findViewById(R.id.add_business_btn);
        btnView.setBackgroundColor(getResources().getColor(R.color.blue));
        btnView.setOnClickListener(this);
    }

    private void setMapScroll(View view) {
        ImageView transparentImageView = (ImageView) view.findViewById(R.id.transparent_image);
        // Stops the scroll view from stealing touches while the map is being dragged
        transparentImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false on down and move lets the event reach the map beneath while the
                // scroll view is told not to intercept it. Up hands control back to the scroll
                // view and consumes the event. Any other action, such as cancel, returns true and
                // leaves the intercept flag as it was.
                boolean x = true;
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        mainScrollView.requestDisallowInterceptTouchEvent(true);
                        x = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mainScrollView.requestDisallowInterceptTouchEvent(true);
                        x = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        mainScrollView.requestDisallowInterceptTouchEvent(false);
                        x = true;
                        break;
                }
                return x;
            }
        });
    }

    /**
     * Binds the five add buttons and five delete buttons to onClick, then puts them into the
     * initial one-empty-slot state.
     */
    private void initAddPhotoViews(View view) {
        addImageBtn1 = (ImageView) view.findViewById(R.id.add_image_btn1);
        addImageBtn1.setOnClickListener(this);
        addImageBtn2 = (ImageView) view.findViewById(R.id.add_image_btn2);
        addImageBtn2.setOnClickListener(this);
        addImageBtn3 = (ImageView) view.findViewById(R.id.add_image_btn3);
        addImageBtn3.setOnClickListener(this);
        addImageBtn4 = (ImageView) view.findViewById(R.id.add_image_btn4);
        addImageBtn4.setOnClickListener(this);
        addImageBtn5 = (ImageView) view.findViewById(R.id.add_image_btn5);
        addImageBtn5.setOnClickListener(this);
        deleteImageBtn1 = (ImageView) view.findViewById(R.id.delete_image_btn1);
        deleteImageBtn1.setOnClickListener(this);
        deleteImageBtn2 = (ImageView) view.findViewById(R.id.delete_image_btn2);
        deleteImageBtn2.setOnClickListener(this);
        deleteImageBtn3 = (ImageView) view.findViewById(R.id.delete_image_btn3);
        deleteImageBtn3.setOnClickListener(this);
        deleteImageBtn4 = (ImageView) view.findViewById(R.id.delete_image_btn4);
        deleteImageBtn4.setOnClickListener(this);
        deleteImageBtn5 = (ImageView) view.findViewById(R.id.delete_image_btn5);
        deleteImageBtn5.setOnClickListener(this);
        showImageViews();
    }

    /**
     * Resets to the empty state: only slot 1 is visible, every slot shows the add icon and all
     * delete buttons are hidden. The CENTER scale keeps the small icon from being stretched the
     * way FIT_XY stretches the photos.
     */
    private void showImageViews() {
        addImageBtn1.setVisibility(View.VISIBLE);
        addImageBtn1.setScaleType(ImageView.ScaleType.CENTER);
        addImageBtn1.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_black_24dp));
        addImageBtn2.setVisibility(View.GONE);
        addImageBtn2.setScaleType(ImageView.ScaleType.CENTER);
        addImageBtn2.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_black_24dp));
        addImageBtn3.setVisibility(View.GONE);
        addImageBtn3.setScaleType(ImageView.ScaleType.CENTER);
        addImageBtn3.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_black_24dp));
        addImageBtn4.setVisibility(View.GONE);
        addImageBtn4.setScaleType(ImageView.ScaleType.CENTER);
        addImageBtn4.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_black_24dp));
        addImageBtn5.setVisibility(View.GONE);
        addImageBtn5.setScaleType(ImageView.ScaleType.CENTER);
        addImageBtn5.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_black_24dp));
        deleteImageBtn1.setVisibility(View.GONE);
        deleteImageBtn2.setVisibility(View.GONE);
        deleteImageBtn3.setVisibility(View.GONE);
        deleteImageBtn4.setVisibility(View.GONE);
        deleteImageBtn5.setVisibility(View.GONE);
    }

    /**
     * Performs the same reset as the no-argument version, except that each slot's scale type is
     * left as it was.
     */
    private void showImageViews(int position) {
        addImageBtn1.setVisibility(View.VISIBLE);
        addImageBtn1.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_black_24dp));
        addImageBtn2.setVisibility(View.GONE);
        addImageBtn2.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_black_24dp));
        addImageBtn3.setVisibility(View.GONE);
        addImageBtn3.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_black_24dp));
        addImageBtn4.setVisibility(View.GONE);
        addImageBtn4.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_black_24dp));
        addImageBtn5.setVisibility(View.GONE);
        addImageBtn5.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_black_24dp));
        deleteImageBtn1.setVisibility(View.GONE);
        deleteImageBtn2.setVisibility(View.GONE);
        deleteImageBtn3.setVisibility(View.GONE);
        deleteImageBtn4.setVisibility(View.GONE);
        deleteImageBtn5.setVisibility(View.GONE);
    }

    public void openGallery() {
        Intent gallery = new Intent(
                Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 121 is the one onActivityResult routes to the presenter's gallery handler.
        startActivityForResult(gallery, 121);
    }

    public void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Request code 120 is the one onActivityResult routes to the presenter's camera handler.
        startActivityForResult(intent, 120);
    }

    public void showReview(Business businessModel) {

    }

    public void submitData() {

    }


    public void showOptionDialog() {
        selectImage();
    }

    /**
     * Receives a chosen picture. A value of 10 means the map-location picture, and 1 to 5 name the
     * photo slots. A null bitmap is ignored. The location picture becomes the marker image and is
     * uploaded at once. A slot picture is shown, reveals its delete button and the next slot's add
     * button, and is recorded in images for upload on submit.
     */
    public void setPhotoToView(Bitmap bitmap, int value, Uri uri) {
        if (bitmap != null) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
            if (value == 10) {
                // Stored in the static field on UtilityClass, where marker-drawing code outside
                // this method can read it.
                UtilityClass.markerImage = bitmap;
                locationUri = uri;
                if (cameraPos != null) addMarker(cameraPos);
                // Ensures a model exists for a new listing before a location has been attached to
                // it.
                if (businessModel == null) {
                    businessModel = new Business();
                }
                addLocationImage(uri, value, bitmap);
                uploadPhotosToFB(uri, value);
            } else {
                if (value == 1) {
                    addImageBtn1.setScaleType(ImageView.ScaleType.FIT_XY);
                    addImageBtn1.setImageBitmap(bitmap);
                    deleteImageBtn1.setVisibility(View.VISIBLE);
                    addImageBtn2.setVisibility(View.VISIBLE);
                } else if (value == 2) {
                    addImageBtn2.setScaleType(ImageView.ScaleType.FIT_XY);
                    addImageBtn2.setImageBitmap(bitmap);
                    deleteImageBtn2.setVisibility(View.VISIBLE);
                    addImageBtn3.setVisibility(View.VISIBLE);
                } else if (value == 3) {
                    addImageBtn3.setScaleType(ImageView.ScaleType.FIT_XY);
                    addImageBtn3.setImageBitmap(bitmap);
                    deleteImageBtn3.setVisibility(View.VISIBLE);
                    addImageBtn4.setVisibility(View.VISIBLE);
                } else if (value == 4) {
                    addImageBtn4.setScaleType(ImageView.ScaleType.FIT_XY);
                    addImageBtn4.setImageBitmap(bitmap);
                    deleteImageBtn4.setVisibility(View.VISIBLE);
                    addImageBtn5.setVisibility(View.VISIBLE);
                } else if (value == 5) {
                    addImageBtn5.setScaleType(ImageView.ScaleType.FIT_XY);
                    addImageBtn5.setImageBitmap(bitmap);
                    deleteImageBtn5.setVisibility(View.VISIBLE);
                }
                // Records the slot picture even when value is outside 1 to 5. In that case the
                // entry is listed with id "image" plus value, but no slot displays it.
                addImagesToModel(value, uri, bitmap);
            }
        }
    }

    /**
     * Builds the "location" entry with both timestamps taken from the same Calendar. Its link, the
     * account key plus "_location.jpg", is the same object name that uploadPhotosToFB(Uri, int)
     * writes, so the saved record points at the uploaded file.
     */
    private void addLocationImage(Uri uri, int value, Bitmap bitmap) {
        if (images != null) {
            Image image = new Image();
            image.setImgStatus("new");
            image.setId("location");
            image.setType("location");
            image.setImageUri(UtilityClass.getImagePath(uri));
            image.setImageBitmap(bitmap);
            Calendar myCal = Calendar.getInstance();
            image.setLastUpdatedAt(UtilityClass.getDate(myCal));
            image.setUploadedAt(UtilityClass.getDate(myCal));
            String link = UtilityClass.getAccountWithoutDot(mContext) + "_location.jpg";
            image.setImgLink(link);
            // Replacing rather than appending keeps at most one entry per id, provided Image
            // equality matches on what identifies the entry. The replacement moves to the end of
            // the list.
            if (images.contains(image)) {
                images.remove(image);
            }
            images.add(image);
        }
    }

    /**
     * Builds a slot entry marked "new". For example, value 3 gives id "image3", type "business"
     * and link "<account>_image3.jpg". That link matches the child name the list upload builds
     * from the id, so picking a photo for a slot again overwrites the same storage object.
     */
    private void addImagesToModel(int value, Uri uri, Bitmap bitmap) {
        if (images != null) {
            Image image = new Image();
            image.setImgStatus("new");
            image.setId("image" + value);
            image.setType("business");
            image.setImageUri(UtilityClass.getImagePath(uri));
            image.setImageBitmap(bitmap);
            Calendar myCal = Calendar.getInstance();
            image.setLastUpdatedAt(UtilityClass.getDate(myCal));
            image.setUploadedAt(UtilityClass.getDate(myCal));
            String link = UtilityClass.getAccountWithoutDot(mContext) + "_image" + value + ".jpg";
            image.setImgLink(link);
            if (images.contains(image)) {
                images.remove(image);
            }
            images.add(image);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_business_btn:
                // The button label is the only record of the form state. The edit label unlocks
                // the form; any other label is validated and passed on as the type that
                // addBusiness switches on.
                if (submitBtnText.getText().toString().equalsIgnoreCase(getResources().getString(R.string.edit_business))) {
                    enableAllText();
                    if (mContext != null && mContext instanceof MainActivity) {
                        ((MainActivity) mContext).isBusinessEdit = false;
                    }
                    submitBtnText.setText(getResources().getString(R.string.review_your_post));
                    btnView.setBackgroundColor(getResources().getColor(R.color.blue));
                    if (moveMarkerText != null) moveMarkerText.setVisibility(View.VISIBLE);
                    // Posts to the main thread's looper, so the move-marker hint is hidden again
                    // 5000 ms after it appears.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (moveMarkerText != null) moveMarkerText.setVisibility(View.GONE);
                        }
                    }, 5000);
                } else setDataToModel(submitBtnText.getText().toString());
                break;
            case R.id.add_image_btn1:
                // Slot numbers 1 to 5 go to the presenter, and the matching value is expected back
                // in setPhotoToView.
                businessPresenter.addPictures(1);
                break;
            case R.id.add_image_btn2:
                businessPresenter.addPictures(2);
                break;
            case R.id.add_image_btn3:
                businessPresenter.addPictures(3);
                break;
            case R.id.add_image_btn4:
                businessPresenter.addPictures(4);
                break;
            case R.id.add_image_btn5:
                businessPresenter.addPictures(5);
                break;
            case R.id.delete_image_btn1:
                // Deletion is confirmed first. deletePhoto runs only from the dialog's yes button.
                deletePicture(1);
                break;
            case R.id.delete_image_btn2:
                deletePicture(2);
                break;
            case R.id.delete_image_btn3:
                deletePicture(3);
                break;
            case R.id.delete_image_btn4:
                deletePicture(4);
                break;
            case R.id.delete_image_btn5:
                deletePicture(5);
                break;
            case R.id.map_click_icon:
                showHandImages();
                // Plays the hand hint and copies the saved business coordinates from preferences
                // into the current model.
                setBusinessLocation(businessModel, false);
                break;
        }
    }

    private void deletePicture(int value) {
        showDeleteAlert("photo", value);
    }

    /**
     * Fire-and-forget removal of the stored object named by the image link. Exceptions thrown
     * while building the request are sent to crash logging. A failure of the asynchronous delete
     * has no listener and is not reported.
     */
    private void deletePhotoFromFB(Image image) {
        if (image != null && image.getImgLink() != null) {
            try {
                StorageReference childRef = storageRef.child(image.getImgLink());
                childRef.delete().addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {

                    }
                });
            } catch (Exception ignore) {
                FirebaseCrash.log(ignore.getMessage());
            }
        }
    }

    /**
     * Fades in the first hand drawing. When the fade-in ends, it swaps to the pinch drawing,
     * starts the fade-out and hides the view.
     */
    private void showHandImages() {
        handImage.setImageResource(R.drawable.hand_1);
        handImage.setVisibility(View.VISIBLE);
        final Animation animationFadeOut = AnimationUtils.loadAnimation(mContext, R.anim.fade_out);
        Animation animationFadeIn = AnimationUtils.loadAnimation(mContext, R.anim.fade_in);
        handImage.startAnimation(animationFadeIn);
        animationFadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                handImage.setImageResource(R.drawable.hand_pinch_2);
                handImage.startAnimation(animationFadeOut);
                handImage.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Validates the form in a fixed order. Name, services, address and hours are required.
     * Discount and promise are optional. The phone must be ten characters that parse as a number,
     * and the alternate phone is optional but must then be ten parseable characters. At least one
     * image and a location are also needed. Each failure shows a toast and stops, but fields that
     * already passed stay written to the model.
     */
    private void setDataToModel(String type) {
        if (businessModel == null)
            businessModel = new Business();

        // Trimmed length is used, so a name of only spaces counts as empty.
        if (nameText != null && nameText.getText().toString().trim().length() > 0) {
            businessModel.setName(nameText.getText().toString().trim());
        } else {
            Toast.makeText(mContext, "Name field cannot be empty", Toast.LENGTH_SHORT).show();
            nameText.requestFocus();
            scrollToView(nameText);
            return;
        }
        if (discountText != null && discountText.getText().toString().trim().length() > 0) {
            businessModel.setNewUserDiscont(discountText.getText().toString().trim());
        }
        boolean isDiscount = true;
        if (isDiscount) {
            if (servicesText != null && servicesText.getText().toString().trim().length() > 0) {
                businessModel.setDescription(servicesText.getText().toString().trim());
            } else {
                Toast.makeText(mContext, "Please specify the services you offer", Toast.LENGTH_SHORT).show();
                servicesText.requestFocus();
                scrollToView(servicesText);
                return;
            }
            if (addressText != null && addressText.getText().toString().trim().length() > 0) {
                businessModel.setAddress(addressText.getText().toString().trim());
            } else {
                Toast.makeText(mContext, "Please specify the address of your business location", Toast.LENGTH_SHORT).show();
                addressText.requestFocus();
                scrollToView(addressText);
                return;
            }
            if (daysText != null && daysText.getText().toString().trim().length() > 0) {
                businessModel.setWorkingTime(daysText.getText().toString().trim());
            } else {
                Toast.makeText(mContext, "Please enter working hours of your business ", Toast.LENGTH_SHORT).show();
                daysText.requestFocus();
                scrollToView(daysText);
                return;
            }
            if (reviewsText != null && reviewsText.getText().toString().trim().length() > 0) {
                // The length test uses trimmed text, but the untrimmed text is stored, so
                // surrounding spaces in the promise are kept.
                businessModel.setPromise(reviewsText.getText().toString());
            }
            // Self and average rating both take the bar's value at submit time, and a bar left at
            // 0 is saved as 0.
            if (ratingBar != null) {
                businessModel.setSelfRate(ratingBar.getRating());
                businessModel.setAvgRating(ratingBar.getRating());
            }
            boolean isPhoneNoGiven;
            // Exactly ten characters are required after trimming. For example, "0771234567"
            // passes. Nine digits, or ten characters that Long.valueOf rejects such as
            // "077-123456", fall through to the invalid-number toast.
            if (phoneText != null && phoneText.getText().toString().trim().length() == 10) {
                isPhoneNoGiven = false;
                try {
                    String phoneEntered = phoneText.getText().toString();
                    Long phone = Long.valueOf(phoneEntered);
                    businessModel.setPhone(phone);
                    isPhoneNoGiven = true;
                } catch (Exception e) {
                    isPhoneNoGiven = false;
                }
            } else isPhoneNoGiven = false;
            if (isPhoneNoGiven) {
                boolean isAlternatePhoneValid = true;
                // An empty alternate field counts as valid and leaves the model's alternate phone
                // untouched. For example, "12345" is five characters and is rejected.
                if (phoneOptionalText != null && phoneOptionalText.getText().toString().trim().length() > 0) {
                    if (phoneOptionalText.getText().toString().trim().length() == 10) {
                        isAlternatePhoneValid = true;
                        try {
                            businessModel.setAlternatePhone(Long.valueOf(phoneOptionalText.getText().toString().trim()));
                        } catch (Exception e) {
                            isAlternatePhoneValid = false;
                        }
                    } else isAlternatePhoneValid = false;
                }
                // The inherited no-argument location setter runs before isLocation below reads the
                // model's coordinates.
                setBusinessLocation();
                if (isAlternatePhoneValid) {
                    if (isImageSelected()) {
                        // Without stored coordinates, the user is asked whether to use the current
                        // position before the listing continues.
                        if (isLocation(businessModel)) {
                            addBusiness(businessModel, type);
                        } else displayAlert(businessModel, type);
                    } else {
                        Toast.makeText(mContext, "Please provide atleast one photo of your store.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, "Please enter valid alternate contact number of your business ", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(mContext, "Please enter valid contact number of your business ", Toast.LENGTH_SHORT).show();
                phoneText.requestFocus();
                scrollToView(phoneText);
                return;
            }
        } else {
            Toast.makeText(mContext, "Enter valid discount", Toast.LENGTH_SHORT).show();
            discountText.requestFocus();
            scrollToView(discountText);
            return;
        }
    }

    /**
     * The yes button copies the device's current coordinates into the model, then continues with
     * the same type. Cancel only closes the dialog, so the user has to submit again.
     */
    private void displayAlert(final Business businessModel, final String type) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(mContext);
        alertBuilder.setCancelable(true);
        alertBuilder.setTitle("Location");
        alertBuilder.setMessage("We are taking your current location as your business location.Do you want to continue?");
        alertBuilder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void onClick(DialogInterface dialog, int which) {
                setBusinessLocation(businessModel, true);
                addBusiness(businessModel, type);
                if (alert != null)
                    alert.dismiss();
            }
        });
        alertBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void onClick(DialogInterface dialog, int which) {
                if (alert != null)
                    alert.dismiss();
            }
        });

        alert = alertBuilder.create();
        alert.show();
        // Dialog buttons exist only after show, so the colours are applied after the dialog is
        // displayed.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(mContext.getResources().getColor(R.color.black));
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(mContext.getResources().getColor(R.color.black));
    }

    /**
     * Reads coordinates saved as floats in the "location" preferences, either the device position
     * ("my_lat", "my_long") or the chosen business position ("business_lat", "business_long"). A
     * missing key yields 0.
     */
    private void setBusinessLocation(Business businessModel, boolean useCurrentLocation) {
        SharedPreferences pref = mContext.getSharedPreferences("location", Context.MODE_PRIVATE);
        if (businessModel == null) businessModel = new Business();
        if (useCurrentLocation) {
            businessModel.setLatitude(pref.getFloat("my_lat", 0));
            businessModel.setLongitutde(pref.getFloat("my_long", 0));
        } else {
            businessModel.setLatitude(pref.getFloat("business_lat", 0));
            businessModel.setLongitutde(pref.getFloat("business_long", 0));
        }
    }


    private boolean isLocation(Business business) {
        // True only when a model is present and UtilityClass reports neither latitude nor
        // longitude as empty.
        return !(business == null || UtilityClass.isDoubleEmpty(business.getLatitude()) || UtilityClass.isDoubleEmpty(business.getLongitutde()));
    }

    private boolean isImageSelected() {
        // Any entry counts, so a list holding only the location picture also passes the
        // at-least-one-photo rule.
        return !(images == null || images.size() <= 0);
    }

    /**
     * The scroll is posted so it runs after the current layout pass. It leaves 100 px above the
     * field, clamped at the top: a field whose top is 60 gives -40, so the view scrolls to 0.
     */
    private void scrollToView(final EditText editText) {
        if (editText != null) {
            final int pos = editText.getTop() - 100;
            new Handler().post(new Runnable() {
                public void run() {
                    if (pos > 0)
                        mainScrollView.smoothScrollTo(0, pos);
                    else mainScrollView.smoothScrollTo(0, 0);
                }
            });
        }
    }

    /**
     * In the review state, the text is checked against the banned-word list and, if clean, the
     * form is locked and the button switches to the brown add state. isBusinessEdit is set true
     * before the check, so it stays true even when a banned word stops the preview. Any other type
     * shows progress, stamps dates and starts the upload-then-save chain.
     */
    private void addBusiness(final Business businessModel, final String type) {
        if (type.equalsIgnoreCase(getResources().getString(R.string.review_your_post))) {
            String badWrd = getWord();
            if (mContext != null && mContext instanceof MainActivity) {
                ((MainActivity) mContext).isBusinessEdit = true;
            }
            if (badWrd != null) {
                Toast.makeText(mContext, "You cannot use " + badWrd, Toast.LENGTH_SHORT).show();
                return;
            } else {
                submitBtnText.setText(getResources().getString(R.string.add_my_business));
                btnView.setBackgroundColor(getResources().getColor(R.color.brown));
                scrollToView(nameText);
                disableAllText();
            }
        } else {
            progressBar.setVisibility(View.VISIBLE);
            if (mContext != null && mContext instanceof MainActivity) {
                ((MainActivity) mContext).isBusinessEdit = false;
            }
            if (businessModel != null) {
                // Attaches the shared images list, so the saved record carries each image's id,
                // link and status. addBusinessFinal clears the bitmaps and local paths from those
                // same objects before the write.
                businessModel.setImages(images);
                setRatings(businessModel);
                if (isFirstTimeBusiness) {
                    businessModel.setCreatedAt(UtilityClass.getDate(Calendar.getInstance()));
                    businessModel.setCreatedOn(UtilityClass.getDate(Calendar.getInstance()));
                    businessModel.setStatus("new");
                }
                // The update stamp is set on every save, while creation fields are stamped only
                // for a first-time listing.
                businessModel.setLastUpdatedAt(UtilityClass.getDate(Calendar.getInstance()));
                addBusinessToFB(businessModel);
            }
        }
    }

    /**
     * Copies the rating bar into both self and average rating, so the save reflects the bar even
     * if it changed since validation.
     */
    private void setRatings(Business businessModel) {
        if (ratingBar != null && businessModel != null) {
            businessModel.setSelfRate(ratingBar.getRating());
            businessModel.setAvgRating(ratingBar.getRating());
        }
    }

    /**
     * Uploads the location picture straight away to "<account>_location.jpg", whatever the slot
     * value. Neither callback acts on the result.
     */
    private void uploadPhotosToFB(Uri uri, int value) {
        if (uri != null) {
            StorageReference childRef = storageRef.child(UtilityClass.getAccountWithoutDot(mContext) + "_location.jpg");
            UploadTask uploadTask = childRef.putFile(uri);
            uploadTask.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    Uri downloadUrl = taskSnapshot.getDownloadUrl();
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception exception) {
                }
            });
        }
    }

    /**
     * Uploads every entry that still has a local path and counts finished entries in a one-element
     * array the callbacks can change. Entries without a path count at once. Every count update
     * calls addBusinessFinal, which saves only once the count equals the list size. For example,
     * with three entries of which one is already remote, the loop leaves the count at 1 and the
     * third finished entry triggers the save.
     */
    private void uploadPhotosToFB(List<Image> images, final Business model) {
        final int[] count = {0};
        if (images != null && images.size() > 0) {
            for (int i = 0; i < images.size(); i++) {
                final Image image = images.get(i);
                if (image != null && image.getImageUri() != null) {
                    String accountname = UtilityClass.getAccountWithoutDot(mContext);
                    StorageReference childRef = storageRef.child(accountname + "_" + image.getId() + ".jpg");
                    UploadTask uploadTask = childRef.putFile(UtilityClass.getImageUri(image.getImageUri()));
                    uploadTask.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            // Pre-increment passes the count that includes this upload, so the
                            // last upload to finish sends the full size.
                            addBusinessFinal(++count[0], model);
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception exception) {
                            // A failed upload hides the progress and tells the user. The count can
                            // then never reach the list size, so nothing is saved.
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(mContext, "Couldn't upload your photos. Please try again later", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else count[0]++;
            }
            // Saves now if no upload is under way; else the last upload to finish saves
            addBusinessFinal(count[0], model);
        }
    }

    /**
     * Saves only when cnt equals the number of images. Bitmaps and local paths are cleared first,
     * so the database record holds only links and metadata. setValue replaces the whole
     * "jobsDB/<account>/business/" node with the model, then the app returns to the home page.
     */
    private void addBusinessFinal(int cnt, Business model) {
        if (images != null && images.size() == cnt) {
            if (images != null) {
                for (int i = 0; i < images.size(); i++) {
                    Image image = images.get(i);
                    if (image != null) {
                        image.setImageBitmap(null);
                        image.setImageUri(null);
                    }
                    images.set(i, image);
                }
            }
            Firebase firebase = new Firebase(UtilityClass.FIRE_BASE_URL + "jobsDB/" + UtilityClass.getAccountWithoutDot(mContext) + "/business/");
            firebase.setValue(model);
            Toast.makeText(mContext, "Business Added Successfully!!", Toast.LENGTH_SHORT).show();
            if (mContext != null && mContext instanceof MainActivity) {
                ((MainActivity) mContext).showHomePage();
            }
            progressBar.setVisibility(View.GONE);
        }

    }


    private void addBusinessToFB(Business model) {
        // Saving happens only after the photo uploads, and the final write is made from
        // addBusinessFinal.
        uploadPhotosToFB(images, model);
    }

    /**
     * Returns the first banned word found as a case-sensitive substring of the name, services,
     * address, hours or promise text, or null if there is none. For example, a banned "abc"
     * matches inside "xabcx". Discount and phone fields are not checked.
     */
    private String getWord() {
        String word = null;
        List<String> badWords = UtilityClass.getBadWordsFromFB();
        if (badWords != null && badWords.size() > 0) {
            for (int i = 0; i < badWords.size(); i++) {
                String badWord = badWords.get(i);
                if (badWord != null) {
                    if (nameText.getText().toString().contains(badWord))
                        return (word = badWord);
                    else if (servicesText.getText().toString().contains(badWord))
                        return (word = badWord);
                    else if (addressText.getText().toString().contains(badWord))
                        return (word = badWord);
                    else if (daysText.getText().toString().contains(badWord))
                        return (word = badWord);
                    else if (reviewsText.getText().toString().contains(badWord))
                        return (word = badWord);
                    else word = null;
                }
            }
        }
        return word;
    }


    /**
     * Locks every input for preview or view mode and shows the map and photo overlays that absorb
     * taps. The welcome text and hand hint are hidden.
     */
    private void disableAllText() {
        nameText.setEnabled(false);
        discountText.setEnabled(false);
        addressText.setEnabled(false);
        phoneText.setEnabled(false);
        phoneOptionalText.setEnabled(false);
        reviewsText.setEnabled(false);
        servicesText.setEnabled(false);
        daysText.setEnabled(false);
        mapIcon.setEnabled(false);
        welcomeText.setVisibility(View.GONE);
        ratingBar.setEnabled(false);
        mapOverLay.setVisibility(View.VISIBLE);
        imageOverLay.setVisibility(View.VISIBLE);
        handImage.setVisibility(View.GONE);
    }

    /**
     * Reverses disableAllText for the inputs and overlays. The welcome text is not made visible
     * again here.
     */
    private void enableAllText() {
        nameText.setEnabled(true);
        discountText.setEnabled(true);
        addressText.setEnabled(true);
        phoneText.setEnabled(true);
        phoneOptionalText.setEnabled(true);
        reviewsText.setEnabled(true);
        servicesText.setEnabled(true);
        daysText.setEnabled(true);
        ratingBar.setEnabled(true);
        mapIcon.setEnabled(true);
        mapOverLay.setVisibility(View.GONE);
        imageOverLay.setVisibility(View.GONE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Request 99 is for location: after a grant, the API client is built if missing, the
            // my-location layer is enabled and a marker is placed at the last known location.
            case 99: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(mContext,
                            Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {
                        if (mGoogleApiClient == null) {
                            buildGoogleApiClient();
                        }
                        mGoogleMap.setMyLocationEnabled(true);
                        addMarker(mLastLocation);
                    }

                } else {
                    Toast.makeText(mContext, "permission denied", Toast.LENGTH_LONG).show();
                }
                return;
            }
            // Request 123 is storage access from the photo dialog; a grant replays the camera or
            // gallery choice saved in userChoosenTask.
            case 123: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    businessPresenter.openImages(userChoosenTask);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, so the slot stays unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 121) {
                businessPresenter.onSelectFromGalleryResult(data);
            } else if (requestCode == 120) {
                businessPresenter.onCaptureImageResult(data);
            }
        }
    }

    /**
     * Builds a non-cancelable confirmation from a custom layout. The "store" type deletes the
     * whole listing, and every other type removes the photo at value. The dialog is shown only
     * while the host activity is not finishing.
     */
    private void showDeleteAlert(final String type, final int value) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setCancelable(false);
        final View alertLayout = getActivity().getLayoutInflater().inflate(R.layout.view_black_alert_dialog, null);
        TextView alertMsg = (TextView) alertLayout.findViewById(R.id.alert_text);
        TextView yesBtn = (TextView) alertLayout.findViewById(R.id.alert_yes_btn);
        TextView noBtn = (TextView) alertLayout.findViewById(R.id.alert_no_btn);
        String msg = "";
        if (type.equalsIgnoreCase("store")) {
            msg = "Are you sure you want to delete your store?";
        } else if (type.equalsIgnoreCase("photo")) {
            msg = "Are you sure you want remove this photo?";
        }
        alertMsg.setText(msg);
        alertDialog.setView(alertLayout);
        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteAlert != null) {
                    deleteAlert.dismiss();
                }
            }
        });
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type.equalsIgnoreCase("store")) {
                    deleteStore();
                } else {
                    deletePhoto(value);
                }
                if (deleteAlert != null) {
                    deleteAlert.dismiss();
                }
            }
        });
        deleteAlert = alertDialog.create();
        if (!mContext.isFinishing()) {
            deleteAlert.show();
        }
    }

    /**
     * Removes the slot's entry by probing with a new Image carrying only the id, deletes its
     * stored file, then redraws through setImages, which also hides the loading overlay. Remaining
     * entries keep their ids, so slots do not shift. For example, deleting slot 2 of three leaves
     * slots 1 and 3 filled, with slot 2 showing its add icon again.
     */
    private void deletePhoto(final int position) {
        if (images != null && images.size() > 0) {
            imageLoading.setVisibility(View.VISIBLE);
            Image photo = new Image();
            photo.setId("image" + position);
            if (images.contains(photo)) {
                deletePhotoFromFB(images.get(images.indexOf(photo)));
                images.remove(photo);
            }
            setImages(images);
        }
    }

    /**
     * Clears the whole "jobsDB/<account>/" node, not only its business child, then drops the local
     * model and navigates to the home screen.
     */
    private void deleteStore() {
        Firebase firebase = new Firebase(UtilityClass.FIRE_BASE_URL + "jobsDB/" + UtilityClass.getAccountWithoutDot(mContext) + "/");
        firebase.setValue(null);
        businessModel = null;
        Toast.makeText(mContext, "Business Deleted Successfully!!", Toast.LENGTH_SHORT).show();
        if (mContext != null && mContext instanceof MainActivity) {
            ((MainActivity) mContext).displaySelectedScreen(R.id.nav_home);
        }
    }
}
