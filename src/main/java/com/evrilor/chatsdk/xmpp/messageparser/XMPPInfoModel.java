/*
 * One flat bean covers every message kind, and any field a message lacks stays null. Gson maps
 * each field by its Java field name. Getters and setters pass values straight through with no
 * checks or defaults.
 */
package com.evrilor.chatsdk.xmpp.messageparser;

import java.util.List;

/**
 * The "info" node of an XMPP message body: the text, or the media blob id with its caption,
 * thumbnail, size and duration, or the link, article, document or shared-contact details.
 * Gson writes and reads it under these field names.
 */
public class XMPPInfoModel {
    private String message;
    /**
     * Id of the media blob; the media itself is not held here.
     */
    private String blobId;
    private String caption;
    /**
     * Thumbnail string as sent; its encoding is not checked here.
     */
    private String thumbnail;
    /**
     * Size and duration are strings, so whatever unit or format the sender used comes through as
     * text and nothing here parses them.
     */
    private String size;
    private String duration;
    /**
     * Boxed Boolean, so null means the JSON had no isGif, which is distinct from false. Gson
     * matches the field name isGif, while the accessors are getGif and setGif.
     */
    private Boolean isGif;
    private String title;
    private String description;
    private String domain;
    private String imageUrl;
    private String url;
    /**
     * Free text; nothing in this class checks it against a set of kinds.
     */
    private String type;
    private String name;
    /**
     * Boxed, so a missing page count stays null instead of 0.
     */
    private Integer pageCount;
    private String filename;
    private String extension;
    private String contactName;
    private String mobileNumber;
    /**
     * Holds ContactDatum entries; the list reference is stored and returned as is, so changes made
     * through it show up here.
     */
    private List<ContactDataInfo.ContactDatum> contactInfo;
    /**
     * Null when the JSON has no dorvavioUserInfo object.
     */
    private ContactDataInfo.DorvavioContactDetails dorvavioUserInfo;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getBlobId() {
        return blobId;
    }

    public void setBlobId(String blobId) {
        this.blobId = blobId;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * Returns null, not false, when the flag was never set, and unboxing that into a boolean
     * throws.
     */
    public Boolean getGif() {
        return isGif;
    }

    public void setGif(Boolean isGif) {
        this.isGif = isGif;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Unboxing a null result into an int throws NullPointerException.
     */
    public Integer getPageCount() {
        return pageCount;
    }

    public void setPageCount(Integer pageCount) {
        this.pageCount = pageCount;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public List<ContactDataInfo.ContactDatum> getContactInfo() {
        return contactInfo;
    }

    /**
     * Stores the given list itself, so later edits to it change this model.
     */
    public void setContactInfo(List<ContactDataInfo.ContactDatum> contactInfo) {
        this.contactInfo = contactInfo;
    }

    public ContactDataInfo.DorvavioContactDetails getDorvavioUserInfo() {
        return dorvavioUserInfo;
    }

    public void setDorvavioUserInfo(ContactDataInfo.DorvavioContactDetails dorvavioUserInfo) {
        this.dorvavioUserInfo = dorvavioUserInfo;
    }
}
