/*
 * Gson model with a place string and an active flag that go to and from JSON, plus a hint that
 * exists only in memory.
 */
package com.pelrovex.soulbook.profile.model;

import com.google.gson.annotations.SerializedName;

public class WorkPlaceEducation {

    /**
     * The transient modifier makes Gson skip this field in both directions, so hint only ever
     * holds a value set in code.
     */
    @SerializedName("hint")
    private transient String hint;
    @SerializedName("isActive")
    private boolean isActive;
    @SerializedName("where")
    private String where;

    public String getHint() {
        return hint;
    }

    public String getWhere() {
        return where;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setWhere(String where) {
        this.where = where;
    }
}
