/*
 * Mutable paging request: a category id, a start date as text, and a count.
 */
package com.dorvavio.services.models;

import java.io.Serializable;

/**
 * One page of a category's sites: the category, the date to read back from and how many to read.
 */
public class CategoryDetail implements Serializable {
    private String categoryId;
    private String date;
    /**
     * An Integer, so it can stay null where an int would default to 0.
     */
    private Integer count;

    public String getCategoryId() {
        return categoryId;
    }

    /**
     * Spelled setcategoryId with a lower-case c; callers must use that exact name.
     */
    public void setcategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }
}
