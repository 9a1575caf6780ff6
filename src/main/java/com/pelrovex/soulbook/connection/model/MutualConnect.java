/*
 * Gson-mapped holder pairing a userId with a string array read from the mutualConnects JSON key.
 * It only has getters and setters and no logic, so a missing key leaves its field null.
 */
package com.pelrovex.soulbook.connection.model;

import com.google.gson.annotations.SerializedName;

public class MutualConnect {

    @SerializedName("userId")
    private String userId;

    @SerializedName("mutualConnects")
    private String[] mutualConnects;


    public String[] getMutualConnects() {
        return mutualConnects;
    }

    public String getUserId() {
        return userId;
    }

    public void setMutualConnects(String[] mutualConnects) {
        this.mutualConnects = mutualConnects;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
