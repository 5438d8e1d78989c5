/*
 * Lists reviews and lets the current user reply to each from an inline text box. Each row shows
 * the reviewer and review date, the description and the rating. The box holds the existing reply
 * if there is one, or else any draft typed earlier for that position. Typed text reaches
 * replyString through the row's EditTextListener. The keyboard Done action sends the draft to
 * MainActivity.postReply along with the review, its index and whether a reply already existed. The
 * per-position arrays are sized once, from the list given to the constructor.
 */
package com.ralnedex.jobsliberiareferrals.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnedex.jobsliberiareferrals.R;
import com.ralnedex.jobsliberiareferrals.datamodels.Review;
import com.ralnedex.jobsliberiareferrals.ui.main.MainActivity;
import com.ralnedex.jobsliberiareferrals.utils.UtilityClass;

import java.util.List;

public class ReviewsRecyclerAdapter
        extends RecyclerView.Adapter<ReviewsRecyclerAdapter.MyViewHolder> {

    private List<Review> reviewList;
    private Activity mContext;
    /**
     * Draft reply text for each position, written on every text change and read on Done.
     */
    private String[] replyString;
    /**
     * Whether each position's review already had a reply when last bound; passed to postReply.
     */
    private Boolean[] alreadyReplied;

    /**
     * The arrays are allocated only for a non-null list, and nothing here resizes them afterwards.
     */
    public ReviewsRecyclerAdapter(List<Review> list,Activity con) {
        reviewList = list;
        mContext = con;
        if(list != null){
            int s = list.size();
            alreadyReplied = new Boolean[s];
            replyString = new String[s];
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_my_reviews_row, parent, false);

        return new MyViewHolder(itemView,new EditTextListener());
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final Review review = reviewList.get(position);
        if (review != null) {
            // Builds "reviewer: date"; either part is left out when it is null.
            String name = "";
            if(review.getReviewedBy() != null)
                name = review.getReviewedBy();
            if(review.getReviewedAt() != null)
                name = name + ": " + UtilityClass.getStringDate(review.getReviewedAt());
            holder.nameDateText.setText(name);

            if(review.getDescription() != null){
                holder.descText.setVisibility(View.VISIBLE);
                holder.descText.setText(review.getDescription());
            }else{
                holder.descText.setVisibility(View.GONE);
            }

            holder.ratingBar.setFocusable(false);

            // A zero rating leaves the bar as it is, without setting it.
            if(review.getRating() != 0 )
                holder.ratingBar.setRating(review.getRating());

            // This must come before setText below, so the text set here is recorded in
            // replyString[position]. An existing reply therefore becomes the draft that Done would
            // send.
            holder.editTextListener.updatePosition(position, holder);

            if(review.getReplys() != null && review.getReplys().getDescription() != null){
                alreadyReplied[position] = true;
                holder.editText.setText(review.getReplys().getDescription());
            }else {
                alreadyReplied[position] = false;
                // With no reply yet, the box shows the draft kept for this position, or nothing
                // before any typing.
                holder.editText.setText(replyString[position]);
            }

            holder.editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            holder.editText.setRawInputType(InputType.TYPE_CLASS_TEXT);
            holder.editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                    boolean handled = false;

                    // Only the Done action is handled; any other action returns false and is left
                    // to the default handling.
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        String replyStr = replyString[position];
                        // An empty or blank draft only shows a toast, and returning true consumes
                        // the action.
                        if (replyStr == null || replyStr.trim().length() <= 0) {
                            Toast.makeText(mContext, "Please enter your reply",
                                    Toast.LENGTH_SHORT).show();
                            return true;
                        }

                        // The reply is posted only when the hosting activity is MainActivity, and
                        // the keyboard is then hidden from the focused view.
                        if (mContext != null && mContext instanceof MainActivity) {
                            ((MainActivity) mContext)
                                    .postReply(reviewList.get(position), replyStr, position,
                                            alreadyReplied[position]);

                            View view2 = mContext.getCurrentFocus();
                            if (view2 != null) {
                                InputMethodManager imm = (InputMethodManager)
                                        mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(view2.getWindowToken(), 0);
                            }
                        }

                        handled = true;
                    }

                    return handled;
                }
            });


        }
    }

    @Override
    public int getItemCount() {
        return reviewList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position means a holder is only recycled into the same position, which
        // keeps each listener's index and the arrays in step.
        return position;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView nameDateText,descText;
        RatingBar ratingBar;
        EditText editText;
        public EditTextListener editTextListener;
        public MyViewHolder(View convertView,EditTextListener myLis) {
            super(convertView);
            nameDateText = (TextView) convertView.findViewById(R.id.my_review_name_text);
            descText  = (TextView) convertView.findViewById(R.id.my_review_desc_text);
            ratingBar = (RatingBar) convertView.findViewById(R.id.my_review_ratingbar);
            editText = (EditText) convertView.findViewById(R.id.my_reviews_reply_edittext);
            editTextListener = myLis;
            editText.addTextChangedListener(editTextListener);
        }
    }

    /**
     * Copies each text change into replyString under the position set by the most recent bind.
     */
    private class EditTextListener implements TextWatcher {
        private int position;

        void updatePosition(int position, MyViewHolder holder) {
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
            replyString[position] = s.toString();
        }
    }
}
