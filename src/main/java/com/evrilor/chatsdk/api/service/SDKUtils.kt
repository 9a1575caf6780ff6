/*
 * Shared helpers for the chat SDK, kept in a companion object so they are called without an
 * instance. They read XMPP connection state from XMPPClient, turn JSON date strings into UTC Dates
 * by trying patterns in turn, build server-adjusted timestamps through Utils, classify call
 * messages, and check JSON syntax with android.util.JsonReader.
 */
package com.evrilor.chatsdk.api.service

import android.util.JsonReader
import android.util.JsonToken
import android.util.Log

import com.evrilor.chatsdk.mam.utils.Utils
import com.evrilor.chatsdk.messaging.roomdb.MessageEntity
import com.evrilor.chatsdk.messaging.roomdb.relations.MessageAndContact
import com.evrilor.chatsdk.xmpp.XMPPClient
import com.evrilor.chatsdk.xmpp.service.BlockingService

import java.io.IOException
import java.io.Reader
import java.io.StringReader
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

import org.apache.commons.lang3.StringUtils

class SDKUtils {
    companion object {
        var appVersionDetails: String = ""

        /**
         * Needs both connected and authenticated; a missing client or connection makes the
         * comparison false, and any exception is printed and also gives false.
         */
        fun isXmppConnected(): Boolean {
            try {
                val status = XMPPClient.getInstance()?.connection?.isConnected == true && XMPPClient.getInstance()?.connection?.isAuthenticated == true
                Log.e("Connection Result", "xmpp connected - $status")
                return XMPPClient.getInstance()?.connection?.isConnected == true && XMPPClient.getInstance()?.connection?.isAuthenticated == true
            }catch (e: Exception){
                e.printStackTrace()
            }
            return false
        }

        /**
         * Unlike isXmppConnected, authentication is not checked, so a connected but
         * unauthenticated session still gives true.
         */
        fun isConnected(): Boolean {
            try {
                return XMPPClient.getInstance()?.connection?.isConnected == true
            }catch (e: Exception){
                e.printStackTrace()
            }

            return false
        }

        @Throws(ParseException::class)
        private fun parse(stringValue: String, pattern: String?): Date {
            // A new formatter is made on each call and set to UTC, so a string with no zone part
            // is read as UTC and not in the device zone.
            val sdf = SimpleDateFormat(pattern)
            sdf.timeZone = TimeZone.getTimeZone("UTC")
            return sdf.parse(stringValue)
        }

        /**
         * Surrounding double quotes are stripped, then the patterns are tried in array order and
         * the first that parses wins; a value with no milliseconds and a literal Z fails the first
         * pattern and is taken by the second. Null comes back only when every pattern and the
         * fallback fail.
         */
        fun parseDate(stringValue: String): Date? {
            //JSON dates are of the form "2011-07-10T08:30:00Z" or "2011-07-10T08:30:00+02:00".
            val patterns = arrayOf(
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                "yyyy-MM-dd'T'HH:mm:ss'Z'",
                "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ",
                "yyyy-MM-dd'T'HH:mm:ssZ"
            )

            val defaultPattern = "yyyy-MM-dd'T'HH:mm:ss"

            val trimString = StringUtils.strip(stringValue, "\"")
            var i = 0
            while (i < patterns.size) {
                try {
                    return parse(trimString, patterns[i])
                } catch (e: ParseException) {
                }
                i++
            }

            try {
                // Fallback for zone forms none of the patterns accept: the first 19 characters, as
                // in "2011-07-10T08:30:00", are read as UTC. Input shorter than 19 characters
                // gives null.
                val substring = trimString.substring(0, 19)
                return parse(substring, defaultPattern)
            } catch (e: ParseException) {
            } catch (e: StringIndexOutOfBoundsException) {
            }
            return null
        }

        /**
         * Returns the text before the first '@', so "u1@host/res" gives "u1"; a value with no '@'
         * comes back whole, and null or empty gives "".
         */
        fun getBareJid(jid: String?): String {
            var bareJid = ""

            //Parse bareJid from user jid
            if (jid != null && jid.isNotEmpty()) {
                val jidArr = jid.split("@")

                bareJid = jidArr[0]
            }

            return bareJid
        }


        val presenceService get() = PresenceService.getInstance()

        val blockingService get() = BlockingService.getInstance()

        /**
         * Computed on every read from the current device time passed through
         * Utils.calcUtcTsMsFromServerTimeDiff, so each access gives a fresh Date.
         */
        val senderTimeStamp: Date
            get() {
                val tsUtc = Utils.calcUtcTsMsFromServerTimeDiff(System.currentTimeMillis());
                return Date(tsUtc)
        }

        /**
         * The property getter above already compiles to getSenderTimeStamp, so this function gets
         * another JVM name; Java callers reach it as senderTimeStampDate.
         */
        @JvmName("senderTimeStampDate")
        fun getSenderTimeStamp(): Date = senderTimeStamp

        fun setDebugLog(LABEL: String?, message: String?) {}

        /**
         * Counts decimal digits: 1234567890123 gives 13 and 1234567890 gives 10, while null, zero
         * and negative values give 0.
         */
        fun getTimeStampCount(ts: Long?): Long {
            val count: Long = if (ts != null && ts > 0) {
                ts.toString().length.toLong()
            } else {
                0
            }

            return count
        }

        /**
         * Same adjustment as senderTimeStamp, applied to a caller-supplied millisecond value.
         */
        fun getDiffTimestamp(ts: Long): Long {
            return Utils.calcUtcTsMsFromServerTimeDiff(ts)
        }



        // Call Messages
        fun isCallMessage(message: MessageEntity?): Boolean {
            // Only the type strings "missedCall" and "missedVideoCall" count; null gives false.
            if (message != null && (message.type == "missedCall" || message.type == "missedVideoCall")) {
                return true
            }

            return false
        }

        fun isMissedCallMessage(message: MessageEntity?): Boolean {
            // Adds to isCallMessage the rule that the sender equals XMPPClient.USER.
            if (message != null && (isCallMessage(message)) && message.sender == XMPPClient.USER) {
                return true
            }

            return false
        }

        fun getSenderId(messageAndContact: MessageAndContact): String? {
            return messageAndContact.message.sender
        }

        /**
         * Null or empty input gives false without reading; otherwise the string goes through a
         * StringReader and a JsonReader to the token walk below.
         */
        @Throws(IOException::class)
        fun isJsonValid(json: String?): Boolean {
            return if (json.isNullOrEmpty()) {
                false
            } else {
                isJsonValid(StringReader(json))
            }
        }

        @Throws(IOException::class)
        private fun isJsonValid(`in`: Reader?): Boolean {
            return isJsonValid(JsonReader(`in`))
        }

        /**
         * Each token is consumed in turn, with arrays and objects opened and closed and names and
         * scalars skipped, so the reader itself checks nesting and syntax. Reaching END_DOCUMENT
         * gives true, and any exception the reader throws gives false.
         */
        @Throws(IOException::class)
        private fun isJsonValid(reader: JsonReader): Boolean {
            try {
                while (true) {
                    val token = reader.peek()
                    when (token) {
                        JsonToken.END_DOCUMENT -> return true
                        JsonToken.BEGIN_ARRAY -> reader.beginArray()
                        JsonToken.END_ARRAY -> reader.endArray()
                        JsonToken.BEGIN_OBJECT -> reader.beginObject()
                        JsonToken.END_OBJECT -> reader.endObject()
                        JsonToken.NAME -> reader.nextName()
                        JsonToken.STRING, JsonToken.NUMBER, JsonToken.BOOLEAN, JsonToken.NULL -> reader.skipValue()
                        null -> return true
                        else -> throw AssertionError(token)
                    }
                }
            } catch (ex: Exception) {
                // malformed JSON
            }
            return false
        }
    }

}
