/*
 * Base for network result listeners. Every outcome method is an empty hook that takes an untyped
 * Object, so an override must cast it to whatever its request returns. Session, HTTP-status,
 * server and network problems each get their own hook, apart from plain failure and error, and
 * upload progress and completion have theirs too.
 */
package com.pelrovex.soulbook.networkservice;

/**
 * Outcome of a network call; a subclass overrides the outcomes it handles, the rest do nothing.
 */
public abstract class NetworkCallback {

    public void onSuccess(Object response) {
    }

    public void onFailure(Object response) {
    }

    public void onError(Object response) {
    }

    public void onSessionError(Object response) {
    }

    /**
     * The server refused the request (HTTP 403).
     */
    public void onForbidden(Object response) {
    }

    /**
     * The request was not authorised (HTTP 401).
     */
    public void onUnauthorized(Object response) {
    }

    public void onServerError(Object response) {
    }

    public void onNetworkError(Object errorCode) {
    }

    public void onApiError(Object baseModel) {
    }

    public void onProgress(Object progress) {
    }

    public void onUploadComplete(Object response) {
    }
}
