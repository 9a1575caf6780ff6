/*
 * Receives shared audio once it is copied: each File becomes its absolute path, and onFilesCopied
 * gets the list on the UI thread, so the later send finds it in sharedPaths.
 */
package com.pelrovex.soulbook.chat;

import android.text.TextUtils;

import com.pelrovex.soulbook.chat.utils.DocumentFileUtils;

import in.dorvavio.mobile.R;

import java.io.File;
import java.util.ArrayList;

class ChatShareActivity$13 implements DocumentFileUtils.DocumentSelectionListener {

    final ChatShareActivity activity;

    ChatShareActivity$13(ChatShareActivity chatShareActivity) {
        this.activity = chatShareActivity;
    }

    public static void passPaths(ChatShareActivity$13 listener, ArrayList files) {
        listener.passPaths(files);
    }

    private void passPaths(ArrayList files) {
        ArrayList<String> paths = new ArrayList<>();
        for (Object file : files) {
            paths.add(((File) file).getAbsolutePath());
        }
        activity.runOnUiThread(() -> ChatShareActivity.onFilesCopied(activity, paths));
    }

    @Override
    public void onDocumentsReady(ArrayList files) {
        // A non-empty document list is not acted on here; only an empty one reaches the user, as
        // the nothing-read toast.
        if (files.isEmpty()) {
            activity.runOnUiThread(new ChatShareActivity$11(activity, activity.getString(R.string.share_nothing_read)));
        }
    }

    @Override
    public void onError(ArrayList arrayList) {
        // Messages are joined with comma and space, e.g. "a" and "b" show as one toast "a, b".
        activity.runOnUiThread(new ChatShareActivity$11(activity, TextUtils.join(", ", arrayList)));
    }

    @Override
    public void onFilesReady(ArrayList arrayList) {
        passPaths(this, arrayList);
    }
}
