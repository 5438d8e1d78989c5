/*
 * One search typed on the home screen, and who typed it.
 */
package com.ralnedex.jobsliberiareferrals.datamodels;


public class SearchModel {
    private String keyword;
    private String from;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }
}
