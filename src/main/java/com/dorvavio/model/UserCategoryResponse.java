/*
 * Wraps the followed category ids passed to its constructor, keeping the list as given without a
 * copy.
 */
package com.dorvavio.model;

import java.util.List;

/**
 * The categories the user follows, as the server answers a change of them.
 */
public class UserCategoryResponse {
    private List<String> categoryIds;

    public UserCategoryResponse(List<String> categoryIds) {
        this.categoryIds = categoryIds;
    }
}
