/*
 * Activity whose layout pieces are bound by ButterKnife and whose behavior runs entirely in native
 * methods from the squid library. These pieces include a description field, color and media lists,
 * friend tagging and an article preview. The fields below are the state those methods share:
 * picked media and their paths, tagged and mentioned users, hashtags, links, counters and a
 * posting flag. Android lifecycle, touch, key, menu, permission and activity-result events all
 * enter native code here. So do the PostCallback and adapter listener callbacks and link summary
 * results from LinkSummaryResultReceiver. The numbered CreatePostActivity$ listener classes each
 * keep a reference to this activity.
 */
package com.pelrovex.soulbook.feedpost;

import lookup.ValueLookup;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorvavio.enums.PrivacyEnum;
import com.dorvavio.model.Article;
import com.dorvavio.model.PicVideo;
import com.dorvavio.model.Post;
import com.dorvavio.model.User;
import com.dorvavio.services.ApiResponse;
import com.dorvavio.services.ApiResultReceiver;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelrovex.soulbook.base.BaseActivity;
import com.pelrovex.soulbook.feedpost.adapter.FeedPostAdapter;
import com.pelrovex.soulbook.feedpost.adapter.TextPostAdapter;
import com.pelrovex.soulbook.feedpost.model.TextFeedModel;
import com.pelrovex.soulbook.post.PostCallback;
import com.pelrovex.soulbook.post.adapter.MediaAdapter;
import com.pelrovex.soulbook.post.model.FeedModelType;
import com.pelrovex.soulbook.post.model.Media;
import com.pelrovex.soulbook.post.model.PostSequence;
import com.pelrovex.soulbook.post.presenter.PostPresenter;
import com.pelrovex.soulbook.util.SoulImageView;

import in.dorvavio.mobile.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

public class CreatePostActivity extends BaseActivity implements PostCallback, FeedPostAdapter.FeedAdapterListener, TextPostAdapter.TextPostAdapterListener, MediaAdapter.MediaAdapterListener {

    /**
     * Fields marked BindView stay null until a ButterKnife bind call fills them from the layout,
     * so view access depends on that call having run.
     */
    @BindView(R.id.et_description)
    EditText et_description;

    // The method bodies of this class are implemented natively.
    static {
        // Loading in the static initializer makes every native method here linkable before any
        // instance exists; without it each call would throw UnsatisfiedLinkError.
        System.loadLibrary("squid");
    }

    @BindView(R.id.CV_add_feed_description)
    CardView mCardView;

    @BindView(R.id.ll_post_bgcolor)
    LinearLayout selectPostBgColor;

    @BindView(R.id.color_recyclerview)
    RecyclerView color_recyclerview;


    @BindView(R.id.attachmentLay)
    LinearLayout attachmentBottomLay;


    /**
     * ButterKnife casts the view with this id to the declared field type, so the layout must hold
     * a TextView here or binding throws.
     */
    @BindView(R.id.iv_photo)
    TextView mIvPhoto;

    @BindView(R.id.iv_contacts)
    TextView mIVContacts;

    @BindView(R.id.selected_choice_img)
    ImageView img_selected_choice;

    @BindView(R.id.txt_selected_choice)
    AppCompatTextView mTxtSSelectedChoice;

    @BindView(R.id.txt_tagged_frnd)
    AppCompatTextView mTxtTagged;

    @BindView(R.id.layout_bg)
    LinearLayout mLayoutBg;

    @BindView(R.id.layout_bg_feed)
    LinearLayout mLayoutBgFeed;

    @BindView(R.id.image_recyclerview)
    RecyclerView image_recyclerview;


    @BindView(R.id.LL_tag_friends)
    LinearLayout LLTagFriends;

    @BindView(R.id.attach_lay)
    LinearLayout attachIconsLay;
    @BindView(R.id.img_add_media)
    ImageView img_add_media;


    String sourceText;
    String linkUrl, shareText, extraText;

    @BindView(R.id.article_container)
    RelativeLayout articleContainer;

    @BindView(R.id.article_photo)
    SoulImageView articlePhoto;

    @BindView(R.id.article_close)
    AppCompatImageView articleClose;

    @BindView(R.id.article_domain_name)
    AppCompatTextView articleDomainName;

    @BindView(R.id.article_title)
    AppCompatTextView articleTitle;

    @BindView(R.id.textLoadingPreview)
    TextView textLoadingPreview;

    @BindView(R.id.profile_photo)
    SoulImageView profilePhoto;

    private TextFeedModel textFeedModel;

    /**
     * A CountDownTimer keeps delivering callbacks until it finishes or cancel() is called on it.
     */
    private CountDownTimer countDownTimer;

    private PostSequence postSequence;

    /**
     * feedType and pendingUrl both start null and stay null until native code assigns them.
     */
    private String feedType, pendingUrl = null;

    private MediaAdapter mediaAdapter;

    private PostPresenter postPresenter;

    private LinkSummaryResultReceiver linkSummaryReceiver;

    private BottomSheetDialog bottomSheetDialog;

    private TextPostAdapter textPostAdapter;

    Media media;

    /**
     * Each collection field starts empty rather than null when the activity is constructed.
     */
    private ArrayList<Media> selectedMedia = new ArrayList<>();

    /**
     * Holds boxed Integers, so on this list remove(int) removes by position while remove(Integer)
     * removes by value.
     */
    private ArrayList<Integer> mediaIndexes = new ArrayList<>();

    private FeedModelType feedModelType = new FeedModelType();

    /**
     * Keyed by string, so putting a second user under an existing key replaces the first one.
     */
    private HashMap<String, User> userMap = new HashMap<>();

    private ArrayList<FeedModelType> feedModelTypes = new ArrayList<>();

    private ArrayList<String> mediaPaths = new ArrayList<>();


    /**
     * post starts null and both counters start at zero, kept as fields so their values persist
     * between separate native callbacks.
     */
    private Post post = null;
    private int pickedCount = 0;
    private int uploadCount = 0;


    private int requestCode;
    private ArrayList<String> friendNames;

    private ArrayList<User> friendUsers, taggedFriendUsers;


    private ArrayList<String> hashTags, linkUrls;

    private ArrayList<User> mentionedUsers;

    boolean posting;
    private Comparator<PicVideo> picVideoComparator;
    private int sortOrder;

    /**
     * Fills every collection field before any lifecycle method runs, then derives requestCode and
     * sortOrder from lookups by the sign of each result.
     */
    public CreatePostActivity() {
        // Both values are resolved at runtime through the native lookup table.
        int value = ValueLookup.get(422);
        // Negative maps to 130, zero to -1 and positive to 365; for example, a lookup result of 7
        // gives 365.
        requestCode = value >= 0 ? value != 0 ? 365 : -1 : 130;
        friendNames = new ArrayList<>();
        friendUsers = new ArrayList<>();
        taggedFriendUsers = new ArrayList<>();
        hashTags = new ArrayList<>();
        linkUrls = new ArrayList<>();
        mentionedUsers = new ArrayList<>();
        posting = false;
        // Raw anonymous Comparator whose compare receives plain Objects; it is a separate class,
        // so it needs its own static initializer to load the library.
        picVideoComparator = new Comparator() {
            static {
                // Loading an already loaded library again from the same class loader has no
                // further effect.
                System.loadLibrary("squid");
            }

            public native int a(PicVideo first, PicVideo second);

            @Override
            public native int compare(Object first, Object second);
        };
        int orderValue = ValueLookup.get(423);
        // Same sign test as above: negative gives 789, zero gives 3 and positive gives 803, so a
        // result of -2 gives 789.
        sortOrder = orderValue >= 0 ? orderValue != 0 ? 803 : 3 : 789;
    }

    private native void D2(boolean enabled);

    static native ArrayList E1(CreatePostActivity activity);

    private native void E2();

    private native void H2(Post post);

    static native BottomSheetDialog I1(CreatePostActivity activity);

    private native void I2();

    private native void J2(Article article);

    private native void K2();

    static native int L1(CreatePostActivity activity);

    private native PostSequence L2(PostSequence sequence);

    static native ArrayList M1(CreatePostActivity activity);

    private native void M2();

    private native void N2(boolean enabled);

    private native void O2();

    private native void P2();

    static native int Q1(CreatePostActivity activity);

    private native void Q2();

    static native void R1(CreatePostActivity activity, String value);

    private native void R2();

    static native void S1(CreatePostActivity activity, String value);

    private native void T2();

    private native void U2();

    static native void V1(CreatePostActivity activity, Article article);

    private native void V2();

    static native void W1(CreatePostActivity activity);

    private native void W2();

    public static native Bitmap X2(Bitmap bitmap, Matrix matrix);

    static native void Y1(CreatePostActivity activity);

    static native void access$20800(CreatePostActivity activity);

    private native void a2(PicVideo picVideo, Uri uri, int index, String name, boolean isPhoto, boolean shouldAdd, int pos);

    private native void b2(Media media, Uri uri);

    private native void c2(int position);

    private native Post d2(PostSequence sequence);

    private native Bitmap h2(Uri uri, int size);

    private native TreeMap i2(List media);

    private native int l2();

    private native int m2(String value);

    private native int n2(String value);

    private native ArrayList o2();

    private native ArrayList q2(List items);

    private native void u2();

    private native void v2();

    private native void w2(PostSequence sequence);

    private native boolean x2();

    private native boolean y2();

    private native boolean z2();

    public native void A2();

    public native void B2();

    public native void C2(Context context);

    @Override
    public native void onFailure(int code, String message);

    public native void F2();

    public native void G2();

    @Override
    public native void onSuccess(int code, String message);

    native void S2(File file);

    @Override
    public native void onStarted();

    native boolean Y2(Uri uri);

    @Override
    public native void onTextPostClicked(String value);

    @Override
    public native void onFeedRefresh();

    /**
     * Once views are bound, ButterKnife routes clicks on any of these seven view ids here, and v
     * tells which one was clicked.
     */
    @OnClick({2131362886, 2131362881, 2131361820, 2131364203, 2131362768, 2131361961, 2131362883})
    public native void buttonClick(View v);

    /**
     * Receives every touch on the screen before child views do; the returned boolean reports
     * whether the event was consumed.
     */
    @Override
    public native boolean dispatchTouchEvent(MotionEvent event);

    @Override
    public native void onMediaListEmpty();

    @Override
    public native void onItemStateChanged(boolean posted, int postId);

    public native int g2(int value);

    public native int j2(Context context, Uri uri);

    public native Uri k2(Context context, Bitmap bitmap);

    /**
     * The requestCode parameter shadows the field of the same name, so inside this method the
     * field must be read as this.requestCode.
     */
    @Override
    public native void onActivityResult(int requestCode, int resultCode, Intent data);

    @Override
    public native void onBackPressed();

    /**
     * Android calls this first in the lifecycle and passes a non-null Bundle only when the
     * activity is being recreated.
     */
    @Override
    protected native void onCreate(Bundle savedInstanceState);

    /**
     * Returning true lets the options menu be shown; returning false keeps it hidden.
     */
    @Override
    public native boolean onCreateOptionsMenu(Menu menu);

    /**
     * Returning true consumes the key event, so the framework's default handling for that key does
     * not run.
     */
    @Override
    public native boolean onKeyDown(int keyCode, KeyEvent event);

    @Override
    public native boolean onOptionsItemSelected(MenuItem item);

    /**
     * Runs each time the screen leaves the foreground and is followed by onResume if the screen
     * comes back.
     */
    @Override
    protected native void onPause();

    /**
     * This requestCode parameter also shadows the field, and grantResults lines up index by index
     * with permissions.
     */
    @Override
    public native void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    @Override
    public native void onResume();

    /**
     * Returning true tells AppCompat the Up navigation was handled.
     */
    @Override
    public native boolean onSupportNavigateUp();

    public native PrivacyEnum p2(String value);

    native void r2(Uri uri);

    public native File s2();

    native void t2();

    /**
     * Receives the link summary result. The onError, onResponseReceived and onSuccess callbacks
     * come from ApiResultReceiver, and g takes the resulting Article.
     */
    class LinkSummaryResultReceiver extends ApiResultReceiver {
        static {
            // Inner, non-static class, so each receiver holds its enclosing CreatePostActivity and
            // keeps it reachable for as long as the receiver is referenced.
            System.loadLibrary("squid");
        }

        @Override
        protected native void onError(Exception e);

        @Override
        protected native void onResponseReceived(ApiResponse resultData);

        @Override
        protected native void onSuccess(Object object);

        protected native void g(Article article);
    }

    private class MyTextWatcher implements TextWatcher {
        static {
            // Private inner watcher with the same implicit tie to this activity; editing the
            // Editable in afterTextChanged re-triggers all three callbacks.
            System.loadLibrary("squid");
        }

        @Override
        public native void afterTextChanged(Editable editable);

        @Override
        public native void beforeTextChanged(CharSequence s, int start, int count, int after);

        @Override
        public native void onTextChanged(CharSequence s, int start, int before, int count);
    }

    /**
     * The colour arrives together with a flag, so the handler is told whether bgColor is the
     * default choice without comparing values itself.
     */
    @Override
    public native void onColorSelected(boolean isDefaultColor, int bgColor);

    @Override
    public native void onMediaRemoved(String id);

}
