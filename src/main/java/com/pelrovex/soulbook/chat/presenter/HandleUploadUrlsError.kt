/*
 * Passes the message entities whose upload URLs failed to the presenter's upload-media error
 * update.
 */
package com.pelrovex.soulbook.chat.presenter

import com.evrilor.chatsdk.messaging.roomdb.MessageEntity

internal suspend fun handleUploadUrlsError(
    presenter: ChatDetailPresenter,
    messageEntities: List<MessageEntity>
) {
    presenter.updateUploadMediaError(messageEntities)
}
