/*
 * Room row in rmam_state keeping a nullable timestamp tr and completion flag per id.
 */
package com.evrilor.chatsdk.messaging.roomdb

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity("rmam_state")
data class RMamStateEntity(

    @PrimaryKey(autoGenerate = false)
    var id: String = "",
    var tr: Long?,
    val completed: Boolean?

    ) {
    private fun _getDate(): Date? {
        // The local copy lets the mutable var be smart-cast to non-null.
        val tr = tr
        return if (tr != null) {
            Date(tr)
        } else null
    }

    override fun toString(): String {
        return "RMamStateEntity(id='$id', completed=$completed, tr=${_getDate()})"
    }

}
