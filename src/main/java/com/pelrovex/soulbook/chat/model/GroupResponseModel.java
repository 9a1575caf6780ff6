/*
 * Holds a group-change reply as two read-only values, code and message, with getters only and no
 * logic of its own.
 */
package com.pelrovex.soulbook.chat.model;

/**
 * The chat server's answer to a group change: code 1 means it was applied, and message says why
 * when it was not.
 */
public class GroupResponseModel {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
