/*
 * Room table row for an instruction message, built from a MessageModel and carrying an
 * is_processed flag that the instructions query filters on.
 */
package com.evrilor.chatsdk.messaging.roomdb

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.evrilor.chatsdk.messaging.database.model.MessageModel

@Entity(tableName = "instructions")
class InstructionEntity(
    @PrimaryKey @ColumnInfo(name = "message_id") var messageId: String = "",
    var message: String? = "",
    @ColumnInfo(name = "message_type") var messageType: String? = "",
    @ColumnInfo(name = "sub_type") var subType: String? = "",
    @ColumnInfo(name = "sender") var sender: String? = "",
    @ColumnInfo(name = "is_processed") var isProcessed: Boolean? = false,
    @ColumnInfo(name = "thread_id") var threadId: String? = "",
    var timestamp: Long? = 0L,
) {
    companion object {
        @JvmStatic
        fun from(msgModel: MessageModel): InstructionEntity {
            return InstructionEntity(
                msgModel.msgId, msgModel.msg, msgModel.type, msgModel.subType,
                msgModel.sender, false, msgModel.threadTitle, msgModel.timestamp
            )
        }
    }
}
