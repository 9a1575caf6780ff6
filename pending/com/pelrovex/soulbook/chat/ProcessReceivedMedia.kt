package com.pelrovex.soulbook.chat

import com.dorvavio.model.PreviewMedia
import com.evrilor.chatsdk.messaging.roomdb.relations.MessageAndContact
import kotlinx.coroutines.delay

/**
 * ThreadDetailFragment.processReceivedMedia:
 *
 * Converts each received PreviewMedia into a message via mediaToMessage(),
 * waiting 100 ms before each item, and submits the collected messages
 * with submitMessages() once all items are converted.
 */
suspend fun ThreadDetailFragment.processReceivedMedia(list: ArrayList<PreviewMedia>) {
    val fileList = ArrayList<MessageAndContact>()

    // Convert each media item to a message, one after another
    for (media in list) {
        // The wait comes before each item, so n items add at least n × 100 ms, e.g. 5 items take
        // 500 ms or more.
        delay(100)
        val contact = mediaToMessage(media)
        fileList.add(contact)
    }
    // Called once with every converted item, in the input order; an empty list still submits an
    // empty batch.
    submitMessages(fileList)
}
