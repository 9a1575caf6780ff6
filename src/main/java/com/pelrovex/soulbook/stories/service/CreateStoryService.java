/*
 * Runs on the IntentService worker thread, one intent at a time, so the blocking copy and upload
 * stay off the main thread. The StorySequence is read from SCREEN_DATA, and its mediaJson is read
 * as the server's StoryResponse. The media path is uploaded to that response's upload URL, after
 * copying content-scheme media into a cache file. The story is then published by id. Any missing
 * piece or failure returns early without publishing.
 */
package com.pelrovex.soulbook.stories.service;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dorvavio.Utils.Logger;
import com.dorvavio.model.StoryResponse;
import com.dorvavio.services.initiators.MomentsServiceRequestInitiator;
import com.google.gson.Gson;
import com.pelrovex.soulbook.plugins.storage.azure.AzureManager;
import com.pelrovex.soulbook.stories.model.StorySequence;

import java.io.File;
import java.io.InputStream;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Finishes a story the composer has added (SCREEN_DATA: the StorySequence whose mediaJson is the
 * server's StoryResponse): uploads its picture or video to the story's upload target, then
 * publishes it. A story whose media did not upload is left unpublished.
 */
public class CreateStoryService extends IntentService {

    public CreateStoryService() {
        super("CreateStoryService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        StorySequence sequence = new Gson().fromJson(intent.getStringExtra("SCREEN_DATA"), StorySequence.class);
        // Without mediaJson there is no story id to publish, so the intent is dropped.
        if (sequence == null || TextUtils.isEmpty(sequence.getMediaJson())) {
            return;
        }
        StoryResponse story = new Gson().fromJson(sequence.getMediaJson(), StoryResponse.class);
        if (story == null || story.getStoryId() == null) {
            return;
        }
        String path = sequence.getMediaUri();
        // An empty media path skips the upload entirely, and the story is published as is.
        if (!TextUtils.isEmpty(path)) {
            if (path.startsWith(ContentResolver.SCHEME_CONTENT)) {  // the camera's or gallery's content URI: its bytes are copied to a file
                // The cache file is named after the story id, and REPLACE_EXISTING lets a repeated
                // attempt for the same story overwrite the earlier copy.
                File copy = new File(getCacheDir(), story.getStoryId());
                try (InputStream in = getContentResolver().openInputStream(Uri.parse(path))) {
                    Files.copy(in, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
                } catch (Exception e) {
                    Logger.logException(e);
                    // A failed copy stops here, so the story is not published without its media.
                    return;
                }
                path = copy.getPath();
            }
            // A missing upload URL counts as a failed upload; any path that does not start with
            // the content scheme is passed to the uploader unchanged.
            if (story.getUploadUrl() == null
                    || !AzureManager.getInstance().uploadFromPath(URI.create(story.getUploadUrl()), path)) {
                Logger.d("Story media not uploaded: " + story.getStoryId());
                return;
            }
        }
        new MomentsServiceRequestInitiator(this).publishMoment(story.getStoryId());
    }
}
