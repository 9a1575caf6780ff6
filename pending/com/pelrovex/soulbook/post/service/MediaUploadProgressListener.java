/*
 * Runs the same progress step as UploadProgressListener, but reaches the service, post and post id
 * through a parent MediaUploadCallback: each read adds to the shared uploadedSize, and the
 * resulting percentage is logged and passed on.
 */
package com.pelrovex.soulbook.post.service;

import com.dorvavio.Utils.Logger;
import com.pelrovex.soulbook.plugins.storage.azure.ListenableInputStream;

class MediaUploadProgressListener implements ListenableInputStream.ReadListener {
       final MediaUploadCallback parent;

    MediaUploadProgressListener(MediaUploadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onBytesRead(long bytesRead) {
        parent.service.uploadedSize += bytesRead;
        // For 250 of 1000 bytes the progress is 25.0; the int cast below drops fractions, so 25.9
        // is reported as 25.
        float progress = (float) parent.service.uploadedSize / (float) parent.service.totalSize * 100;
        Logger.log("Post media ---> uploaded size - " +
                parent.service.uploadedSize + " Progress - " + progress + " - Post id --> " +
                parent.postId);

        parent.post.setUploadStatus(1);
        PostService.e(parent.service, parent.post, (int) progress, true);

    }
}
