/*
 * A customer's review of a business, with the owner's reply.
 */
package com.ralnedex.jobsliberiareferrals.datamodels;

import java.io.Serializable;

/**
 * Business holds these in its reviews list, so they must be Serializable along with the Reply
 * inside.
 */
public class Review implements Serializable {
    private String description;
    /**
     * A whole number with no range check here; a review stored without one reads as 0.
     */
    private int rating;
    private String reviewedBy;
    private String reviewedAt;
    private String lastUpdatedAt;
    /**
     * A single Reply, not a list, so a second reply can only overwrite the first; null when none
     * was stored.
     */
    private Reply replys;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public String getReviewedBy() {
        return reviewedBy;
    }

    public void setReviewedBy(String reviewedBy) {
        this.reviewedBy = reviewedBy;
    }

    public String getReviewedAt() {
        return reviewedAt;
    }

    public void setReviewedAt(String reviewedAt) {
        this.reviewedAt = reviewedAt;
    }

    public String getLastUpdatedAt() {
        return lastUpdatedAt;
    }

    public void setLastUpdatedAt(String lastUpdatedAt) {
        this.lastUpdatedAt = lastUpdatedAt;
    }

    public Reply getReplys() {
        return replys;
    }

    public void setReplys(Reply replys) {
        this.replys = replys;
    }
}
