/*
 * Callback that CallLogProvider.markAllRead invokes after its asynchronous read-marking
 * transaction succeeds.
 */
package com.pritelor.android.repositary.providers;

public interface CallLogsUpdateListener {
    void onMarkedRead();

}
