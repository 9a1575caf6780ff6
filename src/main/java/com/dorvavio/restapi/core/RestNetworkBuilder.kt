/*
 * Fluent builder that fills one RequestConfig and passes it, with a listener, to
 * RestNetworkManager.executeRequest. Every setter changes the same config and returns the builder
 * for chaining. Calling execute twice therefore sends the same config, including any changes made
 * in between.
 */
package com.dorvavio.restapi.core

import com.dorvavio.restapi.models.RequestConfig
import com.dorvavio.restapi.utils.RestRequestType
import okhttp3.Interceptor

class RestNetworkBuilder {
    private var requestConfig = RequestConfig()

    fun setRequestType(requestType: RestRequestType): RestNetworkBuilder {
        requestConfig.requestType = requestType
        return this
    }

    /**
     * This will only replace the **path** without the base url
     */
    fun setUrl(url: String): RestNetworkBuilder {
        requestConfig.path = url
        return this
    }

    fun setBaseUrl(baseUrl: String): RestNetworkBuilder {
        requestConfig.baseUrl = baseUrl
        return this
    }

    fun setHeaderParams(headerParams: HashMap<String, String>): RestNetworkBuilder {
        // Kept by reference. RestNetworkManager later hands this map to the shared request
        // manager, which uses it for every request until another map replaces it.
        requestConfig.headerParams = headerParams
        return this
    }

    fun setBodyParams(bodyParams: Map<String, Any>): RestNetworkBuilder {
        // Copied, so later edits to the caller's map don't change this request.
        requestConfig.bodyParams = HashMap(bodyParams)
        return this
    }

    fun setArrayBodyParams(arrayBodyParams: List<Any>): RestNetworkBuilder {
        // When set, a POST sends this list instead of bodyParams.
        requestConfig.arrayBodyParams = arrayBodyParams
        return this
    }

    fun addInterceptor(interceptor: Interceptor): RestNetworkBuilder {
        requestConfig.interceptors.add(interceptor)
        return this
    }

    fun execute(listener: RestNetworkListener) {
        RestNetworkManager.executeRequest(requestConfig, listener)
    }
}
