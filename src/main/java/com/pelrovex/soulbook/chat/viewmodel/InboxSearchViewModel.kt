/*
 * Supplies the paged streams behind inbox search: contacts matched by name, the whole inbox,
 * messages matched by key and phone contacts matched by name. Each method builds a new Pager whose
 * source factory queries a repository. It caches that flow in viewModelScope, so collectors share
 * loaded pages until the ViewModel is cleared. Calling a method again, for example with a new key,
 * creates a separate pager and cache.
 */
package com.pelrovex.soulbook.chat.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.evrilor.chatsdk.messaging.roomdb.InboxRepo
import com.evrilor.chatsdk.messaging.roomdb.MessageRepo
import com.evrilor.chatsdk.messaging.roomdb.PhoneContactEntity
import com.evrilor.chatsdk.messaging.roomdb.PhoneContactRepo
import com.evrilor.chatsdk.messaging.roomdb.relations.InboxContactLastMsg
import com.evrilor.chatsdk.messaging.roomdb.relations.MessageContactInbox
import kotlinx.coroutines.flow.Flow

class InboxSearchViewModel : ViewModel() {

    /**
     * The factory runs again whenever the pager needs a fresh source, such as after invalidation,
     * and each new source reuses the captured searchKey.
     */
    fun getDorvavioContacts(searchKey: String): Flow<PagingData<PhoneContactEntity>> =
        Pager(
            config = PagingConfig(pageSize = 500),
            pagingSourceFactory = {
                PhoneContactRepo.instance.getAllContactsByName(
                    searchKey,
                    3
                )
            }
        ).flow.cachedIn(viewModelScope)

    fun getInboxItems(): Flow<PagingData<InboxContactLastMsg>> =
        Pager(
            config = PagingConfig(pageSize = 500),
            pagingSourceFactory = { InboxRepo.getAllInboxContactLastMsgs() }
        ).flow.cachedIn(viewModelScope)

    /**
     * Messages load five per page, far fewer than the 500 per page used for the contact and inbox
     * lists.
     */
    fun getMessages(searchKey: String): Flow<PagingData<MessageContactInbox>> =
        Pager(
            config = PagingConfig(pageSize = 5),
            pagingSourceFactory = {
                MessageRepo.getMessagesByKey(
                    searchKey
                )
            }
        ).flow.cachedIn(viewModelScope)

    fun getPhoneContacts(searchKey: String): Flow<PagingData<PhoneContactEntity>> =
        Pager(
            config = PagingConfig(pageSize = 500),
            pagingSourceFactory = {
                PhoneContactRepo.instance.getPhoneContactsByName(
                    searchKey
                )
            }
        ).flow.cachedIn(viewModelScope)
}
