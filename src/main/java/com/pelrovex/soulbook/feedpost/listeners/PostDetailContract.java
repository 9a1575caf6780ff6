/*
 * A single nested View interface. Presenters call it to show the post, stop the loading indicator,
 * show the comment lists and show messages.
 */
package com.pelrovex.soulbook.feedpost.listeners;

import com.dorvavio.model.Post;
import com.pelrovex.soulbook.feedpost.model.Comment;
import com.pelrovex.soulbook.feedpost.model.ParentCommentHeader;
import com.pelrovex.soulbook.feedpost.model.ReplyCommentChild;

import java.util.ArrayList;
import java.util.List;

/**
 * What the post detail presenters and the comment list ask of the post detail screen.
 */
public interface PostDetailContract {

    interface View {

        void showPost(Post post);

        void hideLoading();

        /**
         * Receives reply rows, top-level comment sections and the flat comment list together in
         * one call.
         */
        void showComments(List<ReplyCommentChild> replies, List<ParentCommentHeader> headers, ArrayList<Comment> comments);

        void showToast(String message);

        /** The reply button of the comment with this id was tapped. */
        void showErrorMessage(String commentId);
    }
}
