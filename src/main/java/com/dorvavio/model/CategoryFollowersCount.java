/*
 * Pairs an id string with a boxed Integer count, both null until set or filled by Gson, with
 * value-based equals and hashCode over the two.
 */
package com.dorvavio.model;

import com.google.gson.annotations.SerializedName;

public class CategoryFollowersCount {
    @SerializedName("count")
    private Integer count = null;
    @SerializedName("id")
    private String id = null;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CategoryFollowersCount count = (CategoryFollowersCount) o;
        // The local variable named count shadows the field, so this.count is the field and
        // count.count is the other object's value.
        if ((id == null ? count.id != null : !id.equals(count.id)) || (this.count == null ? count.count != null : !this.count.equals(count.count))) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = 17;
        // id is hashed before count, the reverse of declaration order; equal objects still get
        // equal hashes.
        result = 31 * result + (id == null ? 0 : id.hashCode());
        result = 31 * result + (count == null ? 0 : count.hashCode());
        return result;
    }

    public Integer getCount() {
        return count;
    }

    public String getId() {
        return id;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setId(String id) {
        this.id = id;
    }
}
