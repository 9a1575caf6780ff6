/*
 * Drives story creation and post publishing and deleting for a screen behind a PostIdListener.
 * createMoment sends a 24-hour Moment through the moments service, and the result comes back as a
 * local broadcast to the receiver registered in the constructor. publishStory and deletePost go
 * through FeedPostService with inline callbacks. Results reach the listener through onLikeAdded or
 * onLikeRemoved, with a code telling which operation finished: 1001 for a moment, 1002 for a
 * publish and 1003 for a delete. unregisterReceivers must be called when the screen goes, or the
 * receiver stays registered.
 */
package com.pelrovex.soulbook.stories.presenter;

import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorvavio.model.StoryResponse;
import com.dorvavio.services.ApiResultReceiver;
import com.dorvavio.services.MomentsService;
import com.dorvavio.services.initiators.MomentsServiceRequestInitiator;
import com.dorvavio.services.models.Moment;
import com.google.gson.Gson;
import com.pelrovex.soulbook.base.BasePresenter;
import com.pelrovex.soulbook.feedpost.listeners.PostIdListener;
import com.pelrovex.soulbook.feedpost.model.PostIdModel;
import com.pelrovex.soulbook.feedpost.service.FeedPostService;
import com.pelrovex.soulbook.networkservice.NetworkCallback;
import com.pelrovex.soulbook.plugins.analytics.AnalyticsManager;
import com.pelrovex.soulbook.util.AppProgressLoader;

import java.io.File;

public class CreateStoryPresenter extends BasePresenter {

    private final Context context;
    private PostIdListener listener;
    /**
     * Remembered from the last createMoment call so that the broadcast receiver, which runs later,
     * knows whether to hide the loader on success.
     */
    private boolean showLoader;
    /**
     * One receiver per presenter, so the instance registered in the constructor is the same one
     * that unregisterReceivers removes.
     */
    private final CreateMomentResultReceiver createMomentReceiver = new CreateMomentResultReceiver();

    public CreateStoryPresenter(PostIdListener listener, Context context) {
        super(listener);
        this.listener = listener;
        this.context = context;

        // Only warns the user; the receiver is still registered and requests can still be made
        // without a network.
        if (!listener.isNetworkAvailable()) {
            listener.showNetworkError();
        }

        IntentFilter filter = new IntentFilter(MomentsService.ACTION_CREATE_MOMENT);
        // Each instance registers its own receiver, which unregisterReceivers removes when the
        // screen's view goes.
        LocalBroadcastManager.getInstance(context).registerReceiver(createMomentReceiver,
                filter);
    }

    public void unregisterReceivers() {
        ApiResultReceiver.unregister(context, createMomentReceiver);
    }

    private void hideProgress() {
        if (listener != null) {
            AppProgressLoader.getInstance().hide();
        }
    }

    /**
     * Uses the last path segment with every space removed as the upload name, e.g. "/sdcard/My
     * Pics/beach day.jpg" becomes "beachday.jpg".
     */
    private static String getFileName(String filePath) {
        Uri fileUri = Uri.parse(filePath);
        String filename = new File(fileUri.toString()).getName();
        filename = filename.replace(" ", "");
        return filename;
    }

    /**
     * Needs an attached activity to show the loader; without one the call does nothing.
     */
    private void showProgress() {
        if (listener != null && listener.getActivity() != null) {
            AppProgressLoader.getInstance().show(listener.getActivity());
        }
    }

    /**
     * Shows the loader on every call, and the stored showLoader flag only decides whether the
     * success broadcast hides it. The request is asynchronous, so the outcome arrives at
     * CreateMomentResultReceiver rather than here.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void createMoment(String text, int mediaType, String path, int backgroundColor, boolean showLoader) {
        this.showLoader = showLoader;
        showProgress();
        Moment moment = new Moment();
        moment.setText(text);
        moment.setMediaType(mediaType);
        // The colour int is sent as its decimal string, so 0xFF000000 becomes "-16777216".
        moment.setBackgroundColor(String.valueOf(backgroundColor));
        moment.setFileName(getFileName(path));
        moment.setValidForhour(24);
        new MomentsServiceRequestInitiator(context).sendMoment(moment);
    }

    /**
     * Create Post initiator.
     */
    public void publishStory(int postType, String postUrl,
                             String caption, int privacy, boolean showLoader) {
        if (showLoader) {
            showProgress();
        }
        // Any non-zero privacy value counts as public: 0 gives false, while 1 or 2 give true.
        boolean isPublic = privacy != 0;
        FeedPostService
                feedPostService = new FeedPostService(listener);
        // The audience label and the two null arguments are fixed, so only the caption, URL, type
        // and visibility change between calls.
        feedPostService.createPost(
                caption,
                postUrl,
                postType,
                null,
                isPublic, "Everyone", null, new NetworkCallback() {
                    @Override
                    public void onError(Object data) {
                        hideProgress();
                        if (listener != null)
                            listener.onLikeRemoved(1002, (String) data);
                    }

                    @Override
                    public void onFailure(Object data) {
                        hideProgress();
                        if (listener != null)
                            listener.onLikeRemoved(1002, (String) data);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        // The loader is hidden before the null check, so it goes away even when
                        // the success payload is empty and the listener hears nothing.
                        hideProgress();
                        PostIdModel model = (PostIdModel) data;
                        if (data != null) {
                            if (listener != null)
                                listener.onLikeAdded(1002,
                                        model.getmPostId());
                        }
                    }
                });
    }

    /**
     * Delete Post Initiator
     */
    public void deletePost(final String postId) {
        // This path never shows the loader, but its callbacks still hide it.
        FeedPostService
                feedPostService = new FeedPostService(listener);
        feedPostService.deletePost(postId,
                new NetworkCallback() {
                    @Override
                    public void onError(Object data) {
                        hideProgress();
                        if (listener != null)
                            listener.onLikeRemoved(1003, (String) data);
                    }

                    @Override
                    public void onFailure(Object data) {
                        hideProgress();
                        if (listener != null)
                            listener.onLikeRemoved(1003, (String) data);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        // Success reports the postId that was requested, not anything read from
                        // the response.
                        if (listener != null)
                            listener.onLikeAdded(1003,
                                    postId);
                        hideProgress();
                    }
                });
    }

    /**
     * Runs on the moment-creation broadcast. Errors only hide the loader, so the listener is not
     * told about a failed moment. Success logs an analytics event and passes the response to the
     * listener as JSON under code 1001.
     */
    private class CreateMomentResultReceiver extends ApiResultReceiver<StoryResponse> {

        @Override
        protected void onError(Exception e) {

            hideProgress();
        }

        @Override
        protected void onSuccess(StoryResponse storyResponse) {
            if (showLoader) {
                hideProgress();
            }
            if (storyResponse != null) {
                AnalyticsManager.getInstance().logEvent("Story","Creating a story");
                if (listener != null) {
                    listener.onLikeAdded(1001, new Gson().toJson(storyResponse));
                }
            }
        }
    }
}
