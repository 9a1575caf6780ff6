/*
 * Carries the server's answer to whether an identity exists, as a nullable Boolean read from
 * "isExist", with equals and hashCode based on that value.
 */
package com.dorvavio.model;

import com.google.gson.annotations.SerializedName;

public class IdentityExistResponseModel {
    @SerializedName("isExist")
    private Boolean isExist = null;


    public Boolean getIsExist() {
        return isExist;
    }

    public void setIsExist(Boolean isExist) {
        this.isExist = isExist;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        IdentityExistResponseModel identityExistResponse = (IdentityExistResponseModel) o;
        return (this.isExist == null ? identityExistResponse.isExist == null : this.isExist.equals(identityExistResponse.isExist));
    }

    @Override
    public int hashCode() {
        int result = 17;
        // The seed 17 times 31 plus the flag's hash, or plus 0 for null, gives 527 when the flag
        // is null, so two instances with null flags are equal and hash alike.
        result = 31 * result + (this.isExist == null ? 0 : this.isExist.hashCode());
        return result;
    }
}
