/*
 * Receives compression events for each item by index: start and progress are marked for a worker
 * thread, and cancel, success and failure for the main thread.
 */
package com.pelrovex.soulbook.compressor;

import androidx.annotation.MainThread;
import androidx.annotation.WorkerThread;

public interface CompressionListener {

    @WorkerThread
    void onStart(int index);

    @WorkerThread
    void onProgress(int index, float percent);

    @MainThread
    void onCancelled(int index);

    @MainThread
    void onSuccess(int index, long size, String path);

    @MainThread
    void onFailure(int index, String failureMessage);
}
