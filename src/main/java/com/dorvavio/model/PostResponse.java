/*
 * Gson-mapped response with a status code, a message and the posts from the JSON "result" key. The
 * fields are package-private, so other classes in this package can also read them directly.
 */
package com.dorvavio.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PostResponse {
    int statusCode;
    @SerializedName("result")
    List<Post> posts;
    String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public List<Post> getPosts() {
        return posts;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setPosts(List<Post> posts) {
        this.posts = posts;
    }

}
