/*
 * Receives analytics events for REST traffic: one callback per network error and one per finished
 * request, each tagged with the URL and the reload count.
 */
package com.dorvavio.restapi.listeners;

import com.dorvavio.restapi.error.NetworkError;

public interface RestNetworkAnalyticsListener {

	public void onNetworkError(NetworkError errorInfo,int mReloadCount, String mUrl);

	void onRequestCompleted(long mRequestStartTime, String mUrl, int mReloadCount, String  errorCode);
}
