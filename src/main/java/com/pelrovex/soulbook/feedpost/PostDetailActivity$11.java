/*
 * Handles the share-to-chat option. It closes the sheet and opens the chat share screen for a
 * result, handing it the whole post serialised to JSON with Gson.
 */
package com.pelrovex.soulbook.feedpost;

import com.google.gson.Gson;

import com.pelrovex.soulbook.constants.ScreenName;

import com.pelrovex.soulbook.SoulBookApplication;

import android.view.View;

import com.dorvavio.model.Post;
import com.google.android.material.bottomsheet.BottomSheetDialog;

class PostDetailActivity$11 implements View.OnClickListener {
    final PostDetailActivity activity;
    final Post post;
    final BottomSheetDialog dialog;

    PostDetailActivity$11(PostDetailActivity activity, Post post, BottomSheetDialog dialog) {
        this.activity = activity;
        this.post = post;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // The plain share option sends only the id, but this one sends the full post. The request
        // code is 0.
        SoulBookApplication.getInstance().openScreenForResult(activity, ScreenName.SHAREPOSTCHAT, new Gson().toJson(post), 0);
    }
}
