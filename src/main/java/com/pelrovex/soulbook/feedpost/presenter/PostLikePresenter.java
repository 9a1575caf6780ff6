/*
 * Loads and shows the users who liked or shared a post. loadLikes and loadShares check the
 * network, show the progress loader and start a request through PostServiceRequestInitiator. The
 * inner receivers listen for PostService.ACTION_LIKED_BY and ACTION_SHARED_BY through
 * LocalBroadcastManager; they hide the loader and pass the users to showLikes. showLikes marks
 * each user as a friend or not and hands a new LikeAdapter to the listener, so likes and shares
 * fill the same view slot. Register a receiver before loading and unregister it when the screen
 * goes away.
 */
package com.pelrovex.soulbook.feedpost.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorvavio.Utils.Logger;
import com.dorvavio.model.User;
import com.dorvavio.providers.ConnectionsRepository;
import com.dorvavio.services.ApiResultReceiver;
import com.dorvavio.services.PostService;
import com.dorvavio.services.initiators.PostServiceRequestInitiator;
import com.google.gson.Gson;
import com.pelrovex.soulbook.Converter;
import com.pelrovex.soulbook.SoulBookApplication;
import com.pelrovex.soulbook.feedpost.adapter.LikeAdapter;
import com.pelrovex.soulbook.feedpost.listeners.GetLikeListener$View;
import com.pelrovex.soulbook.profile.ProfileDetailsActivity;
import com.pelrovex.soulbook.util.AppProgressLoader;
import com.pelrovex.soulbook.util.NetworkUtil;

import in.dorvavio.mobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for Posts related Likes
 */
public class PostLikePresenter {

    Activity activity;
    GetLikeListener$View listener;

    /**
     * Filled by the register methods and read by the unregister methods; each stays null until its
     * register call.
     */
    private GetLikedByReceiver likedByReceiver;
    private GetSharedByReceiver sharedByReceiver;

    public PostLikePresenter(Activity activity, GetLikeListener$View listener) {
        this.activity = activity;
        this.listener = listener;
    }

    private void dismissProgress() {
        AppProgressLoader.getInstance().hide();
    }

    /**
     * Only a non-null, non-empty list replaces the adapter. For null or empty input the listener
     * is not called, so whatever list it already shows stays. Any exception while building the
     * adapter is logged and swallowed.
     */
    private void showLikes(List<User> searchResultList) {
        try {
            if (searchResultList != null) {
                if (searchResultList.size() > 0) {
                    LikeAdapter adapter = new LikeAdapter<User>(activity, markFriends(searchResultList)) {
                        @Override
                        public void onUserClicked(User like) {
                            // A click opens ProfileDetailsActivity with the clicked user passed as
                            // a Gson JSON string.
                            SoulBookApplication.getInstance().launchActivity(activity, ProfileDetailsActivity.class, new Gson().toJson(like));
                        }
                    };
                    listener.setLikeAdapter (adapter);
                }
            }
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    private void showProgress() {
        // Guarded because the loader needs an activity to show in; dismissProgress has no such
        // check.
        if (activity != null) {
            AppProgressLoader.getInstance().show(activity);
        }
    }

    /**
     * Sets each user's friend flag from a new ConnectionsRepository lookup by user id. It copies
     * the same User objects, in order, into a new list, so the input users are changed in place.
     * An empty list gives an empty list; a null list throws, which showLikes avoids by checking
     * first.
     */
    public ArrayList<User> markFriends(List<User> searchResultList) {
        ArrayList<User> likes = new ArrayList<>();
        for (User user : searchResultList) {
            user.setMyFriend(new ConnectionsRepository().isFriend(user.getUserId()));
            likes.add(user);
        }
        return likes;
    }

    /**
     * Load the users who liked the post
     *
     * @param postId the post id.
     */
    public void loadLikes(String postId) {
        // When offline, only a toast is shown and no loader appears, so there is nothing to
        // dismiss. When online, only the receivers hide the loader, so GetLikedByReceiver should
        // be registered before this call.
        if (NetworkUtil.isNetworkAvailable(activity)) {
            showProgress();
            new PostServiceRequestInitiator(activity).getLikedBy(postId);
        } else {
            Toast.makeText(activity, activity.getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Load the users who shared the post
     *
     * @param postId the post id.
     */
    public void loadShares(String postId) {
        // Same flow as loadLikes, except the loader is hidden by GetSharedByReceiver.
        if (NetworkUtil.isNetworkAvailable(activity)) {
            showProgress();
            new PostServiceRequestInitiator(activity).getSharedBy(postId);
        } else {
            Toast.makeText(activity, activity.getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * To get list of Users who all post liked
     */
    public void registerLikedByReceiver(Context context) {
        IntentFilter likedByFilter = new IntentFilter(PostService.ACTION_LIKED_BY);
        // Each call makes a new receiver and overwrites the field, so call the unregister method
        // once per registration. An earlier receiver left registered can no longer be unregistered
        // through this presenter.
        likedByReceiver = new GetLikedByReceiver();
        LocalBroadcastManager.getInstance(context).registerReceiver(likedByReceiver, likedByFilter);
    }

    /**
     * Register the shared by receiver.
     *
     * @param context the context.
     */
    public void registerSharedByReceiver(Context context) {
        IntentFilter sharedByFilter = new IntentFilter(PostService.ACTION_SHARED_BY);
        sharedByReceiver = new GetSharedByReceiver();
        LocalBroadcastManager.getInstance(context).registerReceiver(sharedByReceiver, sharedByFilter);
    }

    /**
     * To un-register receiver
     */
    public void unregisterLikedByReceiver(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(likedByReceiver);
    }

    /**
     * Unregister the shared by receiver.
     *
     * @param context the context.
     */
    public void unregisterSharedByReceiver(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(sharedByReceiver);
    }

    /**
     * Listener to get list of Likes for a Post
     */
    class GetLikedByReceiver extends ApiResultReceiver<List<User>> {
        @Override
        protected void onError(Exception ex) {
            dismissProgress();
            // The listener is passed the error only when it is set.
            if (listener != null) {
                listener.showError(ex);
            }
        }

        @Override
        protected void onSuccess(List<User> resultData) {
            dismissProgress();
            if (resultData != null) {
                ArrayList<User> searchResultList = Converter.toArrayListOfStories(resultData);
                showLikes(searchResultList);
            }
        }
    }

    class GetSharedByReceiver extends ApiResultReceiver<List<User>> {
        @Override
        protected void onError(Exception exception) {
            // A failed share lookup only hides the loader; the listener is not told.
            dismissProgress();
        }

        @Override
        protected void onSuccess(List<User> resultData) {
            dismissProgress();
            if (resultData != null) {
                ArrayList<User> searchResultList = Converter.toArrayListOfStories(resultData);
                // Shares reuse showLikes, so shared-by users appear in the same LikeAdapter and
                // listener slot as likes.
                showLikes(searchResultList);
            }
        }
    }
}
