/*
 * Value object carrying a post id, a password and a user id under Gson keys. Its equals and
 * hashCode compare all three fields, so two requests with the same three values are equal and hash
 * alike.
 */
package com.dorvavio.model;

import com.google.gson.annotations.SerializedName;

public class PostDeleteModelRequest {
    @SerializedName("postId")
    private String postId = null;

    @SerializedName("password")
    private String password = null;

    @SerializedName("userId")
    private String userId = null;

    public String getPostId(){
        return this.postId;
    }

    public void setPostId(String postId ){
        this.postId = postId;
    }

    public String getPassword(){
        return this.password;
    }

    public void setPassword(String password){
        this.password = password;
    }

    public String getUserId(){
        return this.userId;
    }

    public void setUserId(String userId){
        this.userId = userId;
    }

    @Override
    public boolean equals(Object o){
        boolean result;
        if (this == o){
            result = true;
        }else{
            // The classes must match exactly. Each field is compared null-safely: two nulls count
            // as equal, and a null never equals a non-null value.
            if (o != null && this.getClass() == o.getClass()){
                PostDeleteModelRequest e = (PostDeleteModelRequest) o;
                result = ((this.postId == null &&
                        e.postId == null) || (this.postId != null &&
                        this.postId.equals(e.postId))) && ((this.password == null &&
                        e.password == null) || (this.password != null &&
                        this.password.equals(e.password))) && ((this.userId == null &&
                        e.userId == null) || (this.userId != null &&
                        this.userId.equals(e.userId)));
            }else{
                result = false;
            }
        }
        return result;
    }

    @Override
    public int hashCode(){
        // Combines the three fields in order with the 17/31 scheme, counting null as 0. With every
        // field null the result is ((17*31)*31)*31 = 506447. int overflow on large hash codes
        // wraps around.
        int h = 17;
        h *= 31;
        h += this.postId == null ? 0 : this.postId.hashCode();
        h *= 31;
        h += this.password == null ? 0 : this.password.hashCode();
        h *= 31;
        h += this.userId == null ? 0 : this.userId.hashCode();
        return h;
    }

}
