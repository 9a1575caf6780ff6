/*
 * Plain holder for a like or reply on a story: the story owner's id, name and image, the reply
 * text, the story id and its expiry. It has no Gson annotations, so any reflective JSON mapping
 * uses the snake_case field names as keys.
 */
package com.pelrovex.soulbook.stories.model;

/**
 * ProfileInside of the story liked and Replied
 */
public class StoryLikeReply {

    private String story_user_id;

    private String story_user_name;

    private String story_image;

    private String story_reply_info;

    private String story_id;

    private String story_expired_date;

    public String getStoryUserId() {
        return story_user_id;
    }

    public void setStoryUserId(String story_user_id) {
        this.story_user_id = story_user_id;
    }

    /**
     * Accessor names differ from the fields they wrap: getName reads story_user_name,
     * getPictureURL reads story_image and getMsg reads story_reply_info.
     */
    public String getName() {
        return story_user_name;
    }

    public void setName(String story_user_name) {
        this.story_user_name = story_user_name;
    }

    public String getPictureURL() {
        return story_image;
    }

    public void setPictureURL(String story_image) {
        this.story_image = story_image;
    }

    public String getExpiresAt() {
        return story_expired_date;
    }

    public String getMsg() {
        return story_reply_info;
    }

    public void setMsg(String story_reply_info) {
        this.story_reply_info = story_reply_info;
    }

    public String getStoryId() {
        return story_id;
    }

    public void setStoryId(String story_id) {
        this.story_id = story_id;
    }

    public void setExpiresAt(String story_expired_date) {
        this.story_expired_date = story_expired_date;
    }
}
