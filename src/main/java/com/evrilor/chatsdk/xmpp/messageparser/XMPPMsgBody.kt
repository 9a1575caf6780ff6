/*
 * Holds message body fields, all nullable and defaulting to null except origin, which is filled
 * from Utils.getDeviceDetails() at construction.
 */
package com.evrilor.chatsdk.xmpp.messageparser

import com.evrilor.chatsdk.api.Utils

data class XMPPMsgBody(
    var id: String? = null,
    var senderName: String? = null,
    var ver: Int? = null,
    var isFwd: Boolean? = null,
    var type: String? = null,
    var info: XMPPInfoModel? = null,
    var reply: ReplyHintData? = null,
    var origin: String? = Utils.getDeviceDetails()
)
