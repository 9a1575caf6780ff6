/*
 * Dashboard screen that hosts a child FeedListFragment and connects the surrounding views to it.
 * After the views are bound, every scroll change asks the feed to autoplay the visible video, and
 * coming within 5 pixels of the bottom requests the next page. Pull-to-refresh reloads the feed
 * and hides the spinner after a fixed delay. The toolbar search field works as a button that opens
 * SearchConnectActivity instead of taking text input.
 */
package com.pelrovex.soulbook.dashboard;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrovex.soulbook.SoulBookApplication;
import com.pelrovex.soulbook.base.BaseFragment;
import com.pelrovex.soulbook.connection.SearchConnectActivity;
import com.pelrovex.soulbook.feedpost.FeedListFragment;
import com.pelrovex.soulbook.feedpost.constants.FeedType;

import in.dorvavio.mobile.R;

public class DashboardFragment extends BaseFragment {

    @BindView(R.id.scrollViewDashboard)
    NestedScrollView scrollViewDashboard;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(com.yalantis.ucrop.R.id.toolbar)
    Toolbar toolbar;

    /**
     * Child fragment declared in the layout and looked up in onViewCreated, and the scroll and
     * refresh listeners use it.
     */
    FeedListFragment feedFragment;

    public DashboardFragment() {
        // Required empty public constructor
    }

    /**
     * @return new instance of the fragment
     */
    public static DashboardFragment newInstance() {
        DashboardFragment fragment = new DashboardFragment();

        return fragment;
    }

    AppCompatEditText searchEditText;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        return inflater.inflate(R.layout.fragment_dashboard, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // The layout must contain a fragment with id FragmentFeed of type FeedListFragment, or the
        // cast or the openFeed call that follows fails.
        feedFragment = (FeedListFragment) getChildFragmentManager().findFragmentById(R.id.FragmentFeed);
        // Opens the dashboard feed with a null second argument before any listener can call into
        // feedFragment.
        feedFragment.openFeed(FeedType.DASHBOARD, null);
        scrollViewDashboard.setSmoothScrollingEnabled(true);
        scrollViewDashboard.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                feedFragment.autoPlayVisibleVideo();
                // This is the distance from the last child's bottom to the viewport's bottom edge.
                // For example, with a bottom of 2000, a height of 800 and a scrollY of 1196, the
                // distance is 2000 − 1996 = 4, which is under 5, so the next page loads. Every
                // scroll event inside that band calls loadNextPage again.
                if (view.getChildAt(view.getChildCount() - 1).getBottom() - (view.getHeight() + view.getScrollY()) < 5) {
                    feedFragment.loadNextPage();
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                feedFragment.reloadFeed();
                Runnable runnable = new Runnable() {
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                };

                // The spinner is hidden 2000 ms after the refresh starts, whether or not
                // reloadFeed has finished. A Handler made with no Looper argument posts to the
                // current thread's looper.
                new Handler().postDelayed(runnable, 2000);
            }
        });

        toolbar.findViewById(R.id.imageMenuItem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        searchEditText = toolbar.findViewById(R.id.et_search);
        // Because the field can't take focus, no keyboard appears, and the touch listener below
        // handles it instead.
        searchEditText.setFocusable(false);
        searchEditText.setClickable(false);
        searchEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // It reacts only to ACTION_DOWN, so one tap starts the activity once rather than
                // on both down and up.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    SoulBookApplication.getInstance().launchActivity(getActivity(), SearchConnectActivity.class, null);
                }
                // Returning false leaves the touch unconsumed, so the view's default handling
                // still runs.
                return false;
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
