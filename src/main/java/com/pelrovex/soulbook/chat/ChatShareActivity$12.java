/*
 * Receives shared pictures and videos once they are copied into the cache. onFilesReady goes
 * through the static passPaths to the private one, which turns each File into its absolute path
 * and posts onMediaCopied to the UI thread; there the list becomes sharedPaths and the progress
 * bar hides. An empty document list gives the nothing-read toast, and onError joins its messages
 * into one toast.
 */
package com.pelrovex.soulbook.chat;

import android.text.TextUtils;

import com.pelrovex.soulbook.chat.utils.DocumentFileUtils;

import in.dorvavio.mobile.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Document selection callback for the activity. onFilesReady receives the chosen files, and
 * onDocumentsReady and onError receive other lists.
 */
class ChatShareActivity$12 implements DocumentFileUtils.DocumentSelectionListener {

    final ChatShareActivity activity;

    ChatShareActivity$12(ChatShareActivity chatShareActivity) {
        this.activity = chatShareActivity;
    }

    public static void passPaths(ChatShareActivity$12 listener, ArrayList files) {
        listener.passPaths(files);
    }

    private void passPaths(ArrayList files) {
        ArrayList<String> paths = new ArrayList<>();
        // Each element must be a File; any other type throws ClassCastException here.
        for (Object file : files) {
            paths.add(((File) file).getAbsolutePath());
        }
        activity.runOnUiThread(() -> ChatShareActivity.onMediaCopied(activity, paths));
    }

    @Override
    public void onDocumentsReady(ArrayList files) {
        if (files.isEmpty()) {
            activity.runOnUiThread(new ChatShareActivity$11(activity, activity.getString(R.string.share_nothing_read)));
        }
    }

    @Override
    public void onError(ArrayList arrayList) {
        activity.runOnUiThread(new ChatShareActivity$11(activity, TextUtils.join(", ", arrayList)));
    }

    @Override
    public void onFilesReady(ArrayList arrayList) {
        passPaths(this, arrayList);
    }
}
