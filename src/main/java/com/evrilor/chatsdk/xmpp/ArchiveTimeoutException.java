/*
 * Declares a checked exception with no message or state of its own.
 */
package com.evrilor.chatsdk.xmpp;

public class ArchiveTimeoutException extends Exception {}
