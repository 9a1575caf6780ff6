/*
 * Deletes a story through the moments service and reports the broadcast result to a
 * DeleteStoryListener. Each construction registers a fresh receiver for the delete action, and
 * that receiver unregisters itself on its first result, so one presenter handles one delete
 * outcome. Both outcomes also set the stories-updated flag in shared preferences.
 */
package com.pelrovex.soulbook.stories.presenter;

import android.content.Context;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorvavio.services.ApiResultReceiver;
import com.dorvavio.services.MomentsService;
import com.dorvavio.services.initiators.MomentsServiceRequestInitiator;
import com.pelrovex.soulbook.base.BasePresenter;
import com.pelrovex.soulbook.stories.listeners.DeleteStoryListener;
import com.pelrovex.soulbook.stories.model.Story;
import com.pelrovex.soulbook.util.AppProgressLoader;
import com.pelrovex.soulbook.util.SharedPreferenceUtil;

public class DeleteStoryPresenter extends BasePresenter {

    DeleteStoryListener listener;
    private final Context context;

    public DeleteStoryPresenter(DeleteStoryListener listener, Context context) {
        super(listener);
        this.listener = listener;
        this.context = context;
        IntentFilter filter = new IntentFilter(MomentsService.ACTION_DELETE_MOMENT);
        // A new receiver is registered on each construction; it unregisters itself once its result arrives.
        LocalBroadcastManager.getInstance(context)
                .registerReceiver(new DeleteMomentResultReceiver(), filter);

    }

    private void hideProgress() {
        if (listener != null) {
            AppProgressLoader.getInstance().hide();
        }
    }

    public void deleteStory(Story story) {
        // Only fires the request: no loader is shown here, and the result arrives at
        // DeleteMomentResultReceiver.
        new MomentsServiceRequestInitiator(context).deleteMoment(story.getStoryId());
    }

    private class DeleteMomentResultReceiver extends ApiResultReceiver<String> {

        @Override
        protected void onError(Exception e) {
            // Unregistering first means that a later broadcast of the same action no longer
            // reaches this instance.
            ApiResultReceiver.unregister(context, this);
            hideProgress();
            listener.onDeleteSuccess();
            SharedPreferenceUtil.getInstance().setStoriesUpdated(true);
        }

        @Override
        protected void onSuccess(String s) {
            ApiResultReceiver.unregister(context, this);
            SharedPreferenceUtil.getInstance().setStoriesUpdated(true);
            listener.onDeleteError();
        }
    }
}
