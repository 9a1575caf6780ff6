/*
 * Gson-mapped holder for a quoted message: its sender, type, text, caption, thumbnail, original
 * message id and group. Each field is a nullable String with a plain getter and setter.
 */
package com.evrilor.chatsdk.xmpp.messageparser;

public class ReplyHintData {
    // Field names are the JSON keys used by Gson.
    String userId,userName,type,msg,caption,OrgMsgId,grpId,grpName;
    String thumbnail;

    public String getCaption() {
        return caption;
    }

    public String getGrpId() {
        return grpId;
    }

    public String getGrpName() {
        return grpName;
    }

    /**
     * Reads userId; the getter name differs from the field, so the JSON key stays userId.
     */
    public String getId() {
        return userId;
    }

    public String getMsg() {
        return msg;
    }

    public String getName() {
        return userName;
    }

    /**
     * The field keeps its capital O, so Gson reads and writes the key OrgMsgId.
     */
    public String getOrgMsgId() {
        return OrgMsgId;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getType() {
        return type;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setGrpId(String grpId) {
        this.grpId = grpId;
    }

    public void setGrpName(String grpName) {
        this.grpName = grpName;
    }

    public void setId(String id) {
        this.userId = id;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setName(String name) {
        this.userName = name;
    }

    public void setOrgMsgId(String orgMsgId) {
        this.OrgMsgId = orgMsgId;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setType(String type) {
        this.type = type;
    }
}
