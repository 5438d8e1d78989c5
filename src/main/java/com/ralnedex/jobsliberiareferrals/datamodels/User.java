/*
 * A signed-in person's record under jobsDB/<account without dots>/, with the business they list.
 */
package com.ralnedex.jobsliberiareferrals.datamodels;


/**
 * Not Serializable, unlike the Business it carries; MainActivity reads one from the database and
 * passes on only its business, which is null when none is stored.
 */
public class User {
    private String name;
    private String email;
    /**
     * UtilityClass.saveUserDetails stores it under the preference "token", where getRegId reads it
     * back; null when unset.
     */
    private String token;
    private String lastUpdatedAt;
    private Business business;
    private String key;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getLastUpdatedAt() {
        return lastUpdatedAt;
    }

    public void setLastUpdatedAt(String lastUpdatedAt) {
        this.lastUpdatedAt = lastUpdatedAt;
    }

    public Business getBusiness() {
        return business;
    }

    public void setBusiness(Business business) {
        this.business = business;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
