/*
 * Sends contact-sync changes to a profile service as PATCH requests built on an IO coroutine
 * scope, and reports each outcome to a CallBack on the main thread. Deletions and upserts use
 * separate methods that build differently shaped bodies for the same endpoint, each with a retry
 * interceptor set to 2. Every callback gets back the caller's own input and requestId so replies
 * can be matched to batches. The public counters and contacts list are state kept for callers:
 * reset clears them, and neither sync method reads or writes them.
 */
package com.pelrovex.soulbook.presenter

import android.text.TextUtils
import com.dorvavio.model.ContactSyncData
import com.dorvavio.restapi.core.RestNetworkBuilder
import com.dorvavio.restapi.core.RestNetworkListener
import com.dorvavio.restapi.error.NetworkError
import com.dorvavio.restapi.headers.FetchDefaultHeader
import com.dorvavio.restapi.utils.DomainType
import com.dorvavio.restapi.utils.MaxRetryCountInterceptor
import com.dorvavio.restapi.utils.RestRequestType
import com.dorvavio.services.models.ContactQuickResponse
import com.dorvavio.tokenmanager.TokenProvider
import com.google.gson.JsonElement
import com.evrilor.chatsdk.messaging.database.model.ContactModel
import com.evrilor.chatsdk.xmpp.messageparser.GsonParser
import io.swagger.client.ApiException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SoulBookPresenter {
    /**
     * Parent job for every coroutine launched on scope, so cancelling it would cancel all pending
     * sync work at once.
     */
    private val job = Job()
    private val scope = CoroutineScope(Dispatchers.IO + job)
    // Callbacks are delivered on the main thread
    private val mainScope = CoroutineScope(Dispatchers.Main)
    /**
     * Only reset replaces this list, with a new instance, so a reference a caller obtained earlier
     * keeps the old contents.
     */
    var contacts = ArrayList<ContactModel>()
        private set
    /**
     * Plain public fields that callers update themselves; reset sets all three back to their
     * starting values.
     */
    var syncCount = 0
    var errorCount = 0
    var isSyncing = false
    fun reset(){
        syncCount = 0
        errorCount = 0
        isSyncing = false
        contacts = ArrayList()
    }
    /**
     * Sends a "deletes" batch keyed only by phone number, and reports back with a null contacts
     * map and the deleted list.
     */
    fun syncDeleteContacts(deletedContacts: List<ContactSyncData>, requestId: Int, callBack: CallBack){
        scope.launch {
            try {
                val headerBody = HashMap<String, Any>()
                val deleteList: ArrayList<HashMap<String, String>> = ArrayList()
                // Entries with an empty mobile number are skipped. For example, three contacts
                // with one blank number give two deletes, yet the callback still receives all
                // three.
                for (data in deletedContacts){
                    if (!TextUtils.isEmpty(data.mobileNumber)){
                        val dataMap: HashMap<String,String> = HashMap()
                        dataMap["number"] = data.mobileNumber
                        deleteList.add(dataMap)
                    }
                }
                // The resulting body has the shape {"deletes":[{"number":...}, ...]}.
                headerBody["deletes"] = deleteList

                val authToken = TokenProvider.getToken(DomainType.PROFILE)
                val builder = RestNetworkBuilder().requestType(RestRequestType.PATCH);
                // If no profile token is available, the !! throws here, and the catch below
                // reports it through onError.
                builder.headers(FetchDefaultHeader.getDefaultHeader(authToken!!))
                    .baseUrl("https://profileapi.example/")
                    .endPoint("api/users/syncContacts/V2")
                    .body(headerBody)
                    .interceptor(MaxRetryCountInterceptor(2))
                    .execute(object : RestNetworkListener {
                        override fun onError(error: NetworkError) {
                            // Network callbacks are moved to the main scope, and
                            // deletedContacts.toList() hands over a copy rather than the caller's
                            // list.
                            mainScope.launch {
                                // Wraps the network error's code and message in an ApiException,
                                // so both callback paths get an Exception type.
                                callBack.onError(
                                    null,
                                    deletedContacts.toList(),
                                    requestId,
                                    ApiException(
                                        error.errorCode,
                                        error.errorMessage.toString()
                                    )
                                )
                            }
                        }

                        override fun onSuccess(element: JsonElement?, responseCode: Int) {
                            mainScope.launch {
                                // A null element becomes the string "null", which Gson parses to
                                // null, and the check below handles that case.
                                val response =
                                    GsonParser.getInstance().gson.fromJson(
                                        element.toString(),
                                        ContactQuickResponse::class.java
                                    )
                                // An empty or null body counts as a failure, with the same
                                // arguments as a network error.
                                if (response == null) {
                                    callBack.onError(
                                        null,
                                        deletedContacts.toList(),
                                        requestId,
                                        Exception("Empty sync response")
                                    )
                                    return@launch
                                }
                                callBack.onSuccess(
                                    null,
                                    deletedContacts.toList(),
                                    requestId,
                                    response
                                )
                            }
                        }
                    })

            } catch (exception: Exception) {
                mainScope.launch {
                    callBack.onError(null, deletedContacts.toList(), requestId, exception)
                }
            }
        }
    }

    /**
     * Sends an "upserts" batch built from the map and reports back with the map and a null deleted
     * list.
     */
    fun uploadContactsDiff(contactList: HashMap<String, ContactSyncData>, requestId: Int, callBack: CallBack){
        scope.launch {
            try {
                val headerBody = HashMap<String, Any>()
                val contactsList: ArrayList<HashMap<String, Any>>  = ArrayList()
                for (contactDetails in contactList.entries){
                    val contactMap: HashMap<String,Any> = HashMap()
                    // The name is added only when it is non-empty, and the number always comes
                    // from the map key. For example, {"555": name ""} becomes {"number":"555"}.
                    if (!TextUtils.isEmpty(contactDetails.value.contactName)) contactMap["name"] = contactDetails.value.contactName
                    contactMap["number"] = contactDetails.key
                    contactsList.add(contactMap)
                }
                // The body has the shape {"upserts":[{"name":...,"number":...}, ...]}.
                headerBody["upserts"] = contactsList

                val authToken = TokenProvider.getToken(DomainType.PROFILE)
                val builder = RestNetworkBuilder().requestType(RestRequestType.PATCH);
                builder.headers(FetchDefaultHeader.getDefaultHeader(authToken!!))
                    .baseUrl("https://profileapi.example/")
                    .endPoint("api/users/syncContacts/V2")
                    .body(headerBody)
                    .interceptor(MaxRetryCountInterceptor(2))
                    .execute(object : RestNetworkListener {
                        override fun onError(error: NetworkError) {
                            mainScope.launch {
                                callBack.onError(
                                    contactList,
                                    null,
                                    requestId,
                                    ApiException(
                                        error.errorCode,
                                        error.errorMessage.toString()
                                    )
                                )
                            }
                        }

                        override fun onSuccess(element: JsonElement?, responseCode: Int) {
                            mainScope.launch {
                                val response =
                                    GsonParser.getInstance().gson.fromJson(
                                        element.toString(),
                                        ContactQuickResponse::class.java
                                    )
                                // Passes the original map back so the caller can tell which
                                // contacts this reply covers.
                                callBack.onSuccess(contactList, null, requestId, response)
                            }
                        }
                    })

            } catch (exception: Exception) {
                // Catches failures from building or starting the request, such as a missing token,
                // and reports them on the main thread.
                mainScope.launch {
                    callBack.onError(contactList, null, requestId, exception)
                }
            }
        }
    }
    /**
     * For each call, exactly one of contacts or deletedContacts is non-null, depending on whether
     * the upsert or the delete method issued it.
     */
    interface CallBack{
        fun onSuccess(contacts: HashMap<String, ContactSyncData>?, deletedContacts: List<ContactSyncData>?, requestId: Int, response: ContactQuickResponse)
        fun onError(contacts: HashMap<String, ContactSyncData>?, deletedContacts: List<ContactSyncData>?, requestId: Int, exception: Exception)
    }
}
