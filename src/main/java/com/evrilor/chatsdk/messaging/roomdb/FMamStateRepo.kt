/*
 * Fetches fmam_state rows and writes them in the background, with at most one pending write job
 * per id. getElseCreate returns the stored row if one exists. If none does, it queues an insert
 * and returns the given entity without waiting. upsert cancels the earlier job for an id, so a
 * later entity can replace one not yet written.
 */
package com.evrilor.chatsdk.messaging.roomdb

import com.evrilor.chatsdk.api.service.SDKManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class FMamStateRepo {
    private val fMamStateDao: FMamStateDao? = SDKManager.getInstance().roomDBInstance.fmamStateDao()

    private var mapIdToJob = mutableMapOf<String, Job>()
    suspend fun getElseCreate(entity: FMamStateEntity): FMamStateEntity {
        return withContext(Dispatchers.IO) {
            val db = fMamStateDao
            if (db == null) {
                upsert(entity)
                return@withContext entity
            }
            val get = db.get(entity.id)
            get ?: upsert(entity)
            get ?: entity
        }
    }

    fun upsert(fMamStateEntity: FMamStateEntity) {
        synchronized(mapIdToJob) {
            // Cancelling has no effect once the earlier insert has finished; the job stays in the
            // map until the next upsert for that id.
            mapIdToJob[fMamStateEntity.id]?.cancel()
            mapIdToJob[fMamStateEntity.id] = CoroutineScope(Dispatchers.IO).launch {
                fMamStateDao?.insert(fMamStateEntity)
            }
        }
    }
}
