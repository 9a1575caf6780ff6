/*
 * Receives shared documents once they are copied: the copied files reach onFilesCopied as absolute
 * paths, and the document list, even an empty one, goes to checkPdfDocuments on the UI thread.
 */
package com.pelrovex.soulbook.chat;

import android.text.TextUtils;

import com.pelrovex.soulbook.chat.utils.DocumentFileUtils;

import in.dorvavio.mobile.R;

import java.io.File;
import java.util.ArrayList;

class ChatShareActivity$14 implements DocumentFileUtils.DocumentSelectionListener {

    final ChatShareActivity activity;

    ChatShareActivity$14(ChatShareActivity chatShareActivity) {
        this.activity = chatShareActivity;
    }

    public static void passPaths(ChatShareActivity$14 listener, ArrayList files) {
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
        if (files.isEmpty()) {
            activity.runOnUiThread(new ChatShareActivity$11(activity, activity.getString(R.string.share_nothing_read)));
        }
        // Runs after the empty-list toast too; each PDF in the list then gets a page-count task
        // that can drop its path from sharedPaths and name it in a toast.
        activity.runOnUiThread(() -> ChatShareActivity.checkPdfDocuments(activity, files));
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
