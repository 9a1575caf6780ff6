/*
 * Lists and deletes pending_marker_tbl rows. With no Continuation, both calls block the calling
 * thread.
 */
package com.evrilor.chatsdk.messaging.roomdb;

import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

@Dao
public interface PendingMarkerDao extends BaseDao<PendingMarker> {
    @Query("SELECT * FROM `pending_marker_tbl`")
    List<PendingMarker> getAllPendingMarkers();

    @Query("DELETE FROM `pending_marker_tbl` where stanzaId=:id")
    void deletePendingMarker(String id);
}
