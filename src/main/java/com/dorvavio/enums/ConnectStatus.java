/*
 * Five connection states, from connected or blocked to unconnected, with no attached data.
 */
package com.dorvavio.enums;

public enum ConnectStatus {
    CONNECTED,
    BLOCKED,
    REQUEST_SENT,
    PENDING_REQUEST,
    UNCONNECTED
}
