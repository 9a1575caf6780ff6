/*
 * Gson fills code and message by their JSON names, and a response without them leaves 0 and null.
 */
package com.pelrovex.soulbook.base;

import com.google.gson.annotations.SerializedName;

/**
 * Code and message of an API response; a positive code is an error code.
 */
public class BaseModel {

    @SerializedName("code")
    private int code;

    @SerializedName("message")
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * So 0 and negative codes, a missing code included, count as no error.
     */
    public boolean hasErrorCode() {
        return code > 0;
    }
}
