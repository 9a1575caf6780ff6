/*
 * A suspend extension on ThreadDetailFragment that only calls its refreshThread.
 */
package com.pelrovex.soulbook.chat

private suspend fun ThreadDetailFragment.fetchLatestReadMsgAndLoadData() {
    refreshThread()
  }
