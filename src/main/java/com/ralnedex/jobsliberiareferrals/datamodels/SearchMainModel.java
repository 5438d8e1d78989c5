/*
 * The searches of one day, under jobSearch/<day>/.
 */
package com.ralnedex.jobsliberiareferrals.datamodels;

import java.util.List;

/**
 * Not Serializable, unlike Business; date holds the day as text, such as the yyyy-MM-dd form
 * UtilityClass.getSearchDate gives, and search is null when none is stored.
 */
public class SearchMainModel {
    private String date;
    private List<SearchModel> search;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<SearchModel> getSearch() {
        return search;
    }

    public void setSearch(List<SearchModel> search) {
        this.search = search;
    }
}
