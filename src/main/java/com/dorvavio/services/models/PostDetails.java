/*
 * Serializable bean holding an id, a count and a start date. UsersServiceRequestInitiator reuses
 * postId to carry a user id when it asks for pictures.
 */
package com.dorvavio.services.models;

import java.io.Serializable;
import java.util.Date;

/**
 * Model class
 */
@SuppressWarnings("unused")
public class PostDetails implements Serializable{
    private String postId;
    private int count;
    /**
     * The Date is stored by reference, and it is null until set.
     */
    private Date from;

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public Date getFrom() {
        return from;
    }

    public void setFrom(Date from) {
        this.from = from;
    }
}
