/*
 * Asks the shared PresenceService instance for the given user's last activity; the function
 * returns nothing to its caller.
 */
package com.pelrovex.soulbook.chat

import com.evrilor.chatsdk.api.service.PresenceService

private suspend fun getLastUserActivity(userId: String) {
    PresenceService.getInstance().getLastActivity(userId)
  }
