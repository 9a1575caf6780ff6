/*
 * Adds getters so adapter rows can reach their screen's root view, presenter and adapter, and a
 * call to hide its loader, on top of FeedView's callbacks.
 */
package com.pelrovex.soulbook.feedpost.view;

import android.view.View;

import com.pelrovex.soulbook.feedpost.presenter.PostsListPresentor;
import com.pelrovex.soulbook.profile.adapter.FeedListAdapter;

/**
 * A feed screen as its rows' adapter sees it: its view, presenter and adapter.
 */
public interface TempFeedView extends FeedView {

    View getView();

    PostsListPresentor getFeedPresenter();

    FeedListAdapter getFeedAdapter();

    void hideLoading();
}
