package com.pelrovex.soulbook.pages.model;

/**
 * What the page creation form collects: the page's name, its category and when it was made.
 */
public class CreatePage {

    private String name;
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
