/*
 * Holds one paged inbox stream with the last messages, built once per ViewModel and cached so
 * every call returns that flow.
 */
package com.pelrovex.soulbook.chat.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.evrilor.chatsdk.messaging.roomdb.InboxRepo
import com.evrilor.chatsdk.messaging.roomdb.relations.InboxContactLastMsg
import kotlinx.coroutines.flow.Flow

class InboxViewModel : ViewModel() {

    /**
     * With maxSize at Int.MAX_VALUE, loaded pages are never dropped. The next page of 500 is
     * requested within 50 items of the end.
     */
    private val inboxContactLastMsgs = Pager(
        config = PagingConfig(
            pageSize = 500,
            prefetchDistance = 50,
            enablePlaceholders = false,
            maxSize = Int.MAX_VALUE
        ),
        pagingSourceFactory = { InboxRepo.getAllInboxContactLastMsgs() }
    ).flow.cachedIn(viewModelScope)

    fun getInboxContactLastMsgs(): Flow<PagingData<InboxContactLastMsg>> =
        inboxContactLastMsgs
}
