/*
 * Persists a list of message entities through MessageRepo in one bulk insert, suspending until it
 * returns.
 */
package com.pelrovex.soulbook.chat.presenter

import com.evrilor.chatsdk.messaging.roomdb.MessageEntity
import com.evrilor.chatsdk.messaging.roomdb.MessageRepo

internal suspend fun ChatDetailPresenter.insertUploadMediaErrors(mediaErrorList: MutableList<MessageEntity>) {
    MessageRepo.insertMessageEntityList(mediaErrorList)
}
