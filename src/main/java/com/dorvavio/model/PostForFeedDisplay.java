/*
 * Realm-stored pair of a post id, which is the primary key, and a last update time. Equality
 * compares both fields, while hashCode uses postId alone. This stays consistent because equal
 * objects always share a postId.
 */
package com.dorvavio.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class PostForFeedDisplay extends RealmObject {
    /**
     * As the Realm primary key, this allows at most one row per post id.
     */
    @PrimaryKey
    @SerializedName("postId")
    private String postId;
    @SerializedName("lastUpdatedAt")
    private Date lastUpdatedAt;



    public Date getLastUpdatedAt() {
        return lastUpdatedAt;
    }

    public void setLastUpdatedAt(Date lastUpdatedAt) {
        this.lastUpdatedAt = lastUpdatedAt;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }



    public PostForFeedDisplay()
    {
        postId=null;
        this.lastUpdatedAt=null;

    }

    /**
     * Sets both fields from the arguments; the null assignments before them are overwritten at
     * once.
     */
    public PostForFeedDisplay(String _postId, Date date)
    {
        postId=null;
        lastUpdatedAt=null;

        postId =_postId;
        lastUpdatedAt=date;

    }




    @Override
    public int hashCode() {
        return postId == null ? 0 : postId.hashCode();
    }




    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        PostForFeedDisplay b = (PostForFeedDisplay) o;
        // res starts true and is ANDed with each field test, where a null field matches only null.
        // For example, the same postId with different dates gives false.
        boolean res=true;
        if(this.postId == null)
        {
            res = res&&(b.postId == null);
        }
        else
            res=res&&(this.postId.equals(b.postId));
        if(this.lastUpdatedAt == null)
        {
            res = res&&(b.lastUpdatedAt == null);
        }
        else
            res=res&&(this.lastUpdatedAt.equals(b.lastUpdatedAt));
        return  res;


    }
}
