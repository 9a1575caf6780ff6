/*
 * Callbacks for a photo screen: empty state, photo count, data and progress.
 */
package com.pelrovex.soulbook.profile.view;

import com.pelrovex.soulbook.base.BaseView;

public interface PhotosView extends BaseView {
    void showEmptyState();

    void showPhotoCount(int size);

    void showData();

    void showProgress();
}
