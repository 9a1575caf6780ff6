/*
 * Room row in fmam_state, keyed by a string id, with an optional epoch-millisecond value tf that
 * toString prints as a Date, or null.
 */
package com.evrilor.chatsdk.messaging.roomdb

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity(tableName = "fmam_state")
data class FMamStateEntity(
    @PrimaryKey(autoGenerate = false)
    var id: String = "",
    var tf: Long?
){
    private fun _getDate(): Date? {
        return tf?.let { Date(it) }
    }

    override fun toString(): String {
        return "FMamStateEntity(id='$id', tf=${_getDate()})"
    }
}
