/*
 * Adapts a list of Realm-backed posts for a feed and answers the actions taken on its rows. Those
 * actions are opening comments, the post, or the author's profile or page; liking; sharing;
 * copying a link; appealing; and a bottom-sheet menu for reporting or deleting. Most handlers open
 * a Realm through RealmInstanceCounter and act on a detached copy made with copyFromRealm. They
 * then call releaseRealm before the try block closes the Realm. Server-side work goes to the
 * presenter obtained from feedView, and subclasses decide per screen how a post's tag or share
 * state is applied and how a post detail opens.
 */
package com.pelrovex.soulbook.feedpost;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvavio.Utils.RealmInstanceCounter;
import com.dorvavio.interfaces.PageType;
import com.dorvavio.model.Page;
import com.dorvavio.model.Post;
import com.dorvavio.services.initiators.PostServiceRequestInitiator;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.pelrovex.soulbook.SoulBookApplication;
import com.pelrovex.soulbook.constants.AppConstants;
import com.pelrovex.soulbook.constants.ScreenName;
import com.pelrovex.soulbook.feedpost.customviews.ReportPostAlertDialog;
import com.pelrovex.soulbook.feedpost.customviews.ReportUserAlertDialog;
import com.pelrovex.soulbook.feedpost.view.TempFeedView;
import com.pelrovex.soulbook.pages.PageDetailActivity;
import com.pelrovex.soulbook.profile.ProfileDetailsActivity;
import com.pelrovex.soulbook.profile.adapter.FeedListAdapter;
import com.pelrovex.soulbook.util.AppDialog;
import com.pelrovex.soulbook.util.AppProgressLoader;
import com.pelrovex.soulbook.util.SharedPreferenceUtil;

import in.dorvavio.mobile.R;

import io.realm.Realm;
import io.realm.RealmResults;

/**
 * Abstract because applyPostState and openPostDetail depend on the screen that hosts the feed.
 */
public abstract class MyFeedAdapter extends FeedListAdapter {


    /**
     * Host screen used as the context for dialogs, intents, the clipboard and toasts; the null
     * checks below skip launching anything without it.
     */
    private final AppCompatActivity activity;
    /**
     * Elapsed-realtime stamp of the last accepted openPost tap, used to drop taps less than a
     * second apart; it starts at 0.
     */
    private long lastClickTime = 0;

    public MyFeedAdapter(TempFeedView view, RealmResults<Post> posts, AppCompatActivity activity, RecyclerView.AdapterDataObserver adapterDataObserver) {
        super(activity, posts, adapterDataObserver);
        // feedView is declared in the parent adapter; it supplies the presenter and tells whether
        // the host view still exists.
        this.feedView = view;
        this.activity = activity;
    }

    @Override
    public void openComments(final Post post, final Context context) {
        // Copying into an unmanaged object lets Gson serialise the post and keeps it usable after
        // this Realm closes.
        try (Realm realm = RealmInstanceCounter.openRealm()) {
            final Post post1 = realm.copyFromRealm(post);
            // The post travels as a JSON string with request code 1004, the same code openPost
            // uses, plus the onClickComment tag.
            SoulBookApplication.getInstance().launchActivityForResult((Activity) context, PostDetailActivity.class, new Gson().toJson(post1), 1004, "onClickComment");
            // Paired with openRealm above; the try block then closes the Realm itself.
            RealmInstanceCounter.releaseRealm();
        }
    }

    @Override
    public void openProfile(final Post post, ImageView imageView) {
        try (Realm realm = RealmInstanceCounter.openRealm()) {
            final Post tempPost = realm.copyFromRealm(post);
            if (activity != null) {
                // Nothing opens once the feed's view is gone.
                if (feedView.getView() != null) {

                    // A post with a user opens that user's profile; the page path runs only when
                    // the post has no user.
                    if (tempPost.getUser() != null) {
                        Intent mIntent = new Intent(activity, ProfileDetailsActivity.class);
                        mIntent.putExtra("SCREEN_DATA", new Gson().toJson(tempPost.getUser()));
                        // The tapped image is the shared element, so the new screen animates from
                        // it under the AppConstants.IMAGE transition name.
                        ActivityOptionsCompat activityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, imageView, AppConstants.IMAGE);
                        ContextCompat.startActivity(activity, mIntent, activityOptions.toBundle());

                    } else if (tempPost.getPageDetail() != null) {
                        Page page = tempPost.getPageDetail();
                        // The page takes the post's site id before it is serialised.
                        page.setSiteId(tempPost.getSiteId());
                        // The page is marked MY_PAGE only when the post's creator equals the
                        // signed-in user id; a null creator or any other id gives LIKED_PAGE.
                        if (tempPost.getCreatedBy() != null && SharedPreferenceUtil.getInstance().getUserId().equals(tempPost.getCreatedBy())) {
                            page.setPageType(PageType.MY_PAGE);
                        } else {
                            page.setPageType(PageType.LIKED_PAGE);
                        }
                        Intent mIntent = new Intent(activity, PageDetailActivity.class);
                        mIntent.putExtra("SCREEN_DATA", new Gson().toJson(page));
                        ActivityOptionsCompat activityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, imageView, AppConstants.IMAGE);
                        ContextCompat.startActivity(activity, mIntent, activityOptions.toBundle());
                    }
                }
            }
            RealmInstanceCounter.releaseRealm();
        }
    }

    @Override
    public void saveLikeState(final Post post) {
        try (Realm realm = RealmInstanceCounter.openRealm()) {
            Post tempPost = realm.copyFromRealm(post);
            // The flag is flipped on the detached copy, so the Realm object is not written here;
            // the presenter gets the post with its new state, e.g. liked true arrives as false for
            // an unlike.
            if (tempPost.isLikedByMe()) {
                tempPost.setLikedByMe(false);

            } else {
                tempPost.setLikedByMe(true);
            }

            feedView.getFeedPresenter().updateLike(tempPost);
            RealmInstanceCounter.releaseRealm();
        }

    }


    @Override
    public void showPostMenu(final int position, final Post item) {
        try (Realm realm = RealmInstanceCounter.openRealm()) {
            final Post post = realm.copyFromRealm(item);
            if (activity != null) {
                if (feedView.getView() != null) {
                    // One sheet is built per call, and every option below dismisses it before
                    // acting.
                    final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity);
                    String createdBy;
                    final String currentUserId = SharedPreferenceUtil.getInstance().getUserId();
                    SharedPreferenceUtil.getInstance().getUserName();
                    // A null creator becomes an empty string so the equals check below cannot
                    // throw.
                    if (post.getCreatedBy() != null) {
                        createdBy = post.getCreatedBy();
                    } else {
                        createdBy = "";
                    }
                    // Own posts get the layout with report and delete rows; other posts get
                    // report, delete and report-user rows.
                    if (createdBy.equals(currentUserId)) {
                        bottomSheetDialog.setContentView(R.layout.feedoptionsbottomsheetlayoutmine);
                        View view = bottomSheetDialog.findViewById(R.id.layoutReport);
                        // A post that is flagged or under appeal has its report row hidden; any
                        // other state wires the row to reportPost.
                        if (post.getStateEnum() == Post.EnumState.FLAGGED || post.getStateEnum() == Post.EnumState.APPEALED) {
                            if (view != null) {
                                view.setVisibility(View.GONE);
                            }
                        } else {
                            if (view != null) {
                                view.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        bottomSheetDialog.dismiss();
                                        reportPost(position, post);
                                    }
                                });
                            }


                        }
                        View deletelayout = bottomSheetDialog.findViewById(R.id.layoutDelete);
                        if (deletelayout != null) {
                            deletelayout.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    bottomSheetDialog.dismiss();
                                    // Own posts are deleted through the presenter with the post id
                                    // and the current user id.
                                    feedView.getFeedPresenter().deletePost(post.getPostId(), currentUserId);
                                }
                            });
                        }
                    } else {
                        bottomSheetDialog.setContentView(R.layout.feedoptionsbottomsheetlayout);
                        View view = bottomSheetDialog.findViewById(R.id.layoutReport);
                        View deletelayout = bottomSheetDialog.findViewById(R.id.layoutDelete);
                        if (view != null) {
                            // On someone else's post the report row shows only when the current
                            // user is among the tagged connects, compared ignoring case. For
                            // example, tags ["A1","b2"] with user "B2" match, while a null or
                            // empty list hides the row.
                            if (post.getTaggedConnects() != null && !post.getTaggedConnects().isEmpty()) {
                                boolean isTaggedConnect = false;
                                for (String userId : post.getTaggedConnects()) {
                                    if (userId.equalsIgnoreCase(currentUserId)) {
                                        isTaggedConnect = true;
                                    }
                                }
                                if (isTaggedConnect) {
                                    view.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            bottomSheetDialog.dismiss();
                                            reportPost(position, post);
                                        }
                                    });
                                } else {
                                    view.setVisibility(View.GONE);
                                }
                            } else {
                                view.setVisibility(View.GONE);
                            }
                        }

                        if (deletelayout != null) {
                            // The delete row is hidden for flagged or appealed posts; its click
                            // goes to feedView.onPostDeleted rather than the presenter.
                            if (item.getStateEnum() == Post.EnumState.FLAGGED
                                    || item.getStateEnum() == Post.EnumState.APPEALED) {
                                deletelayout.setVisibility(View.GONE);
                            }
                            deletelayout.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    bottomSheetDialog.dismiss();
                                    feedView.onPostDeleted(currentUserId, post.getPostId());
                                }
                            });
                        }
                        View reportUserLayout = bottomSheetDialog.findViewById(R.id.layoutReportUser);
                        // Report user is visible only for posts whose site id is null or empty.
                        if (post.getSiteId() == null || post.getSiteId().isEmpty()) {
                            reportUserLayout.setVisibility(View.VISIBLE);
                        } else {
                            reportUserLayout.setVisibility(View.GONE);
                        }
                        if (reportUserLayout != null) {
                            reportUserLayout.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    bottomSheetDialog.dismiss();
                                    new ReportUserAlertDialog(activity, position) {
                                        @Override
                                        public void onReportSelected(int reportTargetId, int selectedMenuItem) {
                                            // The report names the post's creator and the reason
                                            // index chosen in the dialog.
                                            feedView.getFeedPresenter().reportUser(activity, post.getCreatedBy(), selectedMenuItem);
                                        }
                                    };
                                }
                            });
                        }

                    }
                    // Both layouts have the cancel row, which only closes the sheet.
                    View cancel = bottomSheetDialog.findViewById(R.id.layoutCancel);
                    if (cancel != null) {
                        cancel.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                bottomSheetDialog.dismiss();
                            }
                        });
                    }

                    // The sheet is shown only after every row has been set up for this post.
                    bottomSheetDialog.show();
                }
            }
            RealmInstanceCounter.releaseRealm();
        }
    }


    @Override
    public void shareToChat(final Post item) {
        try (Realm realm = RealmInstanceCounter.openRealm()) {
            final Post post = realm.copyFromRealm(item);
            if (activity != null) {
                if (item != null) {
                    // Sharing to chat opens the SHAREPOSTCHAT screen with the whole post as JSON.
                    SoulBookApplication.getInstance().openScreen(activity, ScreenName.SHAREPOSTCHAT, new Gson().toJson(post));
                }
            }
            RealmInstanceCounter.releaseRealm();
        }
    }

    @Override
    public void shareAsPost(final Post item) {
        try (Realm realm = RealmInstanceCounter.openRealm()) {
            final Post post = realm.copyFromRealm(item);
            if (activity != null) {
                if (post != null) {
                    // Only the post id is handed to SharePostActivity, not the serialised post.
                    SharePostActivity.start(activity, post.getPostId(), 3);
                }
            }
            RealmInstanceCounter.releaseRealm();
        }
    }



    @Override
    public void onPostAction(final Post post1, final int type) {
        try (Realm realm = RealmInstanceCounter.openRealm()) {
            final Post post = realm.copyFromRealm(post1);
            if (activity != null) {
                if (post != null) {
                    // Type 3 sets tagged and leaves shared as it was; type 1 clears both; type 2
                    // sets shared and clears tagged. Any other type reaches applyPostState with
                    // the flags unchanged.
                    if (type == 3) {
                        post.setTagged(true);

                    } else if (type == 1) {
                        post.setShared(false);
                        post.setTagged(false);
                    } else if (type == 2) {
                        post.setTagged(false);
                        post.setShared(true);
                    }

                    // The subclass receives the detached copy together with the same type.
                    applyPostState(post, type);
                }
            }
            RealmInstanceCounter.releaseRealm();
        }
    }

    /**
     * Called by onPostAction with a detached post whose tagged and shared flags already reflect
     * the type.
     */
    public abstract void applyPostState(Post post, int type);

    /**
     * Opens the post in the screen hosting this feed.
     */
    public abstract void openPostDetail(Post post);

    /**
     * Shown while the likes, shares or tags of a post are fetched.
     */
    public void showLoading() {
        // Uses the shared AppProgressLoader instance against the host activity.
        AppProgressLoader.getInstance().show(activity);
    }

    @Override
    public void copyLink(Post post) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // A null or empty link falls back to the post text, so a text-only post copies its text.
        String link = post.getLink() != null && !post.getLink().isEmpty() ? post.getLink() : post.getText();
        // The clip is plain text labelled "post"; the toast then confirms the copy.
        clipboard.setPrimaryClip(ClipData.newPlainText("post", link));
        Toast.makeText(activity, R.string.link_copied, Toast.LENGTH_SHORT).show();
    }

    /**
     * Asks for a reason and reports the post with it.
     */
    private void reportPost(int position, final Post post) {
        // The dialog is given the row position; once a reason is chosen, the post id and reason
        // index go to the presenter.
        new ReportPostAlertDialog(activity, position) {
            @Override
            public void onReportSelected(int reportTargetId, int selectedMenuItem) {
                feedView.getFeedPresenter().reportPost(post.getPostId(), selectedMenuItem);
            }
        };
    }

    @Override
    public void appealPost(String id) {
        // The appeal request is started and the thanks message follows straight away, with no
        // outcome checked here.
        new PostServiceRequestInitiator(activity).appealPost(id);
        AppDialog.showMessage(activity, activity.getString(R.string.thanks_for_appealing));
    }

    @Override
    public void openPost(final Post post1) {
        // Ignore repeated taps within one second
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        // The time is stamped only for accepted taps. A tap at 5000 ms is accepted and one at 5600
        // ms is dropped (600 < 1000). One at 6100 ms is accepted again, since 1100 ≥ 1000.
        lastClickTime = SystemClock.elapsedRealtime();
        try (Realm realm = RealmInstanceCounter.openRealm()) {
            Post post2 = realm.copyFromRealm(post1);
            if (activity != null && post2 != null) {
                // Opens the detail with request code 1004, as openComments does, but without the
                // comment tag.
                SoulBookApplication.getInstance().openActivityForResult(activity, PostDetailActivity.class, new Gson().toJson(post2), 1004);
            }
            RealmInstanceCounter.releaseRealm();
        }
    }

}
