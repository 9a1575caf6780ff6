/*
 * Defines string constants for message states and chat types in nested holder classes, each with a
 * singleton INSTANCE and a private constructor, plus static predicates that classify a state
 * string. isSent is the plain negation of isRecv, so any string outside the two received states
 * counts as sent, including null and unknown values. isGrp works the same way: anything other than
 * "chat" is treated as a group.
 */
package com.evrilor.chatsdk.messaging.data;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.text.StringsKt;

public final class ChatConstants {

    public static final class ReceivedMessageStates {
        public static final String RECEIVED = "received";
        /**
         * This differs from SentMessageStates.SEEN ("seen"), so a sent message marked seen is
         * never taken as received.
         */
        public static final String SEEN = "receivedseen";

        public static final ChatConstants.ReceivedMessageStates INSTANCE = new ChatConstants.ReceivedMessageStates();

        public static boolean isRecv(String state) {
            // The match is exact and case-sensitive: "receivedseen" gives true, while "Received"
            // or null gives false.
            return CollectionsKt.contains(SetsKt.setOf(new String[]{RECEIVED, SEEN}), state);
        }

        private ReceivedMessageStates() {
        }
    }

    public static final class SentMessageStates {
        public static final String SENT = "sent";
        public static final String DELIVERED = "delivered";
        public static final String SEEN = "seen";
        public static final String UPLOADING = "uploading";
        public static final String SENDING = "sending";

        public static final ChatConstants.SentMessageStates INSTANCE = new ChatConstants.SentMessageStates();

        public static boolean isSent(String state) {
            // For example, "seen", "sending" and null all give true here because none is in the
            // received set.
            return !ChatConstants.ReceivedMessageStates.INSTANCE.isRecv(state);
        }

        private SentMessageStates() {
        }
    }

    public static final class ChatType {
        public static final String CHAT = "chat";
        public static final String GROUP = "groupchat";

        public static final ChatConstants.ChatType INSTANCE = new ChatConstants.ChatType();

        public static boolean isGrp(String state) {
            // The comparison ignores case, so "CHAT" gives false and "groupchat" gives true; a
            // null state gives true.
            return !StringsKt.equals(state, "chat", true);
        }

        private ChatType() {
        }
    }

    public static final class AudioPlayedMessageStates {
        public static final String AUDIO_RECEIVED = "audio_received";
        public static final String AUDIO_PLAYED = "audio_played";

        public static final ChatConstants.AudioPlayedMessageStates INSTANCE = new ChatConstants.AudioPlayedMessageStates();

        private AudioPlayedMessageStates() {
        }
    }
}
