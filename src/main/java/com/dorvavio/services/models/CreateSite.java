/*
 * Mutable create-site request with a name, a creation time and a category id, each a string set by
 * its caller.
 */
package com.dorvavio.services.models;

import java.io.Serializable;

/**
 * A new site (page) as the create request sends it: its name, creation time and category.
 */
public class CreateSite implements Serializable {
    private String name;
    /**
     * Text, not a Date: its format is whatever the caller writes, and nothing here checks it.
     */
    private String createdAt;
    private String categoryId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }
}
