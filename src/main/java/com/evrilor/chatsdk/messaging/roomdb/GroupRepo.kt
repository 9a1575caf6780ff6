/*
 * Wraps the Room group, member and group-member relation DAOs behind suspend and callback methods,
 * and fetches one group's details over REST. Each DAO property reads SDKManager's database afresh
 * on every access and holds no reference, so calls follow whatever instance SDKManager currently
 * returns. Callback-style methods launch on a new IO-dispatcher scope. getGroupDetailsFromServer
 * reads a profile token, sends a GET, parses the JSON into GroupUserListModel with Gson and hands
 * it to the caller's Callback. The companion exposes one lazily created shared instance.
 */
package com.evrilor.chatsdk.messaging.roomdb

import android.text.TextUtils
import com.dorvavio.restapi.core.RestNetworkBuilder
import com.dorvavio.restapi.core.RestNetworkListener
import com.dorvavio.restapi.error.NetworkError
import com.dorvavio.restapi.headers.FetchDefaultHeader
import com.dorvavio.restapi.utils.Callback
import com.dorvavio.restapi.utils.DomainType
import com.dorvavio.restapi.utils.MaxRetryCountInterceptor
import com.dorvavio.restapi.utils.RestRequestType
import com.dorvavio.tokenmanager.TokenProvider
import com.google.gson.JsonElement
import com.evrilor.chatsdk.api.service.SDKManager
import com.evrilor.chatsdk.messaging.roomdb.utils.ResultCallback
import com.evrilor.chatsdk.xmpp.messageparser.GsonParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class GroupRepo {
    private val roomDBInstance: DorvavioDB
        get() {
            return SDKManager.getInstance().roomDBInstance
        }


    private val groupDao: GroupDao
        get() {
            return roomDBInstance.groupDao()
        }

    private val groupMemberDetailDao: GroupMembersDao
        get() {
            return roomDBInstance.groupMembersDao()
        }


    private val groupAndMemberRelationDao: GroupAndMemberRelationDao
        get() {
            return roomDBInstance.groupAndMemberRelationDao()
        }


    suspend fun insertGroupEntityList(list: List<GroupEntity>) {
        groupDao.insertList(list)
    }

    suspend fun getOccupiedGroupList(): List<GroupEntity> {
        return groupDao.getOccupiedGroupList()
    }

    suspend fun getGroupListInAdmin(): List<GroupEntity> {
        return groupDao.getGroupListInAdmin()
    }

    /**
     * The scope is created per call and tied to no lifecycle, so the callback runs on an IO
     * thread. The returned Job lets the caller cancel before the result arrives.
     */
    fun getAllOccupiedGroups(callback: ResultCallback<Int>): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            callback.onResult(groupDao.getAllOccupiedGroupList())
        }
    }

    suspend fun getGroupEntity(id: String): GroupEntity? {
        return groupDao.getGroupEntity(id)
    }

    fun getLatestGroupEntity(id: String): Flow<GroupEntity?> {
        return groupDao.getLatestGroupEntity(id)
    }

    suspend fun insertGroupEntity(entity: GroupEntity) {
        groupDao.insert(entity)
    }

    suspend fun insertGroupMemberDetail(entity: GroupMemberEntity) {
        groupMemberDetailDao.insert(entity)
    }

    suspend fun deleteMemberEntity(id: String) {
        groupMemberDetailDao.deleteMemberEntity(id)
    }

    suspend fun getMemberEntity(id: String): GroupMemberEntity {
        return groupMemberDetailDao.getMemberEntity(id)
    }

    suspend fun insertGroupAndMemberId(entity: GroupAndMemberRelationEntity) {
        groupAndMemberRelationDao.insert(entity)
    }

    suspend fun getGroupMemberDetails(groupId: String): GroupAndMemberDetail {
        return groupMemberDetailDao.getGroupMemberDetails(groupId)
    }

    suspend fun deleteGroupAndMemberId(groupId: String, memberId: String) {
        groupAndMemberRelationDao.deleteGroupAndMemberId(groupId, memberId)
    }

    /**
     * Nothing is returned, so the caller cannot wait for or observe completion. Whether an
     * existing row is replaced depends on the conflict strategy of GroupDao.insert.
     */
    fun updateGroupEntity(groupEntity: GroupEntity) {
        CoroutineScope(Dispatchers.IO).launch {
            insertGroupEntity(groupEntity)
        }
    }



    /**
     * Fetches group details from the server and passes the parsed model to the callback
     */
    suspend fun getGroupDetailsFromServer(id: String, baseUrl: String, endPoint: String, callback: Callback<GroupUserListModel>) {
        try {
            val token = TokenProvider.getToken(DomainType.PROFILE)
            // A null or empty token ends the call without invoking any callback method, so the
            // caller gets no signal at all.
            if (TextUtils.isEmpty(token)) {
                return
            }
            RestNetworkBuilder()
                .setRequestType(RestRequestType.GET)
                .setHeaderParams(FetchDefaultHeader.buildHeaders(token!!))
                .setBaseUrl(baseUrl)
                .setUrl(endPoint + id)
                .addInterceptor(MaxRetryCountInterceptor(2))
                .execute(object : RestNetworkListener {
                    override fun onError(error: NetworkError) {
                        callback.onError(error)
                    }

                    override fun onSuccess(response: JsonElement?, id: Int) {
                        // The JsonElement is turned back into text and parsed again. A null
                        // response becomes the text "null", which Gson parses to null, so
                        // onSuccess can receive null.
                        val groupUserListResponse = GsonParser.getInstance().gson
                            .fromJson(response.toString(), GroupUserListModel::class.java)

                        // The request id from the listener is passed to the callback unchanged.
                        callback.onSuccess(groupUserListResponse, id)
                    }
                })

        } catch (e: Exception) {
            // Only exceptions thrown synchronously inside the try block land here. Failures the
            // library reports later through the listener arrive via onError instead.
            callback.onException(e)
        }
    }

    companion object {
        /**
         * Java callers see this as a static getGetInstance(). The by lazy delegate builds the
         * single GroupRepo on first access and is synchronized by default.
         */
        @JvmStatic
        val getInstance: GroupRepo by lazy {
            GroupRepo()
        }
    }

}
