/*
 * Hosts three inbox pages, for chats, work and others, in a tabbed ViewPager2 under a title bar.
 * The title bar can swap for a search field or a chat-selection bar, and a network-status strip
 * shows below. onCreate makes a main-thread Handler; onCreateView binds the views and sets their
 * starting visibility; onViewCreated builds the tabs, wires search and shows the network state.
 * Two flags, isSearchVisible and isSelectionMode, are shared by back handling, tab changes, touch
 * handling and the choice of status strip. The static helpers let the separate listener classes
 * reach private state and methods.
 */
package com.pelrovex.soulbook.chat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.evrilor.chatsdk.messaging.database.model.ChatList;
import com.pelrovex.soulbook.SoulBookApplication;
import com.pelrovex.soulbook.base.BaseFragment;
import com.pelrovex.soulbook.chat.adapter.InboxTabListAdapter;
import com.pelrovex.soulbook.chat.utils.IbackNavigation;
import com.pelrovex.soulbook.constants.ScreenName;
import com.pelrovex.soulbook.settings.settings.SettingsActivity;
import com.pelrovex.soulbook.util.ActivityStarter;
import com.pelrovex.soulbook.util.NetworkUtil;
import com.pelrovex.soulbook.util.Utils;

import in.dorvavio.mobile.R;

import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;

public class TabbedChatInboxFragment extends BaseFragment implements IbackNavigation {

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
    /**
     * This pair shows network status below the title bar, and the chat_selection pair below shows
     * it inside the selection bar. showNetworkStatus never makes both containers visible at once.
     */
    @BindView(R.id.waiting_for_internet)
    TextView waitingForInternet;
    @BindView(R.id.no_internet_container)
    LinearLayout noInternetContainer;
    @BindView(R.id.ivSelectionMore)
    public ImageView ivSelectionMore;
    @BindView(R.id.chatSelectionLay)
    public RelativeLayout chatSelectionLay;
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
    /**
     * The show*Option methods toggle each pair, ll_mute with ll_unmute and ll_delete with ll_exit,
     * showing one side and hiding the other.
     */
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

    private boolean isInboxVisible = true;
    /**
     * Set by showSearch and cleared by hideSearch. Read by canGoBack, onTabChanged and
     * onPagesTouched.
     */
    private boolean isSearchVisible = false;
    /**
     * The page fragment found at the last tab change or resume. It is null if that page had not
     * been created yet.
     */
    private Fragment currentFragment;
    /**
     * uiHandler, pendingRunnable and lastUpdateTime are reached by the static helpers getUiHandler,
     * getPendingRunnable and setLastUpdateTime, used to post delayed UI updates.
     */
    private Handler uiHandler;
    private Runnable pendingRunnable;
    private long lastUpdateTime = 0L;
    private InboxTabListAdapter inboxTabAdapter;
    private RealmResults<ChatList> chatListResults;
    /**
     * Forwards Realm change events to the static onChatListChanged together with this fragment.
     */
    private OrderedRealmCollectionChangeListener<RealmResults<ChatList>> chatListChangeListener = (collection, changeSet) -> onChatListChanged(this,
            collection, changeSet);
    /**
     * Besides back handling, this flag picks which network strip showNetworkStatus uses and
     * whether the pager can be swiped.
     */
    private boolean isSelectionMode = false;
    /**
     * Lives on the fragment instance, not the view, so when the view is rebuilt setUpTabs reopens
     * the last tab.
     */
    private int selectedTabPosition = 0;

    private Fragment secondaryFragment;

    /**
     * The search field's text is acted on once typing has paused this long.
     */
    static final long SEARCH_DELAY = 300L;

    public TabbedChatInboxFragment() {
    }

    /**
     * These static helpers forward to private members so that the listener classes for cancel,
     * text change and tab selection can use them.
     */
    public static boolean onPagesTouched(TabbedChatInboxFragment fragment, View view, MotionEvent event) {
        return fragment.onPagesTouched(view, event);
    }

    public static void onChatListChanged(TabbedChatInboxFragment fragment, RealmResults results, OrderedCollectionChangeSet changeSet) {
        fragment.onChatListChanged(results, changeSet);
    }

    public static void onCancelSearchClicked(TabbedChatInboxFragment fragment) {
        fragment.onCancelSearchClicked();
    }

    public static void updateCancelSearchVisibility(TabbedChatInboxFragment fragment, String text, View view) {
        fragment.updateCancelSearchVisibility(text, view);
    }

    static Fragment getCurrentFragment(TabbedChatInboxFragment fragment) {
        return fragment.currentFragment;
    }

    /**
     * Null until onCreate has run. The search watcher posts through it on every text change.
     */
    static Handler getUiHandler(TabbedChatInboxFragment fragment) {
        return fragment.uiHandler;
    }

    static Runnable getPendingRunnable(TabbedChatInboxFragment fragment) {
        return fragment.pendingRunnable;
    }

    static void setLastUpdateTime(TabbedChatInboxFragment fragment, long time) {
        fragment.lastUpdateTime = time;
    }

    static void setCurrentFragment(TabbedChatInboxFragment fragment, Fragment child) {
        fragment.currentFragment = child;
    }

    static void showSearch(TabbedChatInboxFragment fragment) {
        fragment.showSearch();
    }

    static void hideSearch(TabbedChatInboxFragment fragment) {
        fragment.hideSearch();
    }

    /**
     * Shows the search field in place of the title bar.
     */
    private void showSearch() {
        isSearchVisible = true;
        userDetailsLay.setVisibility(View.GONE);
        edtSearch.setVisibility(View.VISIBLE);
        edtSearch.requestFocus();
    }

    /**
     * Hides the search field, clearing its text, and shows the title bar again.
     */
    private void hideSearch() {
        isSearchVisible = false;
        // Clearing the text fires the search watcher. Its delayed update then finds empty text and
        // keeps the cancel view hidden.
        edtSearch.setText("");
        edtSearch.setVisibility(View.GONE);
        tvCancelSearch.setVisibility(View.GONE);
        userDetailsLay.setVisibility(View.VISIBLE);
        Utils.hideKeyboard(getActivity());
    }

    /**
     * The page the pager shows; FragmentStateAdapter tags each page "f" + its item id.
     */
    private Fragment findCurrentPage() {
        // Before setUpTabs sets the adapter there is no page to find. findFragmentByTag also
        // returns null when the current page has not been created.
        if (inboxTabAdapter == null) {
            return null;
        }
        return getChildFragmentManager().findFragmentByTag("f" + inboxTabAdapter.getItemId(viewPagerLayout.getCurrentItem()));
    }

    public static TabbedChatInboxFragment newInstance() {
        TabbedChatInboxFragment fragment = new TabbedChatInboxFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    private View bindViews(View view) {
        ButterKnife.bind(this, view);
        // The title is set here, and the search field, cancel view and selection bar start hidden
        // until search or selection mode shows them.
        tvTitle.setText(R.string.conversations);
        edtSearch.setVisibility(View.GONE);
        tvCancelSearch.setVisibility(View.GONE);
        chatSelectionLay.setVisibility(View.GONE);
        return view;
    }

    /**
     * One inbox page per tab, each the fragment the app shows for that inbox's screen name.
     */
    private void setUpTabs() {
        // titles and pages must have the same count and order, three each, because bindTabTitle
        // indexes titles by page position.
        ArrayList<String> titles = new ArrayList<>();
        titles.add(getString(R.string.chats));
        titles.add(getString(R.string.work));
        titles.add(getString(R.string.others));
        ArrayList<Fragment> pages = new ArrayList<>();
        for (ScreenName screenName : new ScreenName[]{ScreenName.INBOX, ScreenName.WORK_INBOX, ScreenName.OTHER_INBOX}) {
            pages.add(SoulBookApplication.getInstance().createFragment(null, 0, screenName, null, 0, false));
        }
        inboxTabAdapter = new InboxTabListAdapter(this, pages);
        viewPagerLayout.setAdapter(inboxTabAdapter);
        // attach() calls configureTab once per page to set its title, and from then on keeps tab
        // and page selection in step.
        new TabLayoutMediator(tabLayoutCategories, viewPagerLayout, (tab, position) -> configureTab(titles, tab, position)).attach();
        tabLayoutCategories.addOnTabSelectedListener(new TabbedChatInboxFragment$3(this));
        // false jumps to the saved tab without a scroll animation.
        viewPagerLayout.setCurrentItem(selectedTabPosition, false);
    }

    /**
     * A touch on the pages while searching puts the keyboard away; the touch still goes on to the
     * page.
     */
    private boolean onPagesTouched(View view, MotionEvent event) {
        // Only ACTION_DOWN counts, so a drag hides the keyboard once rather than on every move
        // event.
        if (isSearchVisible && event.getAction() == MotionEvent.ACTION_DOWN) {
            Utils.hideKeyboard(getActivity());
        }
        return false;
    }

    /**
     * position indexes titles directly, so a position past the end of the list throws
     * IndexOutOfBoundsException.
     */
    private static void bindTabTitle(ArrayList titles, TabLayout.Tab tab, int position) {
        tab.setText((String) titles.get(position));
    }

    /**
     * The first tab's title counts the chats with unread messages.
     */
    private void onChatListChanged(RealmResults results, OrderedCollectionChangeSet changeSet) {
        // Counts chats, not messages. For example, chats with 3, 0 and 1 unread give 2, so tab 0
        // reads the chats string plus " (2)". With none unread, the plain string is restored.
        int unread = 0;
        for (Object chat : results) {
            if (((ChatList) chat).getUnreadCount() > 0) {
                unread++;
            }
        }
        setTabTitle(0, unread > 0 ? getString(R.string.chats) + " (" + unread + ")" : getString(R.string.chats));
    }

    /**
     * The cancel view shows while the search field holds text.
     */
    private void updateCancelSearchVisibility(String text, View view) {
        // The text is not trimmed, so a single space counts as text and shows the cancel view;
        // only the empty string hides it.
        view.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void onCancelSearchClicked() {
        hideSearch();
    }

    private void setUpSearch() {
        // Set before the watcher is added, because each afterTextChanged removes and reposts this
        // runnable. Typing "abc" within 300 ms cancels the first two posts, so the cancel view
        // updates once, 300 ms after the last key.
        pendingRunnable = () -> updateCancelSearchVisibility(this, edtSearch.getText().toString(), tvCancelSearch);
        edtSearch.addTextChangedListener(new TabbedChatInboxFragment$2(this));
        tvCancelSearch.setOnClickListener(new TabbedChatInboxFragment$1(this));
        // ViewPager2's first child is the inner view that holds the pages and receives their
        // touches, so the listener goes there.
        viewPagerLayout.getChildAt(0).setOnTouchListener((view, event) -> onPagesTouched(this, view, event));
    }

    public static void configureTab(ArrayList titles, TabLayout.Tab tab, int position) {
        bindTabTitle(titles, tab, position);
    }

    /**
     * A back step first leaves selection mode, then closes search; only then may the host go back.
     */
    @Override
    public boolean canGoBack() {
        // Returns true when it used up the back step, and false to let the host go back.
        if (isSelectionMode) {
            exitSelectionMode();
            return true;
        }
        if (isSearchVisible) {
            hideSearch();
            return true;
        }
        return false;
    }

    /**
     * Shows the network state as InboxFragment does: nothing when connected, else "connecting" or
     * "waiting for network" in the bar that is showing.
     */
    public void showNetworkStatus() {
        int networkStatus = NetworkUtil.getNetworkStatus();
        // Status 0 counts as connected, 1 as connecting, and any other value as waiting. Both
        // strips get the same text.
        int statusText = networkStatus == 1 ? R.string.connecting : R.string.waiting_for_network;
        waitingForInternet.setText(statusText);
        friendSelectionWaitingForInternet.setText(statusText);
        boolean offline = networkStatus != 0;
        // For example, status 1 with selection mode off shows "connecting" in the main strip and
        // hides the selection strip. Turning selection mode on swaps the two.
        noInternetContainer.setVisibility(offline && !isSelectionMode ? View.VISIBLE : View.GONE);
        friendSelectionNoInternetContainer.setVisibility(offline && isSelectionMode ? View.VISIBLE : View.GONE);
    }

    public int getSelectedTabPosition() {
        return selectedTabPosition;
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    public boolean isSelectionMode() {
        return isSelectionMode;
    }

    /**
     * Leaves selection mode.
     */
    public void exitSelectionMode() {
        setSelectionMode(false);
        // Clears the count left in the selection bar so it does not show stale text on the next
        // entry.
        countText.setText("");
    }

    /**
     * Selection mode shows the selection bar over the title bar and holds the pager on its page.
     */
    public void setSelectionMode(boolean enabled) {
        isSelectionMode = enabled;
        // The selection bar and the app bar swap places, and swiping is turned off so the
        // selection stays on one page.
        chatSelectionLay.setVisibility(enabled ? View.VISIBLE : View.GONE);
        appBarLayout.setVisibility(enabled ? View.GONE : View.VISIBLE);
        viewPagerLayout.setUserInputEnabled(!enabled);
        // Runs again so the status strip moves to whichever bar is now showing.
        showNetworkStatus();
    }

    @OnClick(R.id.ivWorkInbox)
    void allInboxAction() {
        // Animated jump to page 0, the chats tab.
        viewPagerLayout.setCurrentItem(0);
    }

    public void setTabTitle(int position, String title) {
        // getTabAt gives null for a position with no tab, for example before the tabs exist, and
        // the call then does nothing.
        TabLayout.Tab tab = tabLayoutCategories.getTabAt(position);
        if (tab != null) {
            tab.setText(title);
        }
    }

    @OnClick(R.id.clearSelection)
    void clearSelection() {
        exitSelectionMode();
    }

    /**
     * The selection holds an unmuted chat: offer mute.
     */
    public void showMuteOption() {
        llMute.setVisibility(View.VISIBLE);
        llUnMute.setVisibility(View.GONE);
    }

    /**
     * A tab change leaves selection mode and search.
     */
    public void onTabChanged(int position) {
        // The tab is recorded first so it is restored when the view is rebuilt. currentFragment
        // comes from the pager's current item and may be null.
        selectedTabPosition = position;
        currentFragment = findCurrentPage();
        if (isSelectionMode) {
            exitSelectionMode();
        }
        if (isSearchVisible) {
            hideSearch();
        }
    }

    /**
     * The selection holds only muted chats: offer unmute.
     */
    public void showUnmuteOption() {
        llMute.setVisibility(View.GONE);
        llUnMute.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.ivProfile)
    void goToProfile() {
        // A profile tap opens SettingsActivity through ActivityStarter.
        new ActivityStarter(getActivity()).startScreen(SettingsActivity.class);
    }

    /**
     * The selection holds a group: offer exit instead of delete.
     */
    public void showExitOption() {
        llExit.setVisibility(View.VISIBLE);
        llDelete.setVisibility(View.GONE);
    }

    /**
     * The selection holds no group: offer delete.
     */
    public void showDeleteOption() {
        llExit.setVisibility(View.GONE);
        llDelete.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before onViewCreated wires the search watcher that posts through it. The
        // main looper makes the delayed updates run on the UI thread.
        uiHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return bindViews(inflater.inflate(R.layout.fragment_tabbed_chat_inbox, container, false));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Network state and the page shown may have changed while the fragment was paused, so both
        // are refreshed.
        showNetworkStatus();
        currentFragment = findCurrentPage();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Builds the tabs, then wires search, then sets the status strip from the current
        // connectivity.
        setUpTabs();
        setUpSearch();
        showNetworkStatus();
    }

    /**
     * As in InboxFragment, search opens the inbox search screen.
     */
    @OnClick(R.id.searchView)
    void searchViewAction() {
        Intent intent = new Intent(getActivity(), InboxSearchActivity.class);
        // NO_ANIMATION turns off the activity transition for the search screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }
}
