/*
 * Reports cancellation and progress changes for one compression item, identified by its index.
 */
package com.pelrovex.soulbook.compressor;

public interface CompressionProgressListener {

    void onProgressCancelled(int index);

    void onProgressChanged(int index, float progress);
}
