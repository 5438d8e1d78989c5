/*
 * Shows a searchable list of businesses. mArrayList is the full list and mFilteredList holds the
 * rows actually shown; both refer to the same list after construction or updateList. The Filter
 * replaces mFilteredList with the businesses whose name or description contains the query. Each
 * row shows the underlined name, discount, average rating, whole-kilometre distance and review
 * count, plus call and SMS icons. Tapping a row opens BusinessDetailActivity with the business
 * key.
 */
package com.ralnedex.jobsliberiareferrals.ui.adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ralnedex.jobsliberiareferrals.R;
import com.ralnedex.jobsliberiareferrals.datamodels.Business;
import com.ralnedex.jobsliberiareferrals.ui.business.BusinessDetailActivity;
import com.ralnedex.jobsliberiareferrals.utils.UtilityClass;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder>
        implements Filterable {

    private Activity mContext;
    /**
     * Source list that every filter pass searches.
     */
    private List<Business> mArrayList;
    /**
     * List that getItemCount and onBindViewHolder read; publishResults replaces it.
     */
    private List<Business> mFilteredList;
    String type = "";

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameText, distText, discountText, reviewsText;
        RatingBar ratingBar;
        ImageView callIcon,smsIcon;
        LinearLayout mainLayout;

        public ViewHolder(View convertView) {
            super(convertView);
            nameText = (TextView) convertView.findViewById(R.id.bname_text);
            distText = (TextView) convertView.findViewById(R.id.b_dist_text);
            discountText = (TextView) convertView.findViewById(R.id.b_discount_text);
            reviewsText = (TextView) convertView.findViewById(R.id.b_reviews_count_text);
            ratingBar = (RatingBar) convertView.findViewById(R.id.b_rating_bar);
            callIcon = (ImageView) convertView.findViewById(R.id.b_call_icon);
            smsIcon = (ImageView) convertView.findViewById(R.id.b_mail_icon);
            mainLayout = (LinearLayout)convertView.findViewById(R.id.main_layout);
        }
    }

    public RecyclerViewAdapter(Activity activity, List<Business> arrayList) {
        mContext = activity;
        mArrayList = arrayList;
        mFilteredList = arrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, final int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.view_business_list_row, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * Resets any active search, because both lists point at the new data until the filter runs
     * again.
     */
    public void updateList(List<Business> list) {
        mArrayList = list;
        mFilteredList = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        final Business businessModel = mFilteredList.get(i);
        if (businessModel != null) {
            if (businessModel.getName() != null) {
                SpannableString content = new SpannableString(businessModel.getName());
                // The underline spans the whole name, from index 0 to its length.
                content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                viewHolder.nameText.setText(content);
            }

            // A null discount hides the text with INVISIBLE, so the row keeps its layout space; a
            // discount of 10 shows "10% Off".
            if(businessModel.getNewUserDiscont() != null){
                viewHolder.discountText.setVisibility(View.VISIBLE);
                viewHolder.discountText.setText(businessModel.getNewUserDiscont()+"% Off");
            }else{
                viewHolder.discountText.setVisibility(View.INVISIBLE);
            }

            viewHolder.ratingBar.setFocusable(false);

            // The rating is set in both branches so a reused holder never keeps the previous row's
            // stars.
            if(businessModel.getAvgRating().floatValue() != 0.0)
                viewHolder.ratingBar.setRating(businessModel.getAvgRating().floatValue());
            else
                viewHolder.ratingBar.setRating(0);

            // Any non-zero distance is shown as its integer part, so 3.8 displays "3 km" and 0.4
            // displays "0 km"; exactly zero hides the text.
            if(businessModel.getDistance().floatValue() != 0.0){
                viewHolder.distText.setVisibility(View.VISIBLE);
                viewHolder.distText.setText(businessModel.getDistance().intValue() + " km");
            }else{
                viewHolder.distText.setVisibility(View.INVISIBLE);
            }

            // Hidden first, because holders are reused; the count appears again only when the
            // business has at least one review.
            viewHolder.reviewsText.setVisibility(View.INVISIBLE);
            if(businessModel.getReviews() != null) {
                int s = businessModel.getReviews().size();
                if (s > 0) {
                    viewHolder.reviewsText.setVisibility(View.VISIBLE);
                    viewHolder.reviewsText.setText(s + "");
                }
            }

            viewHolder.callIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Call and SMS both pass the business phone to UtilityClass helpers, which
                    // start the action.
                    UtilityClass.callAction(mContext,businessModel.getPhone());
                }
            });

            viewHolder.smsIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UtilityClass.smsAction(mContext,businessModel.getPhone());
                }
            });

            viewHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent l = new Intent(mContext,BusinessDetailActivity.class);
                    l.putExtra("key",businessModel.getKey());
                    mContext.startActivity(l);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }

    @Override
    public Filter getFilter() {
        // A new Filter is built on every call; it reads mArrayList when filtering and replaces
        // mFilteredList when publishing.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                // The query is lowercased and matched against lowercased text, which makes the
                // search case-insensitive.
                String charString = charSequence.toString().toLowerCase();
                List<Business> filtered;

                // An empty query returns the full list itself, not a copy.
                if (charString.isEmpty()) {

                    filtered = mArrayList;
                } else {

                    ArrayList<Business> filteredList = new ArrayList<>();

                    // Match against name and description
                    for (Business business : mArrayList) {
                        // Name and description are joined with one space, so a query can span
                        // both. For example, name "Cafe" with description "Open late" matches
                        // "cafe open".
                        String searchParametrs = "";
                        if (business.getName() != null)
                            searchParametrs = business.getName().toLowerCase();

                        if (business.getDescription() != null)
                            searchParametrs += " " + business.getDescription().toLowerCase();

                        if (searchParametrs.contains(charString)) {
                            filteredList.add(business);
                        }
                    }

                    filtered = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered;
                return filterResults;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Replaces the displayed rows with the filter result and redraws the list.
                mFilteredList = (ArrayList<Business>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
