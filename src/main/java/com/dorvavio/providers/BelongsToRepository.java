/*
 * Realm repository for CommunityBelongsTo records, keyed on "id", using only the shared base
 * behavior.
 */
package com.dorvavio.providers;

import com.dorvavio.model.CommunityBelongsTo;

public class BelongsToRepository extends ContentProvider<CommunityBelongsTo> {
    public BelongsToRepository() {
        super(CommunityBelongsTo.class, "id");
    }
}
