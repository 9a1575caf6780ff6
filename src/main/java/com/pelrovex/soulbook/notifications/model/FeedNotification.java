/*
 * Gson model for one feed notification, with a timestamp string, a source id, a numeric type and
 * two loosely typed parameters. Getters and setters only expose these fields.
 */
package com.pelrovex.soulbook.notifications.model;

import com.google.gson.annotations.SerializedName;
import com.pelrovex.soulbook.base.BaseModel;

public class FeedNotification extends BaseModel {

    /**
     * Gson matches these keys exactly as written, so the Java field names can change without
     * changing the JSON.
     */
    @SerializedName("occuredAt")
    private String occuredAt;
    /**
     * Declared as Object, so Gson fills it with whatever JSON value arrives, such as a string,
     * number, map or list.
     */
    @SerializedName("param1")
    private Object param1;
    @SerializedName("param2")
    private Object param2;
    @SerializedName("sourceId")
    private String sourceId;
    @SerializedName("type")
    private Integer type;

    public String getOccuredAt() {
        return occuredAt;
    }

    public Object getParam1() {
        return param1;
    }

    public Object getParam2() {
        return param2;
    }

    public String getSourceId() {
        return sourceId;
    }

    public Integer getType() {
        return type;
    }

    public void setOccuredAt(String occuredAt) {
        this.occuredAt = occuredAt;
    }

    public void setParam1(Object param1) {
        this.param1 = param1;
    }

    /**
     * Takes a String although the field and getParam2 use Object.
     */
    public void setParam2(String param2) {
        this.param2 = param2;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
