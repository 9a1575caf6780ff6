/*
 * Stores one instruction message tied to a chat thread, parsed by Gson from the JSON keys in each
 * @SerializedName and kept by Realm with messageId as the primary key. It records the text, who
 * sent it, its type and subtype, a timestamp and whether it has been processed. Each public getter
 * and setter delegates to a realmGet$/realmSet$ accessor, so a Realm proxy subclass that overrides
 * them sees every read and write. Neither equals nor hashCode is declared in this class.
 */
package com.dorvavio.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_dorvavio_model_InstructionMessageRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class InstructionMessage extends RealmObject implements com_dorvavio_model_InstructionMessageRealmProxyInterface {


    /**
     * Primary key; the constructor leaves it null until a value is set or parsed.
     */
    @PrimaryKey
    @SerializedName("messageId")
    private String messageId;
    @SerializedName("message")
    private String message;
    @SerializedName("messageType")
    private String messageType;
    @SerializedName("subType")
    private String subType;
    /**
     * Boxed Long, so it can hold null. The constructor never touches it, so it stays null until it
     * is assigned or parsed.
     */
    @SerializedName("timestamp")
    private Long timestamp;
    @SerializedName("senderId")
    private String senderId;
    /**
     * Its JSON key is "isProcessed", but the public accessors are isProcessed() and
     * setProcessed(); the constructor starts it at false.
     */
    @SerializedName("isProcessed")
    private boolean isProcessed;
    @SerializedName("chatThreadId")
    private String chatThreadId;

    public InstructionMessage() {
        // The context is injected first so that the setter calls below act on a proxy that already
        // has its context. Each String field is then reset to null and the processed flag to
        // false, while timestamp is left as it was.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        setMessageId(null);
        setMessage(null);
        setMessageType(null);
        setSubType(null);
        setSenderId(null);
        setProcessed(false);
        setChatThreadId(null);
    }

    public String getChatThreadId() {
        return realmGet$chatThreadId();
    }

    public String getMessage() {
        return realmGet$message();
    }

    public String getMessageId() {
        return realmGet$messageId();
    }

    public String getMessageType() {
        return realmGet$messageType();
    }

    public String getSenderId() {
        return realmGet$senderId();
    }

    public String getSubType() {
        return realmGet$subType();
    }

    public Long getTimestamp() {
        return realmGet$timestamp();
    }

    public boolean isProcessed() {
        return realmGet$isProcessed();
    }

    public void setChatThreadId(String chatThreadId) {
        realmSet$chatThreadId(chatThreadId);
    }

    public void setMessage(String message) {
        realmSet$message(message);
    }

    public void setMessageId(String messageId) {
        realmSet$messageId(messageId);
    }

    public void setMessageType(String messageType) {
        realmSet$messageType(messageType);
    }

    /**
     * Writes isProcessed; the setter name drops the "is" prefix that the getter keeps.
     */
    public void setProcessed(boolean processed) {
        realmSet$isProcessed(processed);
    }

    public void setSenderId(String senderId) {
        realmSet$senderId(senderId);
    }

    public void setSubType(String subType) {
        realmSet$subType(subType);
    }

    public void setTimestamp(Long timestamp) {
        realmSet$timestamp(timestamp);
    }

    /**
     * Raw field accessors sit behind the public methods; a proxy subclass can override them to
     * redirect storage.
     */
    public String realmGet$chatThreadId() {
        return this.chatThreadId;
    }

    public void realmSet$chatThreadId(String str) {
        this.chatThreadId = str;
    }

    public boolean realmGet$isProcessed() {
        return this.isProcessed;
    }

    public void realmSet$isProcessed(boolean z) {
        this.isProcessed = z;
    }

    public String realmGet$message() {
        return this.message;
    }

    public void realmSet$message(String str) {
        this.message = str;
    }

    public String realmGet$messageId() {
        return this.messageId;
    }

    public void realmSet$messageId(String str) {
        this.messageId = str;
    }

    public String realmGet$messageType() {
        return this.messageType;
    }

    public void realmSet$messageType(String str) {
        this.messageType = str;
    }

    public String realmGet$senderId() {
        return this.senderId;
    }

    public void realmSet$senderId(String str) {
        this.senderId = str;
    }

    public String realmGet$subType() {
        return this.subType;
    }

    public void realmSet$subType(String str) {
        this.subType = str;
    }

    public Long realmGet$timestamp() {
        return this.timestamp;
    }

    public void realmSet$timestamp(Long l) {
        this.timestamp = l;
    }
}
