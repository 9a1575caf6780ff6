/*
 * Lists the five HTTP verbs the REST layer tells apart, the same set ElyApiService declares.
 */
package com.dorvavio.restapi.utils;

public enum RestRequestType {
    GET, POST, PATCH, PUT, DELETE
}
