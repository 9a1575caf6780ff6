/*
 * Plain Gson holder for the result of parsing a link: a Post under "postInfo", a Page under
 * "siteInfo" and a type string, with no Realm storage.
 */
package com.dorvavio.model;

import com.google.gson.annotations.SerializedName;

public class LinkParserResponse {

    @SerializedName("postInfo")
    private Post postInfo;
    @SerializedName("siteInfo")
    private Page siteInfo;
    /**
     * Free-form type string whose values this class never checks.
     */
    @SerializedName("type")
    private String type;


    public Post getPostInfo() {
        return postInfo;
    }

    public void setPostInfo(Post postInfo) {
        this.postInfo = postInfo;
    }

    public Page getSiteInfo() {
        return siteInfo;
    }

    public void setSiteInfo(Page siteInfo) {
        this.siteInfo = siteInfo;
    }


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
