package com.pelrovex.soulbook.profile.view;

import com.dorvavio.model.User;
import com.pelrovex.soulbook.base.BaseView;
import com.pelrovex.soulbook.pages.model.CategoryPage;
import com.pelrovex.soulbook.pages.model.LikePages;

import java.util.ArrayList;

/**
 * View for connection requests; each request callback receives the status object as given,
 * untyped.
 */
public interface MyConnectView extends BaseView {

    void onRequestSent(Object status);
    void onRequestAccepted(Object status);
    void onRequestRejected(Object status);
    void onRequestCancelled(Object status);
    void showConnections(ArrayList<User> connections);
    void onRefresh();
    void showData();
    void showProgress();
    void showError();

    /** The pages the user follows; a view that lists no pages leaves them. */
    default void showLikePages(LikePages likePages) {
    }

    /** A category's pages; a view that lists no pages leaves them. */
    default void showCategoryPages(CategoryPage[] pages) {
    }

}
