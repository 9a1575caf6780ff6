/*
 * Immutable wrapper for one integer label id, set once in the constructor and only read
 * afterwards.
 */
package com.evrilor.chatsdk.messaging.database.model;

/**
 * One inbox label attached to a chat thread, by its numeric id.
 */
public class LabelId {
    private final int labelId;

    public LabelId(int labelId) {
        this.labelId = labelId;
    }

    public int getLabelId() {
        return labelId;
    }
}
