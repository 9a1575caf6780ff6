/*
 * Wraps the pending-marker and marker-message tables of the Room database that SDKManager holds,
 * offering blocking or suspending reads and fire-and-forget writes. Each call fetches its DAO
 * fresh from SDKManager.getInstance().roomDBInstance, so it uses whatever database instance is
 * held at that moment. Every write is launched in a new coroutine on Dispatchers.IO and returns at
 * once. Callers get no result or error back, and separate writes may finish in any order.
 */
package com.evrilor.chatsdk.messaging.roomdb

import com.evrilor.chatsdk.api.service.SDKManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MarkerRepo {
    companion object {

        // GET

        fun getAllPendingMarkers(): List<PendingMarker> {
            return pendingMarkerDao().getAllPendingMarkers()
        }

        @JvmStatic
        suspend fun getMarkerMessages(): List<MarkerMsgEntity> {
            return markerMsgDao().getAll()
        }

        private fun markerMsgDao(): MarkerMsgDao {
            return roomDBInstance().markerMsgDao()
        }

        private fun pendingMarkerDao(): PendingMarkerDao {
            return roomDBInstance().pendingMarkerDao()
        }

        private fun roomDBInstance(): DorvavioDB {
            return SDKManager.getInstance().roomDBInstance
        }

        // INSERT
        fun insertMarkerMsg(markerMsgEntity: MarkerMsgEntity) {
            // The call returns before the row is stored, so a read issued right after it may not
            // see the new row yet; the other write methods below behave the same way.
            CoroutineScope(Dispatchers.IO).launch {
                markerMsgDao().insert(markerMsgEntity)
            }
        }

        fun insertMarkerMsgList(markerMsgEntities: List<MarkerMsgEntity>) {
            CoroutineScope(Dispatchers.IO).launch {
                markerMsgDao().insertList(markerMsgEntities)
            }
        }

        fun insertPendingMarkerMsg(pendingMarker: PendingMarker) {
            CoroutineScope(Dispatchers.IO).launch {
                pendingMarkerDao().insert(pendingMarker)
            }
        }

        // DELETE
        fun deletePendingMarkerById(id: String) {
            CoroutineScope(Dispatchers.IO).launch {
                pendingMarkerDao().deletePendingMarker(id)
            }
        }
    }
}
