/*
 * Opens the feedback screen and waits for the question spinner to fill with its two questions,
 * then selects the second one. Sending with an empty message only shows a toast. A filled message
 * starts a mail chooser whose subject is the chosen question, whose body is the trimmed text and
 * whose recipients are UtilityClass.TO_MAIL_IDS.
 */
package com.ralnedex.jobsliberiareferrals.ui.feedback;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.ralnedex.jobsliberiareferrals.AppTest;
import com.ralnedex.jobsliberiareferrals.R;
import com.ralnedex.jobsliberiareferrals.utils.UtilityClass;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class FeedbackActivityTest extends AppTest {

    @Test
    public void sendsTheFeedbackByMailWithTheQuestionAsSubject() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        Spinner questions = activity.findViewById(R.id.feedback_question_spinner);
        waitFor(() -> questions.getAdapter() != null);
        assertEquals(2, questions.getAdapter().getCount());
        questions.setSelection(1);

        activity.findViewById(R.id.feedback_send_btn).performClick();
        assertEquals("Please enter your feedback!", ShadowToast.getTextOfLatestToast());
        // No chooser is started for an empty message.
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((EditText) activity.findViewById(R.id.feedback_edittext)).setText("Add more towns ");
        activity.findViewById(R.id.feedback_send_btn).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The mail intent is wrapped in the chooser under EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("What is missing?", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The trailing space of the typed text is trimmed off.
        assertEquals("Add more towns", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertArrayEquals(UtilityClass.TO_MAIL_IDS, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }
}
