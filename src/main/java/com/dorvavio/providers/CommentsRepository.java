/*
 * Realm repository for Comments records, keyed on "commentId", using only the shared base
 * behavior.
 */
package com.dorvavio.providers;

import com.dorvavio.model.Comments;

public class CommentsRepository extends ContentProvider<Comments> {
    public CommentsRepository() {
        super(Comments.class, "commentId");

    }
}
