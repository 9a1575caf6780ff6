package com.pelrovex.soulbook.chat;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.evrilor.chatsdk.messaging.database.model.ChatList;
import com.pelrovex.soulbook.base.BaseFragment;
import com.pelrovex.soulbook.chat.adapter.InboxTabListAdapter;
import com.pelrovex.soulbook.chat.utils.IbackNavigation;

import in.dorvavio.mobile.R;

import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;

import runtime.RuntimeInitializer;

/**
 * Inbox screen that shows chats in tabs inside a ViewPager2. It also has a selection bar, search
 * and no-internet banners, and supports back navigation through IbackNavigation.
 */
public class TabbedChatInboxFragment extends BaseFragment implements IbackNavigation {

    /**
     * Public selection-bar views are meant for access from outside this fragment, such as child
     * fragments or adapters.
     */
    @BindView(R.id.imgBack)
    public ImageView imgBack;
    @BindView(R.id.textToolBarTitle)
    TextView textToolBarTitle;
    @BindView(R.id.appBarLayout)
    RelativeLayout appBarLayout;
    @BindView(R.id.tabLayoutCategories)
    TabLayout tabLayoutCategories;
    @BindView(R.id.viewPagerLayout)
    ViewPager2 viewPagerLayout;
    @BindView(R.id.waiting_for_internet)
    TextView waitingForInternet;
    @BindView(R.id.no_internet_container)
    LinearLayout noInternetContainer;
    @BindView(R.id.ivSelectionMore)
    public ImageView ivSelectionMore;
    @BindView(R.id.chatSelectionLay)
    public RelativeLayout chatSelectionLay;
    /**
     * A second no-internet banner shown inside the chat selection bar, separate from the main one.
     */
    @BindView(R.id.chat_selection_waiting_for_network)
    TextView friendSelectionWaitingForInternet;
    @BindView(R.id.chat_selection_no_internet_container)
    LinearLayout friendSelectionNoInternetContainer;
    @BindView(R.id.countText)
    public TextView countText;
    @BindView(R.id.replyView)
    public ImageView replyView;
    @BindView(R.id.forwardView)
    public ImageView forwardView;
    @BindView(R.id.deleteView)
    public ImageView deleteView;
    @BindView(R.id.muteView)
    public ImageView muteView;
    @BindView(R.id.copyView)
    public ImageView copyView;
    @BindView(R.id.tvDelete)
    public TextView tvDelete;
    @BindView(R.id.exitGroupView)
    public ImageView exitGroupView;
    @BindView(R.id.ll_mute)
    public LinearLayout llMute;
    @BindView(R.id.ll_unmute)
    public LinearLayout llUnMute;
    @BindView(R.id.ll_delete)
    public LinearLayout llDelete;
    @BindView(R.id.ll_exit)
    public LinearLayout llExit;

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivWorkInbox)
    ImageView ivWorkInbox;
    @BindView(R.id.edtSearch)
    public EditText edtSearch;
    @BindView(R.id.tvCancelSearch)
    TextView tvCancelSearch;

    @BindView(R.id.userDetailsLay)
    RelativeLayout userDetailsLay;
    @BindView(R.id.searchView)
    ImageView searchView;


    @BindView(R.id.topBarSeparatorView)
    View topBarSeparatorView;
    @BindView(R.id.ivProfile)
    ImageView ivProfile;
    @BindView(R.id.moreOption)
    ImageView moreOption;




    /**
     * The inbox starts visible and search starts hidden until the user opens search.
     */
    private boolean isInboxVisible = true;
    private boolean isSearchVisible = false;
    private Fragment currentFragment;
    /**
     * uiHandler, pendingRunnable and lastUpdateTime are reached by the static helpers F0, G0 and
     * H0, used to post delayed UI updates.
     */
    private Handler uiHandler;
    private Runnable pendingRunnable;
    private long lastUpdateTime = 0L;
    private InboxTabListAdapter inboxTabAdapter;
    /**
     * Realm results that chatListChangeListener watches. The listener must be removed from these
     * same results, or it keeps the fragment alive.
     */
    private RealmResults<ChatList> chatListResults;
    /**
     * Forwards Realm change events to the static lambda$made$0 together with this fragment.
     */
    private OrderedRealmCollectionChangeListener<RealmResults<ChatList>> chatListChangeListener = (collection, changeSet) -> lambda$made$0(this,
            collection, changeSet);
    private boolean isSelectionMode = false;
    /**
     * Defaults to the first tab.
     */
    private int selectedTabPosition = 0;

    private Fragment secondaryFragment;

    static {
        RuntimeInitializer.onInitialize(TabbedChatInboxFragment.class);
    }

    /**
     * Fragments need a public no-argument constructor so the system can re-create them after a
     * process restart.
     */
    public TabbedChatInboxFragment() {
    }

    /**
     * Static bridges that take the fragment as an argument, so listeners and lambdas can reach its
     * private state.
     */
    public static native boolean A0(TabbedChatInboxFragment fragment, View view, MotionEvent event);

    public static native void lambda$made$0(TabbedChatInboxFragment fragment, RealmResults results, OrderedCollectionChangeSet changeSet);

    public static native void C0(TabbedChatInboxFragment fragment);

    public static native void D0(TabbedChatInboxFragment fragment, String text, View view);

    static native Fragment E0(TabbedChatInboxFragment fragment);

    static native Handler F0(TabbedChatInboxFragment fragment);

    static native Runnable G0(TabbedChatInboxFragment fragment);

    static native void H0(TabbedChatInboxFragment fragment, long time);

    static native void I0(TabbedChatInboxFragment fragment, Fragment child);

    static native void J0(TabbedChatInboxFragment fragment);

    static native void K0(TabbedChatInboxFragment fragment);

    private native void L0();

    private native void M0();

    private native Fragment O0();

    /**
     * Static factory that returns a new instance.
     */
    public static native TabbedChatInboxFragment P0();

    private native View S0(View view);

    private native void U0();

    private native boolean V0(View view, MotionEvent event);

    /**
     * Receives the tab list together with the tab and the position being configured.
     */
    private static native void W0(ArrayList items, TabLayout.Tab tab, int position);

    private native void X0(RealmResults results, OrderedCollectionChangeSet changeSet);

    private native void Y0(String text, View view);

    private native void c1();

    private native void e1();

    public static native void z0(ArrayList items, TabLayout.Tab tab, int position);

    @Override
    public native boolean canGoBack();

    public native void N0();

    public native int Q0();

    public native Fragment R0();

    public native boolean T0();

    public native void Z0();

    public native void a1(boolean enabled);

    /**
     * Bound by ButterKnife to taps on the given ids; these methods must not be private.
     */
    @OnClick(R.id.ivWorkInbox)
    native void allInboxAction();

    public native void b1(int position, String title);

    @OnClick(R.id.clearSelection)
    native void clearSelection();

    public native void d1();

    public native void f1(int position);

    public native void g1();

    @OnClick(R.id.ivProfile)
    native void goToProfile();

    public native void h1();

    public native void i1();

    @Override
    public native void onCreate(Bundle savedInstanceState);

    @Override
    public native View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public native void onResume();

    @Override
    public native void onViewCreated(View view, Bundle savedInstanceState);

    @OnClick(R.id.searchView)
    native void searchViewAction();
}
