/*
 * Holds one education entry, whether it is active and where, as a Serializable value that Gson
 * fills from the isActive and where keys. Equality and hashing cover both fields.
 */
package com.dorvavio.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Education implements Serializable {
    @SerializedName("isActive")
    private Boolean isActive = null;
    @SerializedName("where")
    private String where = null;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Education education = (Education) o;

        // Null-safe: two nulls count as equal.
        if (isActive != null ? !isActive.equals(education.isActive) : education.isActive != null) {
            return false;
        }
        return where != null ? where.equals(education.where) : education.where == null;
    }

    @Override
    public int hashCode() {
        // The hash starts at 527 (17 times 31) and folds in each field with 31; with both fields
        // null the result is 31 × 527 = 16337.
        int result = 527 + (isActive != null ? isActive.hashCode() : 0);
        result = 31 * result + (where != null ? where.hashCode() : 0);
        return result;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public String getWhere() {
        return where;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public void setWhere(String where) {
        this.where = where;
    }
}
