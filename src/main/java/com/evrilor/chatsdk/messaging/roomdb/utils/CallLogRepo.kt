package com.evrilor.chatsdk.messaging.roomdb.utils

import com.evrilor.chatsdk.api.service.SDKManager
import com.evrilor.chatsdk.messaging.roomdb.CallLogAndContactEntity
import com.evrilor.chatsdk.messaging.roomdb.CallLogEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow

class CallLogRepo {
    private fun roomDBInstance() = SDKManager.instance.roomDBInstance
    private fun callLogDao() = roomDBInstance().callLogDao()

    fun deleteCallLog(id: String) {
        CoroutineScope(Dispatchers.IO).launch {
            callLogDao().deleteCallLog(id)
        }
    }

    fun getCallLogs(): Flow<List<CallLogAndContactEntity>> {
        return callLogDao().getCallLogs()
    }

    fun insertCallLogEntity(callLogEntity: CallLogEntity) {
        CoroutineScope(Dispatchers.IO).launch {
            callLogDao().insert(callLogEntity)
        }
    }

    companion object {
        @JvmStatic
        val instance by lazy { CallLogRepo() }
    }
}
