/*
 * Mutable, serializable model of one privacy setting row: its question title, description, group,
 * chosen level (value) with the matching label resource, item type and, for levels that need a
 * user list, the selected user IDs. PrivacySettingPresenter fills it in buildPrivacy and reads
 * type, value and userIds back when a choice changes.
 */
package com.pelrovex.soulbook.settings.privacy.model;

import java.io.Serializable;

public class Privacy implements Serializable {

    private int labelRes;
    private String title;
    private String description;
    private PrivacyGroup group;
    /**
     * value holds the chosen level, which toLabelRes maps for 1 to 5, and type holds the
     * PrivacyType number.
     */
    private int value,selection,type,limit;

    /**
     * buildPrivacy fills this for levels 3 and 5, and for a BLOCK_CONNECTS row with no stored
     * entry; the presenter copies it into PrivacyResponse.userIds.
     */
    private String[] userIds;

    public int getSelection() {
        return selection;
    }

    public int getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public int getValue() {
        return value;
    }

    public PrivacyGroup getGroup() {
        return group;
    }

    public int getLabelRes() {
        return labelRes;
    }

    public int getLimit() {
        return limit;
    }

    public void setSelection(int selection) {
        this.selection = selection;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setGroup(PrivacyGroup group) {
        this.group = group;
    }

    public void setLabelRes(int labelRes) {
        this.labelRes = labelRes;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public String[] getUserIds() {
        return userIds;
    }

    public void setUserIds(String[] userIds) {
        this.userIds = userIds;
    }
}
