/*
 * Mutable holder for the data used to create or update a post: text, link, background color,
 * target site, privacy level, draft flag and two lists of user ids. Callers fill it through
 * setters and read it through getters; the class has no logic of its own.
 */
package com.dorvavio.model;

import java.util.List;

public class PostCreate {

    private String BackgroundColor;
    private String Link;
    private String Text;
    private String PostId;
    private String SiteId;
    private int Privacy;
    private boolean IsDraft;
    private List<String> postToUserIdsExcept;
    private List<String> taggedConnects;

    public String getBackgroundColor() {
        return BackgroundColor;
    }

    public String getLink() {
        return Link;
    }

    public String getPostId() {
        return PostId;
    }

    public List<String> getPostToUserIdsExcept() {
        return postToUserIdsExcept;
    }

    /**
     * Autoboxes the int field, so it never returns null; an unset privacy reads as 0.
     */
    public Integer getPrivacy() {
        return Privacy;
    }

    public String getSiteId() {
        return SiteId;
    }

    public List<String> getTaggedConnects() {
        return taggedConnects;
    }

    public String getText() {
        return Text;
    }

    public void setBackgroundColor(String backgroundColor) {
        BackgroundColor = backgroundColor;
    }

    public void setLink(String link) {
        Link = link;
    }

    public void setText(String text) {
        Text = text;
    }

    public void setPostId(String postId) {
        PostId = postId;
    }

    public void setPrivacy(int privacy) {
        Privacy = privacy;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through this
     * object; the same holds for setTaggedConnects.
     */
    public void setPostToUserIdsExcept(List<String> postToUserIdsExcept) {
        this.postToUserIdsExcept = postToUserIdsExcept;
    }

    public void setTaggedConnects(List<String> taggedConnects) {
        this.taggedConnects = taggedConnects;
    }

    public void setSiteId(String siteId) {
        SiteId = siteId;
    }

    public boolean isDraft() {
        return IsDraft;
    }

    public void setDraft(boolean draft) {
        IsDraft = draft;
    }
}
