/*
 * Keeps post-related state behind ButterKnife-bound views: media models with the chosen media and
 * their indexes, a text model, tagged users and names, the current user, a post and its id, and
 * flags for posting and editing. Each method, lifecycle and listener callbacks included, is
 * native. The Java code here only declares fields, loads the library and sets the limits and post
 * type in the constructor. Most of its listener classes keep this fragment and run native
 * callbacks too.
 */
package com.pelrovex.soulbook.feedpost;

import lookup.ValueLookup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorvavio.model.Post;
import com.dorvavio.model.User;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelrovex.soulbook.base.BaseFragment;
import com.pelrovex.soulbook.base.IPresenter;
import com.pelrovex.soulbook.feedpost.adapter.FeedPostAdapter;
import com.pelrovex.soulbook.feedpost.listeners.PostIdListener;
import com.pelrovex.soulbook.feedpost.model.FeedModelType;
import com.pelrovex.soulbook.feedpost.model.MediaFeedModel;
import com.pelrovex.soulbook.feedpost.model.TextFeedModel;
import com.pelrovex.soulbook.feedpost.presenter.PostIdPresenter;
import com.pelrovex.soulbook.util.SoulImageView;

import in.dorvavio.mobile.R;

import java.util.ArrayList;
import java.util.List;

public class FeedpostFragment extends BaseFragment implements FeedPostAdapter.FeedAdapterListener, PostIdListener {

    /**
     * ButterKnife fills each annotated view field when the view is bound; until then every one of
     * them is null.
     */
    @BindView(R.id.profile_photo)
    SoulImageView profilePhoto;
    @BindView(R.id.rootView)
    LinearLayout rootView;
    @BindView(R.id.layout_bg)
    LinearLayout mLayoutBg;
    @BindView(R.id.description)
    AppCompatEditText mEdtDesc;
    @BindView(R.id.view_space)
    View mSpaceView;
    @BindView(R.id.rv_image_list)
    RecyclerView mRVList;
    @BindView(R.id.description_text)
    AppCompatEditText mEdtDescText;
    @BindView(R.id.iv_photo)
    ImageView mIvPhoto;
    @BindView(R.id.iv_contacts)
    ImageView mIVContacts;
    @BindView(R.id.txt_tagged_frnd)
    AppCompatTextView mTxtTagged;
    @BindView(R.id.txt_selected_choice)
    AppCompatTextView mTxtSSelectedChoice;
    @BindView(R.id.layout_bg_feed)
    LinearLayout mLayoutBgFeed;
    @BindView(R.id.CV_add_feed_description)
    CardView mCardView;
    @BindView(R.id.txtSave)
    TextView mTxtSave;
    /**
     * Package-private, unlike textModel, so other classes in this package can read and set it
     * directly.
     */
    MediaFeedModel mediaModel;
    private TextFeedModel textModel;
    @BindView(R.id.textToolBarTitle)
    TextView textToolBarTitle;
    @BindView(R.id.LL_tag_friends)
    LinearLayout LLTagFriends;
    private List<MediaFeedModel> mediaList = new ArrayList<>();
    /**
     * Package-private, unlike mediaList, so same-package classes can reach the chosen media
     * without a method.
     */
    List<MediaFeedModel> selectedMedia = new ArrayList<>();
    private FeedPostAdapter feedAdapter;
    /**
     * On a List<Integer>, remove(int) drops by position while remove(Integer) drops by value, so
     * choose the call deliberately when changing these indexes.
     */
    private List<Integer> selectedIndexes = new ArrayList<>();
    FeedModelType feedModelType = new FeedModelType();
    BottomSheetDialog bottomSheet;
    User currentUser;
    /**
     * Both are set once in the constructor from the value table and stay zero only if never
     * assigned.
     */
    int maxMediaCount, maxDescLength;
    private List<FeedModelType> feedModelTypes = new ArrayList<>();
    private ArrayList<String> tagNames = new ArrayList<>();
    private List<User> taggedUsers = new ArrayList<>();
    private List<User> selectedUsers = new ArrayList<>();
    private List<String> selectedNames = new ArrayList<>();
    /**
     * Handle returned by ButterKnife's bind; calling unbind on it clears the bound view fields.
     */
    Unbinder unbinder;
    /**
     * Static, so one list is shared by every instance and outlives each fragment; it is created
     * only in the static block.
     */
    protected static final List<User> sharedUsers;
    /**
     * Both start false for each new fragment.
     */
    boolean isPosting = false, isEditing = false;
    Post post;
    PostIdPresenter postIdPresenter;
    String postId;
    String postType;

    // Method bodies are provided by the native library.
    static {
        // Runs once at class initialization, before any native method can be called; a failed load
        // throws UnsatisfiedLinkError and sharedUsers is then never created.
        System.loadLibrary("squid");
        sharedUsers = new ArrayList<>();
    }

    public FeedpostFragment() {
        // The limits and the post type are picked from the value table.
        int get = ValueLookup.get(450);
        // A negative lookup gives 1152594511, zero gives 4758 and a positive value gives 5000.
        maxMediaCount = get >= 0 ? get != 0 ? 5000 : 4758 : 1152594511;
        int get1 = ValueLookup.get(451);
        // The same pattern: negative gives 1175, zero gives 150, positive gives 450.
        maxDescLength = get1 >= 0 ? get1 != 0 ? 450 : 150 : 1175;
        postType = ValueLookup.get("363");
    }

    /**
     * Static and package-private, so same-package classes holding a fragment can call it.
     */
    static native void j2(FeedpostFragment fragment);

    private native List k2(List list);

    private native void l2();

    private native void n2();

    private native void o2();

    private native void p2();

    private native void q2();

    private native void r2();

    private native void s2();

    @Override
    public native void onLikeAdded(int position, String value);

    @Override
    public native void onLikeRemoved(int position, String value);

    @Override
    public native void onFeedRefresh();

    @Override
    public native void showNetworkError();

    @Override
    public native void onPostHidden();

    @Override
    public native void onPostReported(int position, String value);

    @Override
    public native void onPostDeleted();

    @Override
    public native void onEditCancelled();

    @Override
    public native void onTextPostClicked(String value);

    /**
     * ButterKnife routes clicks on the six listed view ids to buttonClick; the view argument tells
     * which one was tapped.
     */
    @OnClick({2131362886, 2131364167, 2131362752, 2131362881, 2131361820, 2131364203})
    public native void buttonClick(View view);

    @Override
    public native void onItemStateChanged(boolean checked, int position);

    @Override
    public native void onCommentsRefreshed();

    public native void m2(Context context);

    @Override
    public native void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Android calls these lifecycle overrides in its usual order, attach, create, create view,
     * view created and resume, each running a native body.
     */
    @Override
    public native void onAttach(Context context);

    @Override
    public native void onCreate(Bundle savedInstanceState);

    @Override
    public native View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public native void onDestroyView();

    @Override
    public native void onDetach();

    @Override
    public native void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    @Override
    public native void onResume();

    @Override
    public native void onViewCreated(View view, Bundle savedInstanceState);

    @Override
    public native void onPostPublished();

    @Override
    public native void onDraftSaved();

    @Override
    public native void onReactionChanged(int position, String value);

    @Override
    public native void onTagsUpdated();

    @Override
    public native boolean isNetworkAvailable();

    @Override
    public native boolean isAttached();

    @Override
    public native void attachPresenter(IPresenter presenter);

    @Override
    public native void showMessage(String message);

    @Override
    public native void hideProgress();

}
