/*
 * Holds a list of blocked user ids that Gson reads from either the blockedUsers or the blockedBy
 * key, with idsList as a second source that getIds copies into ids on first access. Equality and
 * hashing depend on the ids field alone.
 */
package com.dorvavio.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BlockedConnects {
    @SerializedName(value = "blockedUsers", alternate = "blockedBy")
    private List<String> ids = null;
    private String id = null;
    private List<String> idsList = null;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        BlockedConnects that = (BlockedConnects) o;

        // equals and hashCode read the ids field directly, so an object with only idsList set
        // still has null ids until getIds fills it.
        return ids != null ? ids.equals(that.ids) : that.ids == null;
    }

    /**
     * When ids is null, builds it once from idsList and caches it; a null idsList here yields
     * an empty list.
     */
    public List<String> getIds() {
        if ( ids == null ){
            ids = new ArrayList<>();
            if ( idsList != null ){
                for ( String id:idsList){
                    ids.add(id);
                }
            }
        }
        return ids;
    }

    @Override
    public int hashCode() {
        // 527 is 17 times 31; null ids gives 527.
        return 527 + (ids != null ? ids.hashCode() : 0);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIds(List<String> ids) {
        this.ids = ids;
    }
}
