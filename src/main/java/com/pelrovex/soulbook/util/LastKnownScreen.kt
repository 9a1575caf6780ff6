/*
 * Remembers which top-level screen the user last saw and reopens it. Each SCREEN object maps to a
 * fixed string, and saveScreen writes that string to preferences under lastScreenKey.
 * getLastScreen reads the string back into an object, and restoreLastScreen turns it into an
 * activity launch. That launch happens directly, through SoulBookApplication.openInboxInNewTask or
 * through ActivityStarter. Until something is saved, a restore opens the plain inbox.
 */
package com.pelrovex.soulbook.util

import android.app.Activity
import android.content.Intent
import com.pelrovex.soulbook.SoulBookApplication
import com.pelrovex.soulbook.bots.BotsInboxActivity
import com.pelrovex.soulbook.calllog.CallLogActivity
import com.pelrovex.soulbook.chat.InboxActivity
import com.pelrovex.soulbook.constants.ScreenName
import com.pelrovex.soulbook.settings.settings.SettingsActivity

class LastKnownScreen {

    /**
     * Starts InboxActivity in the caller's task and passes the INBOX screen name as the
     * SCREEN_NAME extra.
     */
    private fun openInbox(context: Activity) {
        val intent = Intent(context, InboxActivity::class.java)
        intent.putExtra("SCREEN_NAME", ScreenName.INBOX.name)
        context.startActivity(intent)
    }

    fun getDefaultScreen(): ScreenName {
        return ScreenName.INBOX
    }

    /**
     * Only the serialize() string is stored, so changing one of these values leaves previously
     * saved entries unrecognised.
     */
    interface SCREEN {
        fun serialize(): String
    }

    private var lastScreenKey = "lastScreenSeen"
    private var lastChatKey = "lastKnownChatScreen"
    object WORKINBOX : SCREEN {
        override fun serialize(): String {
            return "worInbox"
        }
    }

    object CHAT : SCREEN {
        override fun serialize(): String {
            return "chat"
        }
    }

    object OTHERINBOX : SCREEN {
        override fun serialize(): String {
            return "otherInbox"
        }
    }

    object CLIPS : SCREEN {
        override fun serialize(): String {
            return "clips"
        }
    }

    object EXPLORE : SCREEN {
        override fun serialize(): String {
            return "explore"
        }
    }

    object VOICE : SCREEN {
        override fun serialize(): String {
            return "voice"
        }
    }

    object Calls : SCREEN {
        @JvmField
        val instance = this

        override fun serialize(): String {
            return "calls"
        }
    }

    object BOTS : SCREEN {
        override fun serialize(): String {
            return "bots"
        }
    }
    object SETTINGS : SCREEN {
        @JvmField
        val instance = this

        override fun serialize(): String {
            return "voice"
        }
    }


    /**
     * Compares the stored string with each known value in turn and returns the first match; a
     * missing or unmatched value falls back to CHAT.
     */
    fun getLastScreen(): SCREEN {
        val lastScreen: String? = SharedPreferenceUtil.getInstance2().getString(lastScreenKey)
        if (lastScreen != null) {
            if (lastScreen == WORKINBOX.serialize())
                return WORKINBOX
            if (lastScreen == OTHERINBOX.serialize())
                return OTHERINBOX
            if (lastScreen == CHAT.serialize())
                return CHAT
            if (lastScreen == CLIPS.serialize())
                return CLIPS
            if (lastScreen == EXPLORE.serialize())
                return EXPLORE
            if (lastScreen == Calls.serialize())
                return Calls
            if (lastScreen == BOTS.serialize())
                return BOTS
            if (lastScreen == VOICE.serialize())
                return VOICE
            if (lastScreen == SETTINGS.serialize())
                return SETTINGS
        }
        return CHAT
    }

    /**
     * Opens the plain inbox and records CHAT, so the next restore lands there as well.
     */
    fun resetToChat(context: Activity) {

        SharedPreferenceUtil.getInstance2().getString(lastChatKey)
        openInbox(context)
        saveScreen(CHAT)

    }

    /**
     * A missing value opens the inbox; stored values with no branch here, such as clips or
     * explore, start nothing and leave the caller where it is.
     */
    fun restoreLastScreen(context: Activity) {
        val lastScreen: String? = SharedPreferenceUtil.getInstance2().getString(lastScreenKey)
        if (lastScreen != null) {
            if (lastScreen == CHAT.serialize())
                openInbox(context)
            else if (lastScreen == WORKINBOX.serialize()) {
                // Work and other inboxes are opened through the application's openInboxInNewTask,
                // selected by their ScreenName.
                SoulBookApplication.getInstance().openInboxInNewTask(context, ScreenName.WORK_INBOX, null, false)
            } else if (lastScreen == OTHERINBOX.serialize()) {
                SoulBookApplication.getInstance().openInboxInNewTask(context, ScreenName.OTHER_INBOX, null, false)
            }else if(lastScreen== Calls.serialize()){
                with(ActivityStarter(context)){
                    startScreenWithFlags(CallLogActivity::class.java)
                }
            }else if(lastScreen==BOTS.serialize()){
                with(ActivityStarter(context)){
                    startScreenWithFlags(BotsInboxActivity::class.java)
                }
            }else if(lastScreen== SETTINGS.serialize()){
                with(ActivityStarter(context)){
                    startScreenWithFlags(SettingsActivity::class.java)
                }
            }
        } else {
            openInbox(context)
        }
    }

    /**
     * Overwrites the single stored value, so only the most recently saved screen is kept.
     */
    fun saveScreen(value: SCREEN) {
        SharedPreferenceUtil.getInstance2().putString(lastScreenKey, value.serialize())
    }


}
