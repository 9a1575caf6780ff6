/*
 * Turns user input into post requests and relays their results to a PostCallback while showing a
 * progress loader. createFeedPost calls FeedPostService directly, whereas createPost and
 * createPostFromSequence serialise a PostCreate to JSON with Gson and hand it to
 * CreatePostIntentInitiators. Their results return as local broadcasts, to this receiver for
 * ACTION_CREATE_POST and to the inner EditPostReciever for ACTION_EDIT_POST. registerReceivers
 * must run before those results can arrive, and unregisterReceivers removes both receivers.
 */
package com.pelrovex.soulbook.post.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorvavio.Utils.Logger;
import com.dorvavio.model.CreatePostResponse;
import com.dorvavio.model.PostCreate;
import com.dorvavio.services.ApiResponse;
import com.dorvavio.services.ApiResultReceiver;
import com.dorvavio.services.CreatePostService;
import com.dorvavio.services.initiators.CreatePostIntentInitiators;
import com.google.gson.Gson;
import com.pelrovex.soulbook.constants.ErrorCodes;
import com.pelrovex.soulbook.feedpost.service.FeedPostService;
import com.pelrovex.soulbook.networkservice.NetworkCallback;
import com.pelrovex.soulbook.post.PostCallback;
import com.pelrovex.soulbook.post.model.Media;
import com.pelrovex.soulbook.post.model.PostSequence;
import com.pelrovex.soulbook.util.AppProgressLoader;

import in.dorvavio.mobile.R;

import java.util.List;

public class PostPresenter extends ApiResultReceiver<CreatePostResponse> {
    /**
     * May be null, in which case the loader is neither shown nor dismissed.
     */
    private PostCallback callback;
    private Activity activity;
    /**
     * A separate receiver for edit results, because this class itself receives create results with
     * a different result type.
     */
    EditPostReciever editPostReceiver;

    public PostPresenter(Activity activity, PostCallback callback) {
        this.callback = callback;
        this.activity = activity;
        editPostReceiver = new EditPostReciever();
    }


    /**
     * Dismisses only when callback is set, matching showLoader, which also needs a non-null
     * activity.
     */
    private void hideLoader() {
        if (callback != null) {
            AppProgressLoader.getInstance().dismiss();
        }
    }

    private void showLoader() {
        if (callback != null && activity != null) {
            AppProgressLoader.getInstance().show(activity);
        }
    }

    @Override
    protected void onError(Exception exception) {
        // The loader is hidden even for a null exception, but only a non-null one produces an
        // error message.
        hideLoader();
        if (exception != null)
            ErrorCodes.showErrorMessage(activity, exception, false);
    }


    /**
     * Every outcome of the network call hides the loader; only onSuccess also notifies the callback
     * that posting has started.
     */
    public void createFeedPost(String content, List<String> mediaUrls) {
        showLoader();
        FeedPostService feedPostService = new FeedPostService();
        feedPostService.createFeedPost(content, mediaUrls, new NetworkCallback() {
            @Override
            public void onFailure(Object response) {
                hideLoader();
            }

            @Override
            public void onError(Object response) {
                hideLoader();
            }


            @Override
            public void onSuccess(Object response) {
                hideLoader();
                if (callback != null)
                    callback.onStarted();
            }
        });
    }


    /**
     * Copies the id, text, background colour, link, excluded connect ids and privacy ordinal from
     * the sequence's post into a PostCreate and sends it as an edit; the loader stays up until
     * EditPostReciever gets the broadcast.
     */
    public void createPostFromSequence(PostSequence postSequence) {
        showLoader();
        PostCreate postCreate = new PostCreate();
        postCreate.setPostId(postSequence.getPost().getPostId());
        postCreate.setText(postSequence.getPost().getText());
        postCreate.setBackgroundColor(postSequence.getPost().getBackgroundColor());
        postCreate.setLink(postSequence.getPost().getLink());
        postCreate.setPostToUserIdsExcept(postSequence.getConnectsArrayList());
        postCreate.setPrivacy(postSequence.getPost().getPrivacy().getOrdinal());
        CreatePostIntentInitiators postIntentInitiators = new CreatePostIntentInitiators(activity);
        String postJson = new Gson().toJson(postCreate);
        postIntentInitiators.editPost(postJson);

    }

    public void createPost(int bgColor, String postTextMessage, String transientId,
                           String postType,
                           int isDraft,
                           int privacyFlag, List<String> postToIdsExcept,
                           List<String> tagSelectedPeopleObjectIds,
                           List<Media> galleryItems) {
        showLoader();
        boolean isDraftIsTrue = false;
        // Any non-zero isDraft means a draft, so 1 and -1 both give true.
        if (isDraft != 0) {
            isDraftIsTrue = true;
        }
        PostCreate postCreate = new PostCreate();
        postCreate.setBackgroundColor(String.valueOf(bgColor));
        postCreate.setDraft(isDraftIsTrue);
        // transientId is stored as the link and postType as the site id.
        postCreate.setLink(transientId);
        postCreate.setPostToUserIdsExcept(postToIdsExcept);
        postCreate.setSiteId(postType);
        postCreate.setPrivacy(privacyFlag);
        postCreate.setText(postTextMessage);
        postCreate.setTaggedConnects(tagSelectedPeopleObjectIds);
        CreatePostIntentInitiators postIntentInitiators = new CreatePostIntentInitiators(activity);
        String postJson = new Gson().toJson(postCreate);
        // Nothing is returned here; the outcome arrives through onSuccess or onError once the
        // create broadcast is received.
        postIntentInitiators.createPost(postJson);
    }

    @Override
    protected void onSuccess(CreatePostResponse postResponse) {
        // A null response returns without hiding the loader or notifying the callback.
        if (postResponse != null) {
            hideLoader();
            if (callback != null)
                try {
                    callback.onSuccess(1002, postResponse.getPostId());
                } catch (Exception e) {
                    Logger.logException(e);
                    callback.onFailure(1002,
                            "Failed to get Post ID.");
                }
        }
    }

    /**
     * Both receivers are registered with the LocalBroadcastManager for the given context, so
     * results are seen only while they stay registered.
     */
    public void registerReceivers(Context context) {
        IntentFilter filter = new IntentFilter(CreatePostService.ACTION_CREATE_POST);
        LocalBroadcastManager.getInstance(context).registerReceiver(this, filter);

        IntentFilter editFilter = new IntentFilter(CreatePostService.ACTION_EDIT_POST);
        LocalBroadcastManager.getInstance(context).registerReceiver(editPostReceiver, editFilter);

    }

    public void unregisterReceivers(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
        LocalBroadcastManager.getInstance(context).unregisterReceiver(editPostReceiver);
    }


    /**
     * Receives edit results; onComplete hides the loader and passes the whole ApiResponse to
     * ErrorCodes.showErrorMessage.
     */
    class EditPostReciever extends ApiResultReceiver<String> {
        @Override
        protected void onComplete(ApiResponse result) {
            hideLoader();
            ErrorCodes.showErrorMessage(activity, result);
        }

        @Override
        protected void onSuccess(String result) {
            // On success the loader is hidden, a short toast confirms the update, and the callback
            // gets code 2 with the result string.
            hideLoader();
            Toast.makeText(activity, R.string.update_post_msg, Toast.LENGTH_SHORT).show();
            // Unlike the outer onSuccess, callback is not null-checked here.
            callback.onSuccess(2, result);
        }

    }


}
