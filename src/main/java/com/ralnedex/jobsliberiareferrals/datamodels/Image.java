/*
 * A photo of a business in Storage. The bitmap is shown on the phone only: neither the database nor
 * serialization keeps it. Two Images are equal when their ids are.
 */
package com.ralnedex.jobsliberiareferrals.datamodels;

import android.graphics.Bitmap;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;

/**
 * Equality and hashing rest on id alone, so a HashSet or List.remove treats two Images with the
 * same id as one even when their links or status differ.
 */
public class Image implements Serializable {
    private String id;
    private String type;
    private String imgLink;
    private String imgStatus;
    private String imageUri;
    /**
     * Being transient, it is null in any copy rebuilt by Java serialization and must be loaded
     * again before it is shown.
     */
    private transient Bitmap imageBitmap;
    private String lastUpdatedAt;
    private String uploadedAt;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImgLink() {
        return imgLink;
    }

    public void setImgLink(String imgLink) {
        this.imgLink = imgLink;
    }

    public String getImgStatus() {
        return imgStatus;
    }

    public void setImgStatus(String imgStatus) {
        this.imgStatus = imgStatus;
    }

    public String getImageUri() {
        return imageUri;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    @JsonIgnore
    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    @JsonIgnore
    public void setImageBitmap(Bitmap imageBitmap) {
        this.imageBitmap = imageBitmap;
    }

    public String getLastUpdatedAt() {
        return lastUpdatedAt;
    }

    public void setLastUpdatedAt(String lastUpdatedAt) {
        this.lastUpdatedAt = lastUpdatedAt;
    }

    public String getUploadedAt() {
        return uploadedAt;
    }

    public void setUploadedAt(String uploadedAt) {
        this.uploadedAt = uploadedAt;
    }

    @Override
    public boolean equals(Object o) {
        // An Image whose id is null equals nothing, itself included, so List.contains and indexOf
        // never find it.
        return o instanceof Image && id != null && id.equals(((Image) o).id);
    }

    @Override
    public int hashCode() {
        // Kept in step with equals: equal ids give equal hashes, and every null-id Image hashes to
        // 0.
        return id != null ? id.hashCode() : 0;
    }
}
