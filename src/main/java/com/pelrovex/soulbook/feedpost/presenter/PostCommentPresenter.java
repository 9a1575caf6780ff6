/*
 * Loads, posts and shows comments for a feed post by sending requests through service initiators
 * and reacting to the local broadcasts that come back. A comments page is turned into Comment
 * objects and de-duplicated into the comments field, and its user IDs are sent off for profile
 * summaries. The summaries broadcast fills in names, pictures, privacy and friend status on the
 * stored comments. Those comments are then grouped into parent headers with time-sorted replies
 * and handed to the view. registerReceivers must run before results arrive and unregisterReceivers
 * after, since the three receivers are only attached there.
 */
package com.pelrovex.soulbook.feedpost.presenter;

import android.app.Activity;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorvavio.Utils.Logger;
import com.dorvavio.model.CommentResponseModel;
import com.dorvavio.model.Comments;
import com.dorvavio.model.ConnectionsViewModel;
import com.dorvavio.model.User;
import com.dorvavio.providers.ConnectionsRepository;
import com.dorvavio.services.ApiResultReceiver;
import com.dorvavio.services.ContactSyncService;
import com.dorvavio.services.PostService;
import com.dorvavio.services.initiators.ContactSyncRequestInitiator;
import com.dorvavio.services.initiators.PostServiceRequestInitiator;
import com.dorvavio.services.models.PostComments;
import com.dorvavio.services.models.PostDetails;
import com.pelrovex.soulbook.Converter;
import com.pelrovex.soulbook.constants.ErrorCodes;
import com.pelrovex.soulbook.feedpost.listeners.PostDetailContract;
import com.pelrovex.soulbook.feedpost.model.Comment;
import com.pelrovex.soulbook.feedpost.model.ParentCommentHeader;
import com.pelrovex.soulbook.feedpost.model.ReplyCommentChild;
import com.pelrovex.soulbook.util.AppProgressLoader;
import com.pelrovex.soulbook.util.SharedPreferenceUtil;

import io.swagger.client.JsonUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class PostCommentPresenter {
    PostDetailContract.View view;
    Activity activity;
    private GetPostCommentsReceiver getPostCommentsReceiver;
    private PostCommentsReceiver postCommentsReceiver;
    private ProfileSummaryReceiver profileSummaryReceiver;
    /**
     * Collects every non-empty user ID seen across all comment pages; nothing in this class clears
     * it, so each summary request also repeats IDs from earlier pages.
     */
    private List<String> userIds = new ArrayList<>();
    /**
     * Used only by the first-load branch of requestMoreComments; it has no milliseconds, but parse
     * reads only the leading text, so a stored time ending in :00.000 still parses with the
     * fraction ignored.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
    /**
     * Header list last given to requestMoreComments.
     */
    List<ParentCommentHeader> parentHeaders;
    /**
     * Latest de-duplicated page from storeComments; applyUserProfiles reads it through
     * getComments.
     */
    List<Comment> comments;
    /**
     * List most recently passed to buildCommentTree, later forwarded to the view.
     */
    List<Comment> commentList;

    public PostCommentPresenter(Activity activity, PostDetailContract.View view) {
        this.activity = activity;
        this.view = view;
        SharedPreferenceUtil.getInstance().loadPreferences();
    }

    private void dismissLoader() {
        AppProgressLoader.getInstance().hide();
    }

    private List<Comment> getComments() {
        return comments;
    }

    /**
     * Adds each comment's non-null, non-empty user ID to userIds unless already present, then
     * requests summaries for the whole accumulated list; the reply arrives through
     * ProfileSummaryReceiver.
     */
    private void syncContacts(List<Comment> comments) {
        for (int i = 0; i < comments.size(); i++) {
            if (comments.get(i).getUserId() != null && !comments.get(i).getUserId().isEmpty()) {
                if (!userIds.contains(comments.get(i).getUserId())) {
                    userIds.add(comments.get(i).getUserId());
                }
            }
        }
        // The double cast turns the declared List into the ArrayList the initiator takes; it holds
        // because userIds is created as an ArrayList.
        new ContactSyncRequestInitiator(activity).requestUserSummaries((ArrayList<String>) (ArrayList<?>) userIds);
    }

    /**
     * Turns the flat, profile-filled list into a two-level tree: comments with no parent ID become
     * headers, and each header collects the comments whose parent ID equals its comment ID,
     * ignoring case. Replies whose parent is not in the list are left out of the tree, though they
     * stay in the list passed along. Any exception is logged and nothing is dispatched.
     */
    private void buildCommentTree(List<Comment> commentList) {
        this.commentList = commentList;
        try {
            // Hides any loader still up, then shows a fresh one while the tree is built; this
            // method does not hide it again.
            dismissLoader();
            if (view != null) {
                showLoader();
                List<ReplyCommentChild> replyCommentChildList = null;
                List<ParentCommentHeader> parentCommentHeaderList = new ArrayList<>();
                List<Comment> parentCommentList = new ArrayList<>();
                List<Comment> childCommentList = new ArrayList<>();

                for (int i = 0; i < this.commentList.size(); i++) {
                    Comment comment = this.commentList.get(i);
                    if (comment.getParentCommentId() != null && !comment.getParentCommentId().isEmpty()) {
                        childCommentList.add(comment);
                    } else {
                        parentCommentList.add(comment);
                    }
                }

                for (int i = 0; i < parentCommentList.size(); i++) {
                    Comment parentComment = parentCommentList.get(i);
                    replyCommentChildList = new ArrayList<>();
                    for (int k = 0; k < childCommentList.size(); k++) {
                        if (parentCommentList.get(i).getCommentId().equalsIgnoreCase(childCommentList.get(k).getParentCommentId())) {
                            replyCommentChildList.add(new ReplyCommentChild(childCommentList.get(k).getCreatedTime(), childCommentList.get(k).getUserId(), childCommentList.get(k).getProfilePictureUrl(), childCommentList.get(k).getName(), childCommentList.get(k).getProfilePrivacy(), childCommentList.get(k).isMyFriend(), childCommentList.get(k).getParentCommentId(), childCommentList.get(k).getCommentId(), childCommentList.get(k).getCommentText()));
                        }
                    }
                    // Sorts replies by comparing createdTime text; the fixed-width
                    // yyyy-MM-dd'T'HH:mm:ss.SSS form set in GetPostCommentsReceiver makes text
                    // order match time order, so 09:05:00.000 sorts before 10:00:00.000 on the
                    // same day. Headers keep their input order.
                    Collections.sort(replyCommentChildList, new Comparator<ReplyCommentChild>() {
                        @Override
                        public int compare(ReplyCommentChild replyCommentChild, ReplyCommentChild t1) {
                            return replyCommentChild.getCreatedTime().compareTo(t1.getCreatedTime());
                        }
                    });
                    parentCommentHeaderList.add(new ParentCommentHeader(replyCommentChildList, parentComment.getCreatedTime(),parentComment.getUserId(), parentComment.getProfilePictureUrl(), parentComment.getName(), parentComment.getProfilePrivacy(), parentComment.isMyFriend(),parentComment.getCommentId(),parentComment.getCommentText()));
                }
                // The first argument is the reply list built for the last header, or null when
                // there were no headers; the cast holds for the list built in applyUserProfiles,
                // which is an ArrayList.
                dispatchToView(replyCommentChildList,parentCommentHeaderList,(ArrayList<Comment>) this.commentList);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Forwards the tree only while both view and activity are set, logging any exception the view
     * throws.
     */
    private void dispatchToView(List<ReplyCommentChild> replyCommentChildList, List<ParentCommentHeader> parentCommentHeaderList,ArrayList<Comment> commentList) {
        try {
            if (view != null && activity != null) {
                view.showComments(replyCommentChildList, parentCommentHeaderList,commentList);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private void showLoader() {
        if (activity != null) {
            AppProgressLoader.getInstance().show(activity);
        }
    }

    /**
     * Requests 10 comments starting at fromDate; if the date fails to parse, the error is logged
     * and the request still goes out without a from point.
     */
    public void requestComments(String postId, String fromDate) {
        PostDetails postDetails = new PostDetails();
        postDetails.setPostId(postId);
        try {
            postDetails.setFrom(JsonUtil.parseUtcDate(fromDate));
        } catch (Exception e)
        {
            Logger.logException(e);
        }
        postDetails.setCount(10);
        new PostServiceRequestInitiator(activity).getPostComments(postDetails);
    }



    /**
     * Pages comments by using the createdTime of the last header as the "from" point, 10 at a
     * time. An empty or null header list sends no request. The first-load branch parses the time
     * locally with dateFormat; the other branch goes through JsonUtil.parseUtcDate.
     */
    public void requestMoreComments(String postId, boolean isFirstLoad, List<ParentCommentHeader> headerList) {
        this.parentHeaders = headerList;
        // Later pages take the last header's time and parse it as UTC through JsonUtil.
        if (!isFirstLoad && headerList.size() > 0) {
            String fromDate = headerList.get(parentHeaders.size() - 1).getCreatedTime();
            PostDetails postDetails = new PostDetails();
            postDetails.setPostId(postId);
            try {
                postDetails.setFrom(JsonUtil.parseUtcDate(fromDate));
            } catch (Exception e) {
                Logger.logException(e);
            }
            postDetails.setCount(10);
            new PostServiceRequestInitiator(activity).getPostComments(postDetails);
        } else {
            // Reached on first load or with an empty list; only a non-empty list sends a request
            // here, and a failed parse still sends it without a from point.
            if (parentHeaders != null && parentHeaders.size() > 0) {
                String fromDate = parentHeaders.get(parentHeaders.size() - 1).getCreatedTime();
                PostDetails postDetails = new PostDetails();
                postDetails.setPostId(postId);
                try {
                    postDetails.setFrom(dateFormat.parse(fromDate));
                } catch (ParseException e) {
                    Logger.logException(e);
                }
                postDetails.setCount(10);
                new PostServiceRequestInitiator(activity).getPostComments(postDetails);
            }
        }
    }

    /**
     * Shows the loader and sends the comment, marked as a reply through parentId;
     * PostCommentsReceiver hides the loader and reports the result.
     */
    public void postComment(String postId, String commentText, String parentId) {
        showLoader();
        PostComments comments = new PostComments();
        comments.setPostId(postId);
        comments.setText(commentText);
        comments.setParentCommentId(parentId);
        new PostServiceRequestInitiator(activity).postComment(comments);
    }

    /**
     * Registers one receiver per broadcast action; results broadcast before this call reach none
     * of them.
     */
    public void registerReceivers() {
        IntentFilter intentFilter = new IntentFilter(PostService.ACTION_GET_POST_COMMENTS);
        getPostCommentsReceiver = new GetPostCommentsReceiver();
        LocalBroadcastManager.getInstance(activity).registerReceiver(getPostCommentsReceiver, intentFilter);

        IntentFilter postCommentIntentFilter = new IntentFilter(PostService.ACTION_POST_COMMENT);
        postCommentsReceiver = new PostCommentsReceiver();
        LocalBroadcastManager.getInstance(activity).registerReceiver(postCommentsReceiver, postCommentIntentFilter);

        IntentFilter profileSummaryFilter = new IntentFilter(ContactSyncService.ACTION_USER_SUMMARIES);
        profileSummaryReceiver = new ProfileSummaryReceiver();
        LocalBroadcastManager.getInstance(activity).registerReceiver(profileSummaryReceiver, profileSummaryFilter);
    }

    /**
     * Assumes registerReceivers ran first, since the receiver fields are only set there.
     */
    public void unregisterReceivers() {
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(getPostCommentsReceiver);
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(postCommentsReceiver);
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(profileSummaryReceiver);
    }

    /**
     * Converts each returned item into a Comment carrying ID, text, time, user, parent and post
     * IDs; name, picture, privacy and friend status are filled in later by applyUserProfiles.
     */
    class GetPostCommentsReceiver extends ApiResultReceiver<List<Comments>> {
        @Override
        protected void onSuccess(List<Comments> commentsList) {
            dismissLoader();
            List<Comment> myCommentList = new ArrayList<>();
            for (Comments comments : commentsList) {
                Comment comment = new Comment();
                comment.setCommentId(comments.getCommentId());
                comment.setCommentText(comments.getCommentText());
                Date date = comments.getCreatedTime();
                if (date != null) {
                    // Formats in the device's default time zone and locale, with milliseconds; a
                    // comment with no time keeps createdTime unset.
                    String utcDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").format(date);
                    comment.setCreatedTime(utcDate);
                }
                comment.setUserId(comments.getUserId());
                comment.setParentCommentId(comments.getParentCommentId());
                comment.setPostId(comments.getPostId());
                myCommentList.add(comment);
            }
            // An empty page stops here and the view is not called, so whatever it shows stays as
            // it was.
            if (myCommentList.size() > 0) {
                // Storing must come before syncContacts, because the summaries reply reads the
                // stored list.
                storeComments(myCommentList);
                syncContacts(myCommentList);
            } else {
                dismissLoader();
            }
        }

        @Override
        protected void onError(Exception e) {
            dismissLoader();
            ErrorCodes.showErrorMessage(activity, e);
        }
    }

    /**
     * Duplicates are judged by Comment's equals and hashCode, and first-seen order is kept; the
     * result replaces the previous page rather than adding to it.
     */
    private void storeComments(List<Comment> myCommentList) {
        // Store the unique data to the global list
        Set<Comment> uniqueSet = new LinkedHashSet<>();
        uniqueSet.addAll(myCommentList);
        comments = new ArrayList<>(uniqueSet);
    }

    /**
     * Only reports the outcome of posting; it does not reload the comment list.
     */
    class PostCommentsReceiver extends ApiResultReceiver<CommentResponseModel> {
        @Override
        protected void onSuccess(CommentResponseModel responseModel) {
            dismissLoader();
            if (view != null) {
                view.showToast("Comment has been posted Successfully");
            }
        }

        @Override
        protected void onError(Exception e) {
            dismissLoader();
            ErrorCodes.showErrorMessage(activity, e);
        }
    }

    /**
     * Overrides only onSuccess; an empty or null converted list just hides the loader.
     */
    class ProfileSummaryReceiver extends ApiResultReceiver<List<User>> {
        @Override
        protected void onSuccess(List<User> users) {
            ArrayList<User> userArrayList = Converter.toArrayListOfStories(users);
            if (userArrayList != null && userArrayList.size() > 0) {
                applyUserProfiles(userArrayList);
            } else
                dismissLoader();
        }
    }

    /**
     * Matches every stored comment against every returned user by ID, ignoring case, and copies
     * name, picture and privacy. A comment is added once per matching user, and comments with no
     * match are left out of the tree. With no stored comments nothing happens, not even hiding the
     * loader.
     */
    private void applyUserProfiles(List<User> users) {
        Comment comment;
        List<Comment> comments = getComments();
        List<Comment> myComments = new ArrayList<>();
        if (comments != null) {
            for (int i = 0; i < comments.size(); i++) {
                comment = comments.get(i);
                for (int j = 0; j < users.size(); j++) {
                    if (comment.getUserId().equalsIgnoreCase(users.get(j).getUserId())) {
                        comment.setName(users.get(j).getFullName());
                        comment.setProfilePictureUrl(users.get(j).getProfilePicture());
                        comment.setProfilePrivacy(users.get(j).getProfilePrivacy());
                        ConnectionsRepository connectionsRepository = new ConnectionsRepository();
                        // A new repository is queried for each match; the contains check relies on
                        // ConnectionsViewModel equality for an object built from the user ID
                        // alone.
                        boolean isMyFriend = connectionsRepository.getByStatus(ConnectionsViewModel.CONNECTED).contains(new ConnectionsViewModel(users.get(j).getUserId()));
                        comment.setMyFriend(isMyFriend);
                        myComments.add(comment);
                    }
                }
            }
            if (myComments.size() > 0) {
                buildCommentTree(myComments);
            } else {
                dismissLoader();
            }
        }
    }
}
