/*
 * Plain holder for a group's id, image and title strings, with no validation. Each field is null
 * until its setter runs, and each getter returns whatever was last set.
 */
package com.evrilor.chatsdk.api.model;

public class GroupModel {

    private String groupId;
    private String groupImage;
    private String groupTitle;

    public String getGroupId() {
        return groupId;
    }

    public String getGroupImage() {
        return groupImage;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupImage(String groupImage) {
        this.groupImage = groupImage;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }


}
