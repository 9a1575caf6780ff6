/*
 * IView callbacks that report whether a story deletion succeeded or failed.
 */
package com.pelrovex.soulbook.stories.listeners;

import com.pelrovex.soulbook.base.IView;

public interface DeleteStoryListener extends IView {
    void onDeleteSuccess();

    void onDeleteError();
}
