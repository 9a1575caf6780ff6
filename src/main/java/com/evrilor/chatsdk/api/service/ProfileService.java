/*
 * Declares a public class with no fields or methods.
 */
package com.evrilor.chatsdk.api.service;

public class ProfileService {
}
