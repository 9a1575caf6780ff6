/*
 * Gson mapping for a label change: a numeric label id with lists of conversation ids under
 * addConversations and removeConversations.
 */
package com.pelrovex.soulbook.chat.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InboxLabel {

    @SerializedName("addConversations")
    @Expose
    private List<String> addConversations;
    /**
     * A primitive int, so a payload without "id" leaves it at 0, while missing lists stay null.
     */
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("removeConversations")
    @Expose
    private List<String> removeConversations;

    public List<String> getAddConversations() {
        return addConversations;
    }

    public int getId() {
        return id;
    }

    public List<String> getRemoveConversations() {
        return removeConversations;
    }

    public void setAddConversations(List<String> addConversations) {
        this.addConversations = addConversations;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRemoveConversations(List<String> removeConversations) {
        this.removeConversations = removeConversations;
    }
}
