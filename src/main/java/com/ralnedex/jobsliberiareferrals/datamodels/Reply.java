/*
 * A business owner's reply to a review.
 */
package com.ralnedex.jobsliberiareferrals.datamodels;

import java.io.Serializable;

/**
 * Review holds at most one of these in its replys field, and being Serializable lets it go along
 * when a Business with reviews is serialized.
 */
public class Reply implements Serializable {
    private String description;
    private String repliedBy;
    /**
     * Text rather than a date; a value in UtilityClass.getDate's yyyy-MM-dd HH:mm:ss form compares
     * in time order as a plain string.
     */
    private String repliedAt;
    private String lastUpdatedAt;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRepliedBy() {
        return repliedBy;
    }

    public void setRepliedBy(String repliedBy) {
        this.repliedBy = repliedBy;
    }

    public String getRepliedAt() {
        return repliedAt;
    }

    public void setRepliedAt(String repliedAt) {
        this.repliedAt = repliedAt;
    }

    public String getLastUpdatedAt() {
        return lastUpdatedAt;
    }

    public void setLastUpdatedAt(String lastUpdatedAt) {
        this.lastUpdatedAt = lastUpdatedAt;
    }
}
