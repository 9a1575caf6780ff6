/*
 * Keeps per-id state records in a Room table. getElseCreate reads a record by id and, if none
 * exists, writes the supplied default and returns it. Every write goes through upsert, which
 * launches an IO coroutine per id and first cancels any write still pending for that id. The
 * companion uses its own lazily fetched DAO for the bulk mark, while each instance fetches its DAO
 * when it is constructed.
 */
package com.evrilor.chatsdk.messaging.roomdb

import com.evrilor.chatsdk.api.service.SDKManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RMamStateRepo {

    companion object {

        private val rMamStateDao: RMamStateDao by lazy {
            SDKManager.getInstance().roomDBInstance.rmamStateDao()
        }

        suspend fun markAllThreadLevelIncomplete() {
            rMamStateDao.markAllThreadLevelIncomplete()
        }
    }

    private val rMamStateDao: RMamStateDao =
        SDKManager.getInstance().roomDBInstance.rmamStateDao()

    /**
     * When no record exists, this returns the default right after scheduling its write, so the
     * insert may not have finished yet. A null id makes the !! throw.
     */
    suspend fun getElseCreate(defaultEntity: RMamStateEntity): RMamStateEntity {
        return withContext(Dispatchers.IO) {
            rMamStateDao?.let {
                val id = defaultEntity.id!!
                val stateEntity = rMamStateDao.get(id)
                if (stateEntity != null) {
                    return@withContext stateEntity
                } else {
                    upsert(defaultEntity)
                    return@withContext defaultEntity
                }
            }
            upsert(defaultEntity)
            return@withContext defaultEntity
        }
    }

    suspend fun markIncomplete(id: String) {
        rMamStateDao.markIncomplete(id)
    }

    private val mapIdToJob = mutableMapOf<String, Job>()

    fun upsert(rMamStateEntity: RMamStateEntity) {
        synchronized(mapIdToJob) {
            val job = mapIdToJob[rMamStateEntity.id]
            job?.cancel()
            mapIdToJob[rMamStateEntity.id] = CoroutineScope(Dispatchers.IO).launch {
                rMamStateDao?.apply {
                    insert(rMamStateEntity)
                }
            }
        }
    }

}
