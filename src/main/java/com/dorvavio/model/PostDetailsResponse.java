/*
 * Gson-mapped response envelope holding an error flag, a message, detail text, a status code and a
 * list of Post objects. It only stores data, through plain getters and setters.
 */
package com.dorvavio.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PostDetailsResponse
{
    private boolean hasError;

    private String message;

    private String detail;

    private int statusCode;

    /**
     * Gson fills this from the JSON key "result", so the field can be renamed without changing the
     * wire name. It stays null when that key is absent.
     */
    @SerializedName("result")
    private ArrayList<Post> posts;


    public String getDetail ()
    {
        return detail;
    }

    public void setDetail (String detail)
    {
        this.detail = detail;
    }

    public boolean isHasError ()
    {
        return hasError;
    }

    public void setHasError (boolean hasError)
    {
        this.hasError = hasError;
    }

    public String getMessage ()
    {
        return message;
    }

    public void setMessage (String message)
    {
        this.message = message;
    }

    public ArrayList<Post> getPosts ()
    {
        return posts;
    }

    public void setPosts (ArrayList<Post> posts)
    {
        this.posts = posts;
    }

    public int getStatusCode ()
    {
        return statusCode;
    }

    public void setStatusCode (int statusCode)
    {
        this.statusCode = statusCode;
    }

}
