/*
 * Interface that declares no methods, so implementing it requires no code.
 */
package com.evrilor.chatsdk.api.callback;

public interface MessageListener {
}
