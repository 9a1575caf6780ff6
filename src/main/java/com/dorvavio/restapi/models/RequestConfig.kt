/*
 * Describes one REST call: request code, HTTP method, headers, query and body parameters, URL
 * parts, listener, tag and extra OkHttp interceptors. Defaults give a GET with request code -1 and
 * empty query and body maps.
 */
package com.dorvavio.restapi.models

import com.dorvavio.restapi.core.RestNetworkListener
import com.dorvavio.restapi.utils.RestRequestType

import okhttp3.Interceptor

data class RequestConfig(
    val requestCode: Int = -1,
    var requestType: RestRequestType = RestRequestType.GET,
    var headerParams: HashMap<String, String>? = null,
    val queryParams: HashMap<String, Any?>? = HashMap(),
    val listener: RestNetworkListener? = null,
    val tag: String? = null,
    var baseUrl: String? = null,
    var path: String? = null,
    val defaultService: Boolean = true,
    var arrayBodyParams: List<Any?>? = null,
    var bodyParams: HashMap<String, Any>? = HashMap(),
    val interceptors: MutableList<Interceptor> = mutableListOf()
)
