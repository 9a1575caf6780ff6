/*
 * Plain Gson model for one clip activity record, filled from JSON whose keys the @SerializedName
 * annotations give, with @Expose marking each field for an Expose-only Gson configuration. It
 * holds no logic: each getter returns its field as stored, and each setter overwrites it. Nothing
 * here converts the values, so time stays raw text, and a reaction object missing from the JSON
 * stays null.
 */
package com.selrario.app.database.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RealmClipsData {

    /**
     * The JSON key "actor" fills accountInfo, and the accessors getActor and setActor keep the
     * key's name rather than the field's.
     */
    @SerializedName("actor")
    @Expose
    private AccountInfo accountInfo;
    @SerializedName("elyClipData")
    @Expose
    private ElyClipData elyClipData;
    @SerializedName("foreign_id")
    @Expose
    private String foreignId;

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("object")
    @Expose
    private String object;

    @SerializedName("origin")
    @Expose
    private String origin;

    /**
     * The explicit null equals the default, so callers must handle this and reactionCounts being
     * absent when the JSON omits them.
     */
    @SerializedName("own_reactions")
    @Expose
    private OwnReactions ownReactions = null;

    @SerializedName("reaction_counts")
    @Expose
    private ReactionCounts reactionCounts = null;

    @SerializedName("target")
    @Expose
    private String target;

    /**
     * Kept as the raw JSON string; no parsing or time zone handling happens here.
     */
    @SerializedName("time")
    @Expose
    private String time;

    @SerializedName("verb")
    @Expose
    private String verb;

    public AccountInfo getActor() {
        return accountInfo;
    }

    public ElyClipData getElyClipData() {
        return elyClipData;
    }

    public String getForeignId() {
        return foreignId;
    }

    public String getId() {
        return id;
    }

    public String getObject() {
        return object;
    }

    public String getOrigin() {
        return origin;
    }

    public OwnReactions getOwnReactions() {
        return ownReactions;
    }

    public ReactionCounts getReactionCounts() {
        return reactionCounts;
    }

    public String getTarget() {
        return target;
    }

    public String getTime() {
        return time;
    }

    public String getVerb() {
        return verb;
    }

    public void setActor(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }

    public void setElyClipData(ElyClipData elyClipData) {
        this.elyClipData = elyClipData;
    }

    public void setForeignId(String foreignId) {
        this.foreignId = foreignId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setOwnReactions(OwnReactions ownReactions) {
        this.ownReactions = ownReactions;
    }

    public void setReactionCounts(ReactionCounts reactionCounts) {
        this.reactionCounts = reactionCounts;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setVerb(String verb) {
        this.verb = verb;
    }
}
