package com.evrilor.chatsdk.messaging.roomdb

/**
 * Every property is a var with a default, so an instance can be built with no arguments and filled
 * in field by field. Most values are nullable with a null default, so an unset field reads back as
 * null rather than an empty value. The exceptions are msgVer, which starts at 0 although its type
 * still allows null, and selraRioProgress, a non-null Long starting at 0. Because this is a data
 * class, equals, hashCode and copy cover all of these fields, including isSelected, percentage and
 * the audio-cast playback flags, and the members and deletedMsgIds lists.
 */
data class OldMessageModel(var messageId: String? = null,
                           var type: String? = null,
                           var message: String? = null,
                           var additionalInfo: String? = null,
                           var timestamp: Long? = null,
                           var state: String? = null,
                           var threadTitle: String? = null,
                           var caption: String? = null,
                           var isForwarded: Boolean? = null,
                           var forwardedMessageId: String? = null,
                           var forwardedMessageSender: String? = null,
                           var isReply: Boolean? = null,
                           var replyToMessageId: String? = null,
                           var replyToMessageType: String? = null,
                           var replyToHint: String? = null,
                           var isPost: Boolean? = null,
                           var postId: String? = null,
                           var postCreator: String? = null,
                           var filePath: String? = null,
                           var senderName: String? = null,
                           var senderImage: String? = null,
                           var sender: String? = null,
                           var receiverName: String? = null,
                           var receiverImage: String? = null,
                           var groupName: String? = null,
                           var groupImage: String? = null,
                           var postText: String? = null,
                           var subType: String? = null,
                           var mediaThumbnail: String? = null,
                           var storyInfoDetail: String? = null,
                           var audioPlayedState: String? = null,
                           var members: List<GroupMemberModel>? = null,
                           var deletedMsgIds: List<String>? = null,
                           var oldGroupName: String? = null,
                           var useContact: Boolean? = null,
                           var msgVer: Int? = 0,
                           var isSelected: Boolean? = null,
                           var percentage: Int? = null,
                           var mediaState: Int? = null,
                           var messageType: String? = null,
                           var description: String? = null,
                           var groupType: Int? = null,
                           var selraRioProgress: Long = 0,
                           var isSelraRioPlaying: Boolean? = null,
                           var isSelraRioBuffering: Boolean? = null,
                           var deletedBy: String? = null
)
