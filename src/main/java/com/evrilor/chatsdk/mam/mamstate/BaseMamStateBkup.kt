/*
 * Binds one id to both RMamStateRepo and FMamStateRepo, so callers can read or write either kind
 * of archive state record without setting its key. Each method that takes an entity overwrites the
 * entity's id with this id before delegating, so any id the caller set is discarded.
 * markRMamIncomplete passes the id directly.
 */
package com.evrilor.chatsdk.mam.mamstate

import com.evrilor.chatsdk.messaging.roomdb.FMamStateEntity
import com.evrilor.chatsdk.messaging.roomdb.FMamStateRepo
import com.evrilor.chatsdk.messaging.roomdb.RMamStateEntity
import com.evrilor.chatsdk.messaging.roomdb.RMamStateRepo

abstract class BaseMamStateBkup(val id: String) {

    private val rMamStateRepo = RMamStateRepo()
    private val fMamStateRepo = FMamStateRepo()

    suspend fun getElseCreate(entity: FMamStateEntity): FMamStateEntity {
        entity.id = id
        return fMamStateRepo.getElseCreate(entity)
    }

    fun upsert(rMamStateEntity: RMamStateEntity) {
        rMamStateEntity.id = id
        rMamStateRepo.upsert(rMamStateEntity)
    }

    suspend fun getElseCreate(entity: RMamStateEntity): RMamStateEntity {
        entity.id = id
        return rMamStateRepo.getElseCreate(entity)
    }

    fun upsert(fMamStateEntity: FMamStateEntity) {
        fMamStateEntity.id = id
        fMamStateRepo.upsert(fMamStateEntity)
    }

    suspend fun markRMamIncomplete() {
        rMamStateRepo.markIncomplete(id)
    }
}
