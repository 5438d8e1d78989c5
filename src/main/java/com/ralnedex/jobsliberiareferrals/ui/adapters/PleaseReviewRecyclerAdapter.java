/*
 * Lists users with their business so the current account can write or edit a review of each one.
 * Each row searches the business's reviews for one by the current account and, if it finds one,
 * pre-fills its text, rating and any reply. Rows open in view mode: the text box is disabled
 * behind an edit icon. Tapping edit enables the box, and tapping tick sends the typed text and
 * rating to MainActivity.postFeedback. Typed text reaches editValues through each row's
 * EditTextListener. editValues and editTexts are parallel arrays indexed by adapter position and
 * sized to the current list.
 */
package com.ralnedex.jobsliberiareferrals.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnedex.jobsliberiareferrals.R;
import com.ralnedex.jobsliberiareferrals.datamodels.Business;
import com.ralnedex.jobsliberiareferrals.datamodels.Review;
import com.ralnedex.jobsliberiareferrals.datamodels.User;
import com.ralnedex.jobsliberiareferrals.ui.business.BusinessDetailActivity;
import com.ralnedex.jobsliberiareferrals.ui.main.MainActivity;
import com.ralnedex.jobsliberiareferrals.utils.CustomLog;
import com.ralnedex.jobsliberiareferrals.utils.UtilityClass;

import java.util.List;

public class PleaseReviewRecyclerAdapter
        extends RecyclerView.Adapter<PleaseReviewRecyclerAdapter.MyViewHolder> {

    private List<User> userList;
    private Activity mContext;
    /**
     * Latest text for each position, written by EditTextListener.afterTextChanged and read when
     * tick is tapped; an entry stays null until that row's text has been set or typed.
     */
    private String[] editValues;
    /**
     * The EditText most recently bound at each position, used by the edit click to enable and
     * focus that row's box.
     */
    private EditText[] editTexts;

    /**
     * Both arrays are reallocated to the new size before the refresh, so drafts from the old list
     * are discarded and a longer list cannot index past them.
     */
    public void updateList(List<User> usersList) {
        userList = usersList;
        editValues = new String[usersList.size()];
        editTexts = new EditText[usersList.size()];
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView dateText, nameText, replyText;
        EditText editText;
        ImageView tickIcon, editIcon;
        RatingBar ratingBar;
        public EditTextListener editTextListener;

        /**
         * The listener is attached once per holder; binding only moves its position, so later text
         * changes are stored under whatever row the holder shows at that moment.
         */
        public MyViewHolder(View convertView, EditTextListener myLis) {
            super(convertView);
            dateText = (TextView) convertView.findViewById(R.id.please_review_date_text);
            nameText = (TextView) convertView.findViewById(R.id.please_review_bname_text);
            ratingBar = (RatingBar) convertView.findViewById(R.id.please_review_ratingbar);
            editText = (EditText) convertView.findViewById(R.id.please_reviews_edittext);
            editIcon = (ImageView) convertView.findViewById(R.id.please_review_edit_icon);
            tickIcon = (ImageView) convertView.findViewById(R.id.please_review_tick_icon);
            editIcon.setVisibility(View.VISIBLE);
            tickIcon.setVisibility(View.GONE);
            replyText = (TextView) convertView.findViewById(R.id.please_review_reply_text);
            editTextListener = myLis;
            editText.addTextChangedListener(editTextListener);
        }
    }

    /**
     * The arrays are allocated only for a non-null list; otherwise they stay null until updateList
     * runs.
     */
    public PleaseReviewRecyclerAdapter(List<User> list, Activity con) {
        userList = list;
        mContext = con;
        if (list != null) {
            int s = list.size();
            editValues = new String[s];
            editTexts = new EditText[s];
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_please_review_row, parent, false);

        return new MyViewHolder(itemView, new EditTextListener());
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final User user = userList.get(position);
        if (user != null) {

            CustomLog.debug("reviews username:" + user.getName());

            final Business businessModel = user.getBusiness();

            // Holders are reused, so each bind first returns the row to view mode with the box
            // disabled, whatever state it was last left in.
            holder.tickIcon.setVisibility(View.GONE);
            holder.editIcon.setVisibility(View.VISIBLE);

            holder.editText.setEnabled(false);

            if (businessModel != null) {

                boolean ifReviewedAlready = false;
                int ratingGiven = 0;
                String reviewDesc = "", replyTExt = "";
                // count and reviewedPosition stay 0 when there are no reviews or no match, and
                // they are still passed to postFeedback in that case.
                int i, count = 0, reviewedPosition = 0;

                List<Review> reviewList = businessModel.getReviews();

                // Look for a review already written by the current account
                if (reviewList != null) {
                    count = reviewList.size();
                    if (count > 0) {
                        // The first review whose author equals the account ignoring case wins.
                        // Example: authors ["a", "B", "b"] with account "b" stop at index 1.
                        for (i = 0; i < count; i++) {
                            Review review = reviewList.get(i);
                            if (review != null && review.getReviewedBy() != null) {
                                CustomLog.debug("reviews custname:" + review.getReviewedBy());
                                if (UtilityClass.getAccount(mContext)
                                        .equalsIgnoreCase(review.getReviewedBy())) {
                                    ifReviewedAlready = true;
                                    reviewedPosition = i;
                                    reviewDesc = review.getDescription();
                                    ratingGiven = review.getRating();
                                    if (review.getReplys() != null
                                            && review.getReplys().getDescription() != null)
                                        replyTExt = review.getReplys().getDescription();
                                    break;
                                }
                            }
                        }
                    }
                }

                editTexts[position] = holder.editText;

                // This must come before setText below: setText fires afterTextChanged, which
                // copies the pre-filled review into editValues[position], so an existing review
                // can be resubmitted without retyping.
                holder.editTextListener.updatePosition(position, holder);

                holder.replyText.setVisibility(View.GONE);

                if (ifReviewedAlready) {
                    editTexts[position].setText(reviewDesc);
                    holder.ratingBar.setRating(ratingGiven);
                    // A reply is shown only when it has non-whitespace text; an empty or blank
                    // reply keeps the line hidden.
                    if (replyTExt != null && replyTExt.trim().length() > 0) {
                        holder.replyText.setVisibility(View.VISIBLE);
                        holder.replyText.setText(replyTExt);
                    } else {
                        holder.replyText.setVisibility(View.GONE);
                    }
                } else {
                    // Clearing the box also stores "" in editValues[position] through the
                    // listener, so tick rejects the row until something is typed.
                    holder.editText.setText("");
                }

                if (businessModel.getName() != null)
                    holder.nameText.setText(businessModel.getName());

                holder.dateText.setText(UtilityClass.getStringDate());


                // Passes the user's key, not the business's, under "key".
                holder.nameText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent l = new Intent(mContext, BusinessDetailActivity.class);
                        l.putExtra("key", user.getKey());
                        mContext.startActivity(l);
                    }
                });


                // Final copies let the click listener below send the values computed during this
                // bind.
                final int finalReviewsListSize = count;
                final boolean finalIfReviewedAlready = ifReviewedAlready;
                final int finalReviewedPosition = reviewedPosition;

                holder.tickIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Reads the cached draft rather than the EditText itself.
                        String feedback = editValues[position];
                        double rating = holder.ratingBar.getRating();

                        // Empty or whitespace-only feedback only shows a toast; nothing is posted.
                        if (feedback == null || feedback.trim().length() <= 0) {
                            Toast.makeText(mContext, "Please enter the review",
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // Posting happens only when the hosting activity is MainActivity; in any
                        // other activity a valid tap has no effect.
                        if (mContext != null && mContext instanceof MainActivity) {
                            ((MainActivity) mContext)
                                    .postFeedback(user, feedback, rating, finalReviewsListSize,
                                            finalIfReviewedAlready, finalReviewedPosition);

                            // Hides the soft keyboard from whichever view holds focus after
                            // posting.
                            View view2 = mContext.getCurrentFocus();
                            if (view2 != null) {
                                InputMethodManager imm = (InputMethodManager)
                                        mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(view2.getWindowToken(), 0);
                            }
                        }

                    }
                });

                // Switches the row to edit mode: the tick icon replaces the edit icon, and the box
                // is enabled, focused and given the keyboard.
                holder.editIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        holder.tickIcon.setVisibility(View.VISIBLE);
                        holder.editIcon.setVisibility(View.GONE);

                        editTexts[position].setEnabled(true);
                        editTexts[position].requestFocus();

                        UtilityClass.openKeyboard(editTexts[position], mContext);
                    }
                });
            }

        }
    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    /**
     * Using the position as the view type means RecyclerView only recycles a holder into the same
     * position, which keeps the per-position arrays and listeners aligned with their rows.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Records each text change in editValues under the position set by the most recent bind.
     */
    private class EditTextListener implements TextWatcher {
        private int position;

        public void updatePosition(int position, MyViewHolder holder) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Positions past the end of the current list are ignored. For example, a listener
            // still holding position 4 writes nothing after the list shrinks to 3 users.
            if (userList != null && position < userList.size()) {
                editValues[position] = s.toString();
            }
        }
    }
}
