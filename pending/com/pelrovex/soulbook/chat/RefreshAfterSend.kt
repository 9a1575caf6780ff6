/*
 * After a send, calls refreshThread2 and then refreshGroupInfo, in that order.
 */
package com.pelrovex.soulbook.chat

private suspend fun ThreadDetailFragment.refreshAfterSend() {
    refreshThread2()
    refreshGroupInfo()
  }
