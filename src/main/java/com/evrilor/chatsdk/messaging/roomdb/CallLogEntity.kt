/*
 * Room entity that stores one call record in call_log_tbl, keyed by a string id. It holds start
 * and end timestamps as Long, the caller and callee ids with a profile snapshot for each, and
 * flags for read and scheduled deletion.
 */
package com.evrilor.chatsdk.messaging.roomdb

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The defaults let Kotlin generate a no-argument constructor, and the nullable string columns
 * start empty, not null.
 */
@Entity(tableName = "call_log_tbl")
data class CallLogEntity(
    @PrimaryKey
    @ColumnInfo(name = "id")
    var id: String = "",
    @ColumnInfo(name = "call_duration")
    var callDuration: String? = "",
    @ColumnInfo(name = "call_status")
    var callStatus: String? = "",
    @ColumnInfo(name = "call_type")
    var callType: String? = "",
    @ColumnInfo(name = "end_timestamp")
    var endTimeStamp: Long = 0,
    @ColumnInfo(name = "start_timestamp")
    var startTimeStamp: Long = 0,
    @ColumnInfo(name = "contact_id")
    var contactId: String? = "",
    @ColumnInfo(name = "to_id")
    var toId: String? = "",
    @ColumnInfo(name = "from_id")
    var fromId: String? = "",
    @ColumnInfo(name = "from_details")
    var fromCallLogDetails: CallLogProfileEntity? = null,
    @ColumnInfo(name = "to_details")
    var toCallLogDetails: CallLogProfileEntity? = null,
    @ColumnInfo(name = "isRead")
    var isRead: Boolean = false,
    @ColumnInfo(name = "isScheduledForDelete")
    var isScheduledForDelete: Boolean = false
) {
    /**
     * Profile snapshot for either end of a call, kept whole in the from_details or to_details
     * column instead of a table of its own, so Room can store it only through a type converter.
     */
    data class CallLogProfileEntity(
        @ColumnInfo(name = "id")
        var id: String? = "",
        @ColumnInfo(name = "name")
        var name: String? = "",
        @ColumnInfo(name = "profilePicture")
        var profilePicture: String? = "",
        @ColumnInfo(name = "connectStatus")
        var connectStatus: Int = 0
    )
}
