/*
 * Gson-mapped body of an XMPP chat message, holding id, version, forward flag, sender name, type,
 * an XMPPInfoModel and an optional ReplyHintData. Every new instance starts with origin set from
 * the device details.
 */
package com.evrilor.chatsdk.xmpp.messageparser;

import com.evrilor.chatsdk.api.Utils;

public class XMPPMessageBody {
    String id,origin;
    Integer ver;
    Boolean isFwd;
    XMPPInfoModel info;
    ReplyHintData reply;
    String senderName;
    String type;

    public XMPPMessageBody() {
        // Gson uses this no-argument constructor when one exists, so origin first gets the device
        // value and is then replaced if the JSON has an origin key.
        origin = Utils.getDeviceDetails();
    }

    public Boolean getFwd() {
        // A missing or null isFwd reads as false, so this getter never returns null.
        Boolean isFwd = this.isFwd;
        if(isFwd != null ) {
            return isFwd.booleanValue();
        }
        return false;
    }

    public String getId() {
        return id;
    }

    public XMPPInfoModel getInfo() {
        return info;
    }

    public String getOrigin() {
        return origin;
    }

    public ReplyHintData getReply() {
        return reply;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getType() {
        return type;
    }

    public Integer getVer() {
        return ver;
    }

    public void setFwd(Boolean fwd) {
        isFwd = fwd;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInfo(XMPPInfoModel info) {
        this.info = info;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setReply(ReplyHintData replyHintData) {
        this.reply = replyHintData;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVer(Integer ver) {
        this.ver = ver;
    }
}
