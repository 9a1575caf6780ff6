/*
 * Shows how many people viewed, liked and replied to a story, with a list of viewers, all read
 * from shared preferences when the view is created. Tapping the likes or replies row passes that
 * row's string-resource label to the adapter's filter. Tapping the views row passes an empty
 * string, and the close row goes back. Nothing refreshes the data while the screen is open.
 */
package com.pelrovex.soulbook.stories;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelrovex.soulbook.base.BaseFragment;
import com.pelrovex.soulbook.plugins.analytics.AnalyticsManager;
import com.pelrovex.soulbook.stories.adapters.ViewStoryAdapter;
import com.pelrovex.soulbook.stories.listeners.ViewStoryListItemListener;
import com.pelrovex.soulbook.stories.model.StoryViewDetailsResponse;
import com.pelrovex.soulbook.util.SharedPreferenceUtil;

import in.dorvavio.mobile.R;

public class ViewStoryFragment extends BaseFragment implements ViewStoryListItemListener {
    Unbinder unbinder;
    LinearLayoutManager layoutManager;

    @BindView(R.id.IV_close)
    LinearLayout IVClose;

    @BindView(R.id.rvViewStoryList)
    RecyclerView rvViewStoryList;

    @BindView(R.id.tv_view_story)
    AppCompatTextView tvViewStory;

    @BindView(R.id.tv_view_story_likes)
    AppCompatTextView tvViewStoryLikes;

    @BindView(R.id.tv_view_story_replies)
    AppCompatTextView tvViewStoryReplies;

    @BindView(R.id.rl_views)
    RelativeLayout rlViews;

    @BindView(R.id.rl_likes)
    RelativeLayout rlLikes;

    @BindView(R.id.rl_replies)
    RelativeLayout rlReplies;

    ViewStoryAdapter adapter;

    private void setupViews() {
        rvViewStoryList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        rvViewStoryList.setLayoutManager(layoutManager);

        // When nothing is stored, the counters keep their layout text and no adapter is set.
        // Otherwise each counter is the number, a space and the resource word, so 12 views reads
        // as "12 " followed by the views string.
        StoryViewDetailsResponse storyResponse = SharedPreferenceUtil.getInstance().getStoryViewDetails();

        if (storyResponse != null) {
            tvViewStory.setText(storyResponse.getViewedCount() + " " + getResources().getString(R.string.views));
            tvViewStoryLikes.setText(storyResponse.getLikedCount() + " " + getResources().getString(R.string.likes));
            tvViewStoryReplies.setText(storyResponse.getRepliedCount() + " " + getResources().getString(R.string.replies));

            if (storyResponse.getViewedDetails() != null && storyResponse.getViewedDetails().size() > 0) {
                adapter = new ViewStoryAdapter(getActivity(), storyResponse.getViewedDetails(), this);
                rvViewStoryList.setAdapter(adapter);
            }
        }
    }

    public static ViewStoryFragment newInstance() {
        ViewStoryFragment fragment = new ViewStoryFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @OnClick(R.id.rl_likes)
    public void onClickLikes() {
        // The adapter only exists when the story has viewers
        if (adapter != null) {
            adapter.getFilter().filter(getResources().getString(R.string.likes));
        }
    }

    @OnClick(R.id.rl_replies)
    public void onClickReplies() {
        if (adapter != null) {
            adapter.getFilter().filter(getResources().getString(R.string.replies));
        }
    }

    @OnClick(R.id.rl_views)
    public void onClickViews() {
        if (adapter != null) {
            // The views row passes an empty constraint instead of a label, unlike the likes and
            // replies rows.
            adapter.getFilter().filter("");
        }
    }

    @OnClick(R.id.IV_close)
    public void onClosed() {
        // Closing uses the activity's back handling, so whatever a back press does there applies.
        getActivity().onBackPressed();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_view_story, container, false);
        unbinder = ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound views and their listeners. The adapter and layout manager
        // fields are left as they are.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tracked on every resume, including returns from other screens.
        AnalyticsManager.getInstance().trackScreen(getActivity(), "Story_ViewersCount");
    }
}
