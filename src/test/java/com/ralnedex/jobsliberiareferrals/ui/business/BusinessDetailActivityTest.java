/*
 * Stores a user under jobsDB/shop, opens the detail screen with the key shop and checks which
 * parts of the business are shown or hidden. open waits until the name text is filled, because the
 * record arrives after setup. The first test covers a full business; the second covers missing
 * location, discount, address and rating.
 */
package com.ralnedex.jobsliberiareferrals.ui.business;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnedex.jobsliberiareferrals.AppTest;
import com.ralnedex.jobsliberiareferrals.R;
import com.ralnedex.jobsliberiareferrals.datamodels.Image;
import com.ralnedex.jobsliberiareferrals.datamodels.User;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class BusinessDetailActivityTest extends AppTest {

    private BusinessDetailActivity open(User user) {
        write("jobsDB/shop", user);
        BusinessDetailActivity activity = Robolectric.buildActivity(BusinessDetailActivity.class,
                new Intent().putExtra("key", "shop")).setup().get();
        TextView name = activity.findViewById(R.id.business_name_text);
        waitFor(() -> name.getText().length() > 0);
        return activity;
    }

    private static String text(BusinessDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheBusinessWithItsApprovedPhotosAndMapLink() throws IOException {
        User user = owner("shop", "Kru Town Tailor", 4.25f, 6.3, -10.8, "approved", "Approved");
        user.getBusiness().setNewUserDiscont("15");
        user.getBusiness().setAddress("Broad Street");
        user.getBusiness().setWorkingTime("Mon-Fri 8-5");
        Image pending = new Image();
        pending.setId("image2");
        pending.setImgLink("shop_image2.jpg");
        pending.setImgStatus("new");
        user.getBusiness().getImages().add(pending);
        // A real image file is stored as shop_image1.jpg, so the photo view below receives a
        // drawable.
        savePhoto(stored("shop_image1.jpg"));

        BusinessDetailActivity activity = open(user);
        assertEquals("Kru Town Tailor", text(activity, R.id.business_name_text));
        assertEquals("Kru Town Tailor services", text(activity, R.id.service_text));
        // The stored discount 15 is shown with a percent sign and Off.
        assertEquals("15% Off", text(activity, R.id.discount_text));
        assertEquals("Broad Street", text(activity, R.id.address_text));
        assertEquals("Mon-Fri 8-5", text(activity, R.id.hours_text));
        // The rating is shown with one decimal, so 4.25 becomes 4.3.
        assertEquals("4.3", text(activity, R.id.business_review_text));
        LinearLayout photos = activity.findViewById(R.id.images_layout);
        // The image with status new is left out, so only one photo view is added.
        assertEquals(1, photos.getChildCount());
        ImageView photo = photos.getChildAt(0).findViewById(R.id.business_photo);
        waitFor(() -> photo.getDrawable() != null);

        View map = activity.findViewById(R.id.view_on_map_view);
        assertEquals(View.VISIBLE, map.getVisibility());
        map.performClick();
        Intent geo = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, geo.getAction());
        // The coordinates are written with six decimals each in a geo URI.
        assertEquals(Uri.parse("geo:6.300000,-10.800000"), geo.getData());
    }

    @Test
    public void hidesWhatIsMissing() {
        // A longitude of 0 hides the map link even with a latitude set, and a rating of 0 hides
        // the rating.
        User user = owner("shop", "Ganta Garage", 0, 6.3, 0, "approved", "approved");
        BusinessDetailActivity activity = open(user);
        assertEquals(View.GONE, activity.findViewById(R.id.view_on_map_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.discount_text).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.address_heading).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.business_review_text).getVisibility());
        activity.findViewById(R.id.view_on_map_view).performClick();
        // A click on the hidden link starts nothing.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
