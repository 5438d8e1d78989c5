/*
 * Loads feedback questions from the Firebase "jobFeedback/" node into a spinner and emails the
 * user's text, using the selected question as the subject. onCreate wires the views before
 * starting the load, because the listener uses the progress overlay and the spinner. The listener
 * stays registered until onDestroy, so any change under the node rebuilds the list. When the email
 * chooser returns, the screen thanks the user and closes.
 */
package com.ralnedex.jobsliberiareferrals.ui.feedback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.ralnedex.jobsliberiareferrals.R;
import com.ralnedex.jobsliberiareferrals.utils.CustomLog;
import com.ralnedex.jobsliberiareferrals.utils.UtilityClass;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class FeedbackActivity extends Activity {

    private List<String> questions;
    private Spinner questionSpinner;
    private Firebase firebase;
    private ValueEventListener listener;
    private RelativeLayout progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initViews();
        getQuestions();
    }

    private void getQuestions() {
        progressBar.setVisibility(View.VISIBLE);
        // The node path is appended to the shared base URL from UtilityClass.
        firebase = new Firebase(UtilityClass.FIRE_BASE_URL + "jobFeedback/");
        listener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot != null) {
                    CustomLog.debug("FB count:" + dataSnapshot.getChildrenCount());
                    // A fresh list is built on every delivery, so repeated updates replace the
                    // questions instead of appending duplicates.
                    questions = new ArrayList<>();
                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                        // A child that can't be read as a String throws and is skipped, and a null
                        // value is skipped as well, so one bad entry doesn't stop the rest.
                        try {
                            String q = snapshot.getValue(String.class);
                            if (q != null) {
                                questions.add(q);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    // The overlay is hidden in both branches; a node with no usable strings ends
                    // with a toast and an empty spinner.
                    if (questions != null && questions.size() > 0) {
                        progressBar.setVisibility(View.GONE);
                        ArrayAdapter<String> adp = new ArrayAdapter<String>(getApplicationContext(),
                                R.layout.spinner_text, questions);
                        adp.setDropDownViewResource(R.layout.spinner_dropdown_layout);
                        questionSpinner.setAdapter(adp);
                    } else {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(FeedbackActivity.this, "No questions found.", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(FeedbackActivity.this, "Couldn't load the questions. Please try again later", Toast.LENGTH_SHORT).show();
            }
        };
        firebase.addValueEventListener(listener);
    }

    private void initViews() {
        questionSpinner = (Spinner) findViewById(R.id.feedback_question_spinner);
        final EditText feedbackText = (EditText) findViewById(R.id.feedback_edittext);
        RelativeLayout sendBtn = (RelativeLayout) findViewById(R.id.feedback_send_btn);
        ImageView backBtn = (ImageView) findViewById(R.id.feedback_back_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        progressBar = (RelativeLayout) findViewById(R.id.progress_view);
        // This empty listener consumes taps so the views under the loading overlay can't be
        // touched while it is visible.
        progressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        sendBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The text is trimmed first, so feedback made only of whitespace counts as
                        // empty.
                        if (feedbackText != null && feedbackText.getText().toString().trim().length() > 0) {
                            // No question is selected when none could be loaded
                            Object selectedQuestion = questionSpinner.getSelectedItem();
                            sendEmail(feedbackText.getText().toString().trim(),
                                    selectedQuestion != null ? selectedQuestion.toString() : "");
                        } else {
                            Toast.makeText(FeedbackActivity.this, "Please enter your feedback!",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        );
    }

    /**
     * Sends to the UtilityClass recipients. The message/rfc822 type limits the chooser to apps
     * that handle email.
     */
    private void sendEmail(String message, String subject) {
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, UtilityClass.TO_MAIL_IDS);
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, message);
        emailIntent.setType("message/rfc822");
        // Request code 200 is the value onActivityResult matches.
        startActivityForResult(Intent.createChooser(emailIntent, "Select Email Sending App :"), 200);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code isn't read, so the thanks and finish() follow any return from the
        // chooser.
        if (requestCode == 200) {
            Toast.makeText(this, "Thank you for emailing us your feedback.", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the listener so later data changes don't reach a destroyed activity.
        if (firebase != null && listener != null) {
            firebase.removeEventListener(listener);
        }
    }
}
