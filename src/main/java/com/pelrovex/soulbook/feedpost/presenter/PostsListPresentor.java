/*
 * Drives the feed and post-detail screens. Public methods start feed, post, like, delete, report,
 * share and untag requests through the service request initiators. Inner ApiResultReceiver
 * classes, registered with LocalBroadcastManager for service actions, turn the answers into calls
 * on feedView or detailView. Either view may be null: feedView after detachView, and detailView
 * when the two-argument constructor is used, so receivers check before calling. Pair each register
 * method with its unregister method. deletePost stores the ids that DeletePostReceiver reads, and
 * deletePost and fetchPostDetail show the shared loader that DeletePostReceiver and
 * PostDetailsReceiver hide.
 */
package com.pelrovex.soulbook.feedpost.presenter;

import android.content.Context;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorvavio.Utils.Logger;
import com.dorvavio.enums.ConnectStatus;
import com.dorvavio.model.Post;
import com.dorvavio.model.UserConnectStatus;
import com.dorvavio.providers.PostProvider;
import com.dorvavio.services.ApiResultReceiver;
import com.dorvavio.services.CategoriesService;
import com.dorvavio.services.FeedService;
import com.dorvavio.services.PostService;
import com.dorvavio.services.UsersService;
import com.dorvavio.services.initiators.FeedServiceRequestInitiator;
import com.dorvavio.services.initiators.PostServiceRequestInitiator;
import com.dorvavio.services.initiators.UsersServiceRequestInitiator;
import com.dorvavio.services.models.FeedDetails;
import com.dorvavio.services.models.Report;
import com.dorvavio.services.models.ReportPost;
import com.evrilor.chatsdk.xmpp.service.BlockingService;
import com.pelrovex.soulbook.Converter;
import com.pelrovex.soulbook.feedpost.constants.FeedType;
import com.pelrovex.soulbook.feedpost.listeners.PostDetailContract;
import com.pelrovex.soulbook.feedpost.view.DetailFeedView;
import com.pelrovex.soulbook.feedpost.view.FeedView;
import com.pelrovex.soulbook.util.AppProgressLoader;
import com.pelrovex.soulbook.util.TimeUtils;

import io.swagger.client.JsonUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;

/**
 * Presenter for use case 'Sending latest post to the user'
 */
public class PostsListPresentor {

    private FeedView feedView;
    private Context context;
    /**
     * Set only by the three-argument constructor and null otherwise, which is why the detail
     * receivers test it.
     */
    private PostDetailContract.View detailView;
    /**
     * Each receiver field is filled by its register method and read by its unregister method.
     * Registering again replaces the field, so unregister once per registration.
     */
    private GetFeedResultReceiver feedResultReceiver;
    UnLikePostReceiver unLikePostReceiver;
    LikePostReceiver likePostReceiver;
    private ReportPostReceiver reportPostReceiver;
    private LikeUnLikeReciever likeUnLikeReceiver;
    private DeletePostReceiver deletePostReceiver;
    private ReportUsersReceiver reportUsersReceiver;
    PostDetailsReceiver postDetailsReceiver;
    PostForEncodedKeyReceiver postForEncodedKeyReceiver;
    private UnTagMeReceiver unTagMeReceiver;
    /**
     * Remembered by deletePost so DeletePostReceiver can tell the view which post was removed. A
     * second deletePost before the first answer overwrites them, and the callback then reports the
     * later ids.
     */
    private String postId, userId;

    public PostsListPresentor(FeedView feedView, Context context) {
        this.feedView = feedView;
        this.context = context;
    }

    /**
     * Use this constructor where post-detail results are to be shown; without it, the receivers
     * skip detailView calls.
     */
    public PostsListPresentor(FeedView feedView, PostDetailContract.View detailView, Context context) {
        this.feedView = feedView;
        this.detailView = detailView;
        this.context = context;
    }

    /**
     * Tries the server format from TimeUtils in GMT first, then falls back to
     * JsonUtil.parseUtcDate. If both throw, the second error is logged and null is returned, and
     * loadFeedWithDate then sends null as the feed date.
     */
    private Date parseDate(String dateAsString) {
        Date dateObject = null;
        try {
            SimpleDateFormat dateFormat = TimeUtils.getInstance().serverDateFormat;
            // The zone is set on the format object read from TimeUtils.getInstance(), so it also
            // applies to any other code that uses that same object.
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            dateObject = dateFormat.parse(dateAsString);
        } catch (Exception e) {
            try {
                dateObject = JsonUtil.parseUtcDate(dateAsString);
            } catch (Exception ex) {
                Logger.logException(ex);
            }
        }
        return dateObject;
    }

    private void fetchFeed(Date dateTime, FeedType type, String filterParameter, boolean requestFromServer) {
        FeedDetails feedDetails = new FeedDetails();
        feedDetails.setId(filterParameter);
        // MINE, SITE, FRIEND and INFLUENCERS map to the service type of the same name; any other
        // value, including null, becomes DASHBOARD. For example, FeedType.FRIEND gives
        // FeedService.FeedType.FRIEND, and a null type gives DASHBOARD.
        feedDetails.setType(type == FeedType.MINE ? FeedService.FeedType.MINE : (type == FeedType.SITE ? FeedService.FeedType.SITE : (type == FeedType.FRIEND ? FeedService.FeedType.FRIEND : (type == FeedType.INFLUENCERS ? FeedService.FeedType.INFLUENCERS : FeedService.FeedType.DASHBOARD))));
        // true requests from the Api source, false from the Cache source.
        feedDetails.setFeedSource(requestFromServer ? FeedService.FeedSource.Api : FeedService.FeedSource.Cache);
        feedDetails.setDateTime(dateTime);
        feedDetails.setLoggedInUser(true);
        new FeedServiceRequestInitiator(context).requestFeedDetails(feedDetails);
    }

    /**
     * Uses the context passed in rather than the field.
     */
    public void reportUser(Context context, String userId, int reportType) {
        Report report = new Report();
        report.setUserId(userId);
        report.setReportType(reportType);
        new UsersServiceRequestInitiator(context).reportUser(report);
    }

    /**
     * Does nothing once detachView has cleared feedView.
     */
    public void showPosts(ArrayList<Post> feedList) {
        if (feedView != null) {
            feedView.showFeed(feedList);
        }
    }

    /**
     * Un-registers the deletePostReceiver
     */
    public void unregisterDeletePostReceiver(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(deletePostReceiver);
    }

    /**
     * Un-registers the postForEncodedKeyReceiver
     */
    public void unregisterPostForEncodedKeyReceiver(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(postForEncodedKeyReceiver);
    }

    /**
     * Un-registers the FeedResult Receiver
     *
     * @param context the context.
     */
    public void unregisterFeedResultReceiver(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(feedResultReceiver);
    }

    /**
     * Un-registers the postDetailsReceiver
     */
    public void unregisterPostDetailsReceiver(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(postDetailsReceiver);
    }

    /**
     * Un-registers the likePostReceiver
     */
    public void unregisterLikePostReceiver(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(likePostReceiver);
    }

    /**
     * Un-registers the likeUnLikeReceiver
     */
    public void unregisterLikeUnLikeReceiver(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(likeUnLikeReceiver);
    }

    /**
     * To Un-registers the Report Post Receiver
     *
     * @param context the context.
     */
    public void unregisterReportPostReceiver(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(reportPostReceiver);
    }

    /**
     * To Un-Registers the ReportUsersReceiver
     *
     * @param context the context.
     */
    public void unregisterReportUsersReceiver(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(reportUsersReceiver);
    }

    /**
     * Un-registers the unLikePostReceiver
     */
    public void unregisterUnLikePostReceiver(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(unLikePostReceiver);
    }

    /**
     * Un-registers the unTagMeReceiver
     */
    public void unregisterUnTagMeReceiver() {
        // Uses the field context, as registerUnTagMeReceiver does, so neither method takes a
        // context argument.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(unTagMeReceiver);
    }

    public void sharePost(Post post) {
        new PostServiceRequestInitiator(context).sharePost(post.getPostId());
    }

    public void deletePost(String postId, String userId) {
        // A null postId does nothing: no loader is shown and the stored ids keep their old values.
        // Otherwise the single id is sent as a one-element list, and the loader stays up until
        // DeletePostReceiver hides it.
        if (postId != null) {
            this.userId = userId;
            this.postId = postId;
            ArrayList<String> posts = new ArrayList<>();
            posts.add(this.postId);
            AppProgressLoader.getInstance().show(context);
            new PostServiceRequestInitiator(context).deletePosts(posts);
        }
    }

    /**
     * Only feedView is cleared; detailView and every registered receiver remain. Receivers keep
     * running and skip their feedView calls until they are unregistered.
     */
    public void detachView() {
        this.feedView = null;
    }

    public void fetchPostDetail(String postId) {
        // PostDetailsReceiver hides this loader: always on error, and on success only when
        // detailView and the list are both non-null.
        AppProgressLoader.getInstance().show(context);
        new PostServiceRequestInitiator(context).getPostDetails(postId, true);
    }

    /**
     * Wrapper for load posts
     *
     * @param postIds the ids of the posts to load.
     */
    public void loadPosts(ArrayList<String> postIds, boolean showProgress) {
        if (showProgress)
            AppProgressLoader.getInstance().show(context);
        new PostServiceRequestInitiator(context).getPosts(postIds);
    }

    public void loadFeedFromApi(FeedType feedType, String filterParameter) {
        try {
            // A Date holds an instant with no zone, so asking the Calendar for UTC does not change
            // the value; it is simply the current time.
            Date dateTime = Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTime();
            fetchFeed(dateTime, feedType, filterParameter, true);
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    public void loadFeedFromCache(FeedType feedType, String filterParameter) {
        try {
            Date dateTime = Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTime();
            fetchFeed(dateTime, feedType, filterParameter, false);
        } catch (Exception ex) {
            // Unlike loadFeedFromApi, failures here are logged as text with Logger.log rather than
            // logException.
            Logger.log(ex.toString());
        }
    }

    /**
     * Toggles the Like Post
     *
     * @param post the post to like or unlike.
     */
    public void toggleLike(Post post) {
        try {
            // Chooses by the flag's current value: a post marked as liked is unliked, otherwise it
            // is liked. A null post throws inside the try and is only logged.
            if (post.isLikedByMe()) {
                new PostServiceRequestInitiator(context).unlikePost(post.getPostId());
            } else {
                new PostServiceRequestInitiator(context).likePost(post.getPostId());
            }
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    /**
     * The post with its liked flag already flipped by the user: the server is told (toggleLike reads
     * the flag as it was before the flip); the post service then counts it on the stored post.
     */
    public void updateLike(Post post) {
        post.setLikedByMe(!post.isLikedByMe());
        toggleLike(post);
    }

    /**
     * The string goes through parseDate and the request always uses the Api source; an unparsable
     * string gives a null date.
     */
    public void loadFeedWithDate(String dateTime, FeedType feedType, String filterParameter) {
        fetchFeed(parseDate(dateTime), feedType, filterParameter, true);
    }

    /**
     * Register the DeletePostReceiver
     */
    public void registerDeletePostReceiver(Context context) {
        IntentFilter deletePostFilter = new IntentFilter(PostService.ACTION_DELETE_POST);
        // Each register method builds a new receiver, stores it in its field and registers it for
        // one service action, except registerLikeUnLikeReceiver, which registers for two.
        deletePostReceiver = new DeletePostReceiver();
        LocalBroadcastManager.getInstance(context).registerReceiver(deletePostReceiver, deletePostFilter);
    }

    /**
     * Register the PostForEncodedKeyReceiver
     */
    public void registerPostForEncodedKeyReceiver(Context context) {
        IntentFilter deletePostFilter = new IntentFilter(PostService.ACTION_POST_FOR_ENCODED_KEY);
        postForEncodedKeyReceiver = new PostForEncodedKeyReceiver();
        LocalBroadcastManager.getInstance(context).registerReceiver(postForEncodedKeyReceiver, deletePostFilter);
    }

    /**
     * Register the ResultReceiver for Feed service call.
     *
     * @param context the context.
     */
    public void registerFeedResultReceiver(Context context) {
        IntentFilter feedFilter = new IntentFilter(FeedService.ACTION_GET_FEED);
        feedResultReceiver = new GetFeedResultReceiver();
        LocalBroadcastManager.getInstance(context).registerReceiver(feedResultReceiver, feedFilter);
    }

    public void registerPostDetailsReceiver(Context context) {
        IntentFilter postDetailsFilter = new IntentFilter(PostService.ACTION_POST_DETAILS);
        postDetailsReceiver = new PostDetailsReceiver();
        LocalBroadcastManager.getInstance(context).registerReceiver(postDetailsReceiver, postDetailsFilter);
    }

    /**
     * Register the likePostReceiver
     */
    public void registerLikePostReceiver(Context context) {
        IntentFilter likeFilter = new IntentFilter(PostService.ACTION_LIKE_POST);
        likePostReceiver = new LikePostReceiver();
        LocalBroadcastManager.getInstance(context).registerReceiver(likePostReceiver, likeFilter);
    }

    /**
     * Register the likeUnLikeReceiver
     */
    public void registerLikeUnLikeReceiver(Context context) {
        // One receiver listens for both CategoriesService like and unlike actions.
        IntentFilter likeUnLikeFilter = new IntentFilter(CategoriesService.ACTION_LIKE);
        likeUnLikeFilter.addAction(CategoriesService.ACTION_UNLIKE);
        likeUnLikeReceiver = new LikeUnLikeReciever();
        LocalBroadcastManager.getInstance(context).registerReceiver(likeUnLikeReceiver, likeUnLikeFilter);
    }

    /**
     * To Register the Report Posts receiver
     *
     * @param context the context.
     */
    public void registerReportPostReceiver(Context context) {
        IntentFilter reportPostFilter = new IntentFilter(PostService.ACTION_REPORT_POST);
        reportPostReceiver = new ReportPostReceiver();
        LocalBroadcastManager.getInstance(context).registerReceiver(reportPostReceiver, reportPostFilter);
    }

    /**
     * To Register the reportUsersReceiver
     *
     * @param context the context.
     */
    public void registerReportUsersReceiver(Context context) {
        IntentFilter reportUsersFilter = new IntentFilter(UsersService.ACTION_REPORT_USER);
        reportUsersReceiver = new ReportUsersReceiver();
        LocalBroadcastManager.getInstance(context).registerReceiver(reportUsersReceiver, reportUsersFilter);
    }

    /**
     * Register the unTagMeReceiver
     */
    public void registerUnTagMeReceiver() {
        IntentFilter unTagMeFilter = new IntentFilter(PostService.ACTION_UNTAG_ME);
        unTagMeReceiver = new UnTagMeReceiver();
        LocalBroadcastManager.getInstance(context).registerReceiver(unTagMeReceiver, unTagMeFilter);
    }

    /**
     * Register the unLikePostReceiver
     */
    public void registerUnLikePostReceiver(Context context) {
        IntentFilter unLikeFilter = new IntentFilter(PostService.ACTION_UNLIKE_POST);
        unLikePostReceiver = new UnLikePostReceiver();
        LocalBroadcastManager.getInstance(context).registerReceiver(unLikePostReceiver, unLikeFilter);
    }

    /**
     * A successful report reaches ReportPostReceiver, which records the post id in PostProvider.
     */
    public void reportPost(String postId, int reportReason) {
        ReportPost reportPost = new ReportPost();
        reportPost.setPostId(postId);
        reportPost.setReason(reportReason);
        new PostServiceRequestInitiator(context).reportPost(reportPost);
    }

    /**
     * Un Like post receiver class.
     */
    class UnLikePostReceiver extends ApiResultReceiver {
        @Override
        protected void onError(Exception ex) {
            // Like most receivers here, this checks feedView for null, so an error after
            // detachView is ignored.
            if (feedView != null) {
                feedView.showError(ex);
            }
        }

        /**
         * An empty success handler: only failures reach the view.
         */
        @Override
        protected void onSuccess(Object object) {
        }
    }

    /**
     * Like post receiver class.
     */
    class LikePostReceiver extends ApiResultReceiver {
        @Override
        protected void onError(Exception ex) {
            if (feedView != null) {
                feedView.showError(ex);
            }
        }

        @Override
        protected void onSuccess(Object object) {
        }
    }

    /**
     * Report Posts Receiver that handles the Adding a Post to  report store
     */
    class ReportPostReceiver extends ApiResultReceiver<String> {
        @Override
        protected void onError(Exception ex) {
            if (feedView != null) {
                feedView.showError(ex);
            }
        }

        @Override
        protected void onSuccess(String reportPostId) {
            // Records the returned id in PostProvider's reported-post store; the view is not told.
            new PostProvider().addReportedPost(reportPostId);
        }
    }

    /**
     * Receiver for Post Details.
     */
    class PostDetailsReceiver extends ApiResultReceiver<ArrayList<Post>> {
        @Override
        protected void onError(Exception ex) {
            // The loader is hidden before the null check, so it goes away even when feedView is
            // null. The error goes to feedView, not detailView.
            AppProgressLoader.getInstance().hide();
            if (feedView != null) {
                feedView.showError(ex);
            }
        }

        @Override
        protected void onSuccess(ArrayList<Post> objList) {
            // Only the first post of the list is shown; an empty list just hides the loader. With
            // detailView or the list null, the loader is left as is.
            if (detailView != null && objList != null) {
                AppProgressLoader.getInstance().hide();
                if (objList.size() > 0) {
                    detailView.showPost(objList.get(0));
                }
            }
        }
    }

    /**
     * Receiver for the Post fetched by its encoded key.
     */
    class PostForEncodedKeyReceiver extends ApiResultReceiver<ArrayList<Post>> {
        @Override
        protected void onError(Exception ex) {
            // Guarded on feedView; detailView is checked too, since it may be null when only the
            // two-argument constructor was used.
            if (feedView != null) {
                AppProgressLoader.getInstance().hide();
                if (detailView != null) {
                    detailView.hideLoading();
                }
            }
        }

        @Override
        protected void onSuccess(ArrayList<Post> objList) {
            // A non-empty list shows its first post; an empty list clears the detail view's
            // loading state instead.
            if (detailView != null && objList != null) {
                AppProgressLoader.getInstance().hide();
                if (objList.size() > 0) {
                    detailView.showPost(objList.get(0));
                } else {
                    detailView.hideLoading();

                }
            }
        }
    }

    class ReportUsersReceiver extends ApiResultReceiver {
        @Override
        protected void onError(Exception exception) {
            // The view gets a fixed message rather than the exception.
            if (feedView != null) {
                feedView.showMessage("Unable to report the User");
            }
        }

        @Override
        public void onSuccess(Object object) {
            // The success payload is read as the reported user's id String, and any other type
            // throws ClassCastException here. The user is blocked through BlockingService before
            // the view is told.
            String userId = (String) object;
            UserConnectStatus userConnectStatus1 = new UserConnectStatus();
            userConnectStatus1.setUser_id (userId);
            userConnectStatus1.setStatus (ConnectStatus.BLOCKED);
            BlockingService.Companion.getInstance().blockUser (userId);
            if (feedView != null && context != null) {
                feedView.onUserReported ();
            }
        }
    }


    /**
     * Like UnLike Receiver that handles the Like and Unlike
     */
    class LikeUnLikeReciever extends ApiResultReceiver {
        @Override
        protected void onError(Exception ex) {
            if (feedView != null) {
                feedView.showError(ex);
                // Only a DetailFeedView has resetLikeState, so other FeedView types just receive
                // the error.
                if (feedView instanceof DetailFeedView) {
                    ((DetailFeedView) feedView).resetLikeState();
                }
            }
        }

        @Override
        protected void onSuccess(Object object) throws JSONException {
        }
    }

    /**
     * Delete the Post
     */
    class DeletePostReceiver extends ApiResultReceiver<List<String>> {
        @Override
        protected void onError(Exception ex) {
            AppProgressLoader.getInstance().hide();
            if (feedView != null) {
                feedView.showError(ex);
            }
        }

        @Override
        protected void onSuccess(List<String> objList) {
            // The returned id list is ignored; the view gets the ids stored by deletePost.
            AppProgressLoader.getInstance().hide();
            if (feedView != null) {
                feedView.onPostDeleted (userId, postId);
            }
        }
    }

    /**
     * Used to UnTag me
     */
    class UnTagMeReceiver extends ApiResultReceiver<Post> {
        @Override
        protected void onError(Exception ex) {
            if (feedView != null) {
                feedView.showError(ex);
            }
        }

        @Override
        protected void onSuccess(Post objList) {
            if (feedView != null && objList != null) {
                // The post is wrapped in a one-element list to pass through
                // Converter.toArrayListOfUsers. Element 0 of the result is the converted post
                // handed to updatePost.
                List<Post> postList = new ArrayList<>();
                postList.add(objList);
                Post post = Converter.toArrayListOfUsers(postList).get(0);
                feedView.updatePost(post);
            }
        }
    }

    /**
     * <p>Class that handles getting Feeds from service</p>
     */
    private class GetFeedResultReceiver extends ApiResultReceiver<List<Post>> {

        @Override
        protected void onError(Exception ex) {
            if (feedView != null) {
                feedView.showError(ex);
            }
        }

        @Override
        protected void onSuccess(List<Post> feedList) {
            if (feedView != null) {
                // A non-empty result is copied into a new ArrayList for showFeed. A null or empty
                // result only hides the progress, so the feed already shown stays unchanged.
                if (feedList != null && feedList.size() > 0) {
                    feedView.showFeed(new ArrayList<>(feedList));
                } else {
                    feedView.hideProgress();
                }
            }
        }
    }
}
