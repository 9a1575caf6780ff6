/*
 * Five named trigger values; their declaration order fixes each ordinal.
 */
package com.evrilor.chatsdk.mam.mamTriggers;

public enum MamTriggers {
    INBOX_DETAILS,
    EXCEPTION,
    THREAD_MAM_COMPLETE,
    NORMAL_USER_ACTION,
    PULL_TO_REFRESH
}
