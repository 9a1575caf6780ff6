/*
 * Payload carried in MediaResponse.result: a list of Post objects under "postInfo" and a Page
 * under "siteInfo".
 */
package com.dorvavio.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MediaResult {

    /**
     * Here postInfo is a list, unlike the single Post in LinkParserResponse; it is null when the
     * key is absent.
     */
    @SerializedName("postInfo")
    private List<Post> postInfo;
    @SerializedName("siteInfo")
    private Page siteInfo;


    public List<Post> getPostInfo() {
        return postInfo;
    }

    public void setPostInfo(List<Post> postInfo) {
        this.postInfo = postInfo;
    }

    public Page getSiteInfo() {
        return siteInfo;
    }

    public void setSiteInfo(Page siteInfo) {
        this.siteInfo = siteInfo;
    }

}
