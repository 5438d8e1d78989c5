/*
 * A listed business. It travels in a fragment's arguments, so it is Serializable; distance is worked
 * out on the phone and is 0 until then.
 */
package com.ralnedex.jobsliberiareferrals.datamodels;

import java.io.Serializable;
import java.util.List;

/**
 * Each field is private and reached only through its get/set pair, and Jackson, whose annotations
 * Image uses, names JSON properties after these accessors, so renaming one, such as getLongitutde,
 * changes the database key it reads and writes. The Image, Review and Reply objects it holds all
 * implement Serializable, which serializing this object needs; a new field of a type that isn't
 * would make that throw NotSerializableException unless marked transient.
 */
public class Business implements Serializable {
    private String name;
    private String description;
    private String newUserDiscont;
    private String address;
    private String workingTime;
    /**
     * A number, so UtilityClass.callAction and smsAction put its decimal digits after tel: or
     * smsto:; unset, it is 0.
     */
    private long phone;
    private long alternatePhone;
    private String promise;
    private float selfRate;
    /**
     * Boxed, unlike selfRate: with no average stored it stays null, and unboxing it into a float
     * then throws NullPointerException, whereas a missing selfRate reads as 0.
     */
    private Float avgRating;
    /**
     * Degrees, as UtilityClass.getDistance takes them along with the longitude; unset it is 0,
     * which UtilityClass.isDoubleEmpty counts as empty.
     */
    private double latitude;
    private double longitutde;
    /**
     * Null when none were stored; getImages returns this very list, so a caller's changes to it
     * are changes to this business.
     */
    private List<Image> images;
    private List<Review> reviews;
    private String status;
    private String createdAt;
    private String createdOn;
    private String lastUpdatedAt;
    private String key;
    /**
     * Boxed, so setDistance(null) is accepted and getDistance then returns null instead of 0.
     */
    private Float distance = 0f;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getNewUserDiscont() {
        return newUserDiscont;
    }

    public void setNewUserDiscont(String newUserDiscont) {
        this.newUserDiscont = newUserDiscont;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getWorkingTime() {
        return workingTime;
    }

    public void setWorkingTime(String workingTime) {
        this.workingTime = workingTime;
    }

    public long getPhone() {
        return phone;
    }

    public void setPhone(long phone) {
        this.phone = phone;
    }

    public long getAlternatePhone() {
        return alternatePhone;
    }

    public void setAlternatePhone(long alternatePhone) {
        this.alternatePhone = alternatePhone;
    }

    public String getPromise() {
        return promise;
    }

    public void setPromise(String promise) {
        this.promise = promise;
    }

    public float getSelfRate() {
        return selfRate;
    }

    public void setSelfRate(float selfRate) {
        this.selfRate = selfRate;
    }

    public Float getAvgRating() {
        return avgRating;
    }

    public void setAvgRating(Float avgRating) {
        this.avgRating = avgRating;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitutde() {
        return longitutde;
    }

    public void setLongitutde(double longitutde) {
        this.longitutde = longitutde;
    }

    public List<Image> getImages() {
        return images;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    public List<Review> getReviews() {
        return reviews;
    }

    public void setReviews(List<Review> reviews) {
        this.reviews = reviews;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public String getLastUpdatedAt() {
        return lastUpdatedAt;
    }

    public void setLastUpdatedAt(String lastUpdatedAt) {
        this.lastUpdatedAt = lastUpdatedAt;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Float getDistance() {
        return distance;
    }

    public void setDistance(Float distance) {
        this.distance = distance;
    }
}
