package com.pelrovex.soulbook.chat

import com.google.gson.Gson
import com.evrilor.chatsdk.messaging.roomdb.MessageRepo
import com.evrilor.chatsdk.messaging.roomdb.relations.MessageAndContact
import com.evrilor.chatsdk.xmpp.messageparser.ReplyHintData
import com.pelrovex.soulbook.chat.utils.ChatWrapUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * EXTENSION FUNCTION TO HANDLE REPLY CLICK ACTIONS IN THREADDETAILFRAGMENT
 *
 * Purpose:
 * Fetches the replied-to message and parses the reply hint data of a reply message
 *
 * Reply hint formats:
 * 1. msgVer = 0: custom hint format parsed by ChatWrapUtils
 * 2. Any other msgVer: JSON parsed with Gson
 *
 * This Function:
 * @param contact The message containing the reply information
 * @param unit ThreadDetailFragment to update UI with reply hint context
 *
 * Flow:
 * - Retrieves the original message being replied to
 * - Parses reply hint data based on message version
 * - Shows the reply hint on the main thread
 */
suspend fun replyClickLoad(contact: MessageAndContact, unit:ThreadDetailFragment){
    // STEP 1: Retrieve the original message being replied to
    // Uses replyToMessageId to fetch the message from local database

    val reply = contact.message.replyToMessageId?.let {
        // Null when the message has no replyToMessageId; parsing below still runs and the hint is
        // shown with a null reply.
        MessageRepo.getMessageById(it)
    }

    // STEP 2: Parse reply hint data based on message version
    val replyHintData = if (contact.message.msgVer == 0){
        // Custom hint format, decoded with the sender of the replied-to message
        ChatWrapUtils().parseReplyHint(reply?.message?.sender,contact.message.replyToHint)
    } else{
        // JSON hint format
        Gson().fromJson(contact.message.replyToHint, ReplyHintData::class.java)
    }
    // showReplyHintFor touches fragment UI, so it runs on Main after the lookup and parsing
    // finish.
    withContext(Dispatchers.Main){
        unit.showReplyHintFor(reply,replyHintData)
    }
}
