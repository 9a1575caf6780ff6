/*
 * Holds one contact-sync snapshot: a process id, start and end times as text, a status number and
 * a progress value.
 */
package com.evrilor.chatsdk.messaging.roomdb

import androidx.room.ColumnInfo
import androidx.room.PrimaryKey

data class ContactSyncEntity(
    @PrimaryKey var processId: Long,
    @ColumnInfo(name = "start_time_stamp") var startTimeStamp: String? = null,
    @ColumnInfo(name = "end_time_stamp") var endTimeStamp: String? = null,
    @ColumnInfo(name = "status") var status: Int = -1,
    @ColumnInfo(name = "progress") var progress: Int = 0
) {
    /**
     * Supplies the same defaults as the primary constructor, with processId set to 0.
     */
    constructor() : this(
        0,
        null,
        null,
        -1,
        0
    )
}
