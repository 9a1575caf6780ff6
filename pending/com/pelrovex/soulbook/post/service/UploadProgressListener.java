/*
 * Tracks upload progress for one post as bytes are read from its stream. Each read count is added
 * to the service's uploadedSize and divided by totalSize to give a percentage, which is logged and
 * passed with upload status 1 to PostService.e after truncation to an int.
 */
package com.pelrovex.soulbook.post.service;

import com.dorvavio.Utils.Logger;
import com.dorvavio.model.Post;
import com.pelrovex.soulbook.plugins.storage.azure.ListenableInputStream;

class UploadProgressListener implements ListenableInputStream.ReadListener {
       final PostService service;
    final String postId;
    final Post post;

    UploadProgressListener(PostService service, String postId, Post post) {
        this.service = service;
        this.postId = postId;
        this.post = post;
    }

    @Override
    public void onBytesRead(long bytesRead) {
        service.uploadedSize += bytesRead;
        float progress = (float) service.uploadedSize / (float) service.totalSize * 100;
        Logger.log("Post media ---> uploaded size - " +
                service.uploadedSize + " Progress - " + progress + " - Post id --> " +
                postId);

        post.setUploadStatus(1);
        PostService.e(service, post, (int) progress, true);
    }
}
