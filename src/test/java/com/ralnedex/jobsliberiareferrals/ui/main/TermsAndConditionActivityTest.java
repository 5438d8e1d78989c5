/*
 * Opens the terms screen with and without the from extra set to menu, then checks whether its
 * accept and decline buttons show and what each one does.
 */
package com.ralnedex.jobsliberiareferrals.ui.main;

import android.content.Intent;
import android.view.View;

import com.ralnedex.jobsliberiareferrals.AppTest;
import com.ralnedex.jobsliberiareferrals.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TermsAndConditionActivityTest extends AppTest {

    private TermsAndConditionActivity open(Intent intent) {
        // setup takes the activity through create, start and resume with the given intent, so its
        // extras are read before any check.
        return Robolectric.buildActivity(TermsAndConditionActivity.class, intent).setup().get();
    }

    @Test
    public void fromTheMenuItHasNoButtons() {
        TermsAndConditionActivity terms = open(new Intent().putExtra("from", "menu"));
        assertEquals(View.GONE, terms.findViewById(R.id.bottom_view).getVisibility());
    }

    @Test
    public void acceptOpensMainAndDeclineCloses() {
        // With no from extra the bottom bar shows; accept starts MainActivity and finishes this
        // screen.
        TermsAndConditionActivity terms = open(new Intent());
        assertEquals(View.VISIBLE, terms.findViewById(R.id.bottom_view).getVisibility());
        terms.findViewById(R.id.yes_btn).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(terms).getNextStartedActivity().getComponent().getClassName());
        assertTrue(terms.isFinishing());

        TermsAndConditionActivity declined = open(new Intent());
        declined.findViewById(R.id.no_btn).performClick();
        // Decline only finishes, so the queue of started activities stays empty.
        assertNull(shadowOf(declined).getNextStartedActivity());
        assertTrue(declined.isFinishing());
    }
}
