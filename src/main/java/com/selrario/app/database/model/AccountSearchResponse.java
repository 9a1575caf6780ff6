/*
 * Gson mapping for an account search reply: the matching channel profiles and a flag telling
 * whether more results are available.
 */
package com.selrario.app.database.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AccountSearchResponse {

    /**
     * Stays null until Gson fills it or setAccounts is called.
     */
    @SerializedName("accounts")
    @Expose
    private List<ChannelProfileData> accounts = null;
    /**
     * Boxed, so it is null when the JSON has no moreData field.
     */
    @SerializedName("moreData")
    @Expose
    private Boolean moreData;

    public List<ChannelProfileData> getAccounts() {
        return accounts;
    }

    public Boolean getMoreData() {
        return moreData;
    }

    public void setAccounts(List<ChannelProfileData> accounts) {
        this.accounts = accounts;
    }

    public void setMoreData(Boolean moreData) {
        this.moreData = moreData;
    }

}
