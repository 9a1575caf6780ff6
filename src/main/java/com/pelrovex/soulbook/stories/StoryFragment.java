/*
 * Shows a horizontal strip of story owners for the signed-in profile and routes taps to the user's
 * own stories, to the camera, or to a friend's story screen. On resume it registers two local
 * broadcast receivers and then requests both the user's own stories and the connection stories.
 * Each receiver converts its payload into MyProfile lists and passes it to MyStoryPresenter under
 * a numeric code. The list to display then arrives through onFriendsLoaded, the only caller of
 * showStories. The presenter is created once in setupRecyclerView during onCreateView, so onResume
 * depends on the view having been created first.
 */
package com.pelrovex.soulbook.stories;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorvavio.Utils.Logger;
import com.dorvavio.model.ConnectionStory;
import com.dorvavio.model.MyStory;
import com.dorvavio.model.Profile;
import com.dorvavio.services.ApiResultReceiver;
import com.dorvavio.services.MomentsService;
import com.dorvavio.services.initiators.MomentsServiceRequestInitiator;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.AddTrace;
import com.google.firebase.perf.metrics.Trace;
import com.google.gson.Gson;
import com.pelrovex.soulbook.Converter;
import com.pelrovex.soulbook.SoulBookApplication;
import com.pelrovex.soulbook.StoryDetailActivity;
import com.pelrovex.soulbook.base.BaseFragment;
import com.pelrovex.soulbook.base.IPresenter;
import com.pelrovex.soulbook.camera.view.CameraActivity;
import com.pelrovex.soulbook.constants.ScreenName;
import com.pelrovex.soulbook.stories.adapters.StoryListAdapter;
import com.pelrovex.soulbook.stories.listeners.ProfileListener;
import com.pelrovex.soulbook.stories.listeners.StoryListItemListener;
import com.pelrovex.soulbook.stories.model.Friend;
import com.pelrovex.soulbook.stories.model.MyProfile;
import com.pelrovex.soulbook.stories.model.Story;
import com.pelrovex.soulbook.stories.presenter.MyStoryPresenter;
import com.pelrovex.soulbook.util.SharedPreferenceUtil;

import in.dorvavio.mobile.R;

import java.util.ArrayList;
import java.util.List;

/*
 * StoryFragment for show the story details of a user
 **/

public class StoryFragment extends BaseFragment implements StoryListItemListener, ProfileListener {
    /**
     * Created in onCreate and stopped at the end of every showStories call, whichever branch runs.
     */
    Trace trace;

    @BindView(R.id.FLStoryList)
    FrameLayout FLStoryList;

    @BindView(R.id.rvStoryList)
    RecyclerView rvStoryList;

    @BindView(R.id.story_progress)
    ProgressBar progressBar;

    /**
     * Rebuilt on every onCreateView, registered in onResume and unregistered in onPause, so each
     * registration is paired with an unregistration.
     */
    private MyStoriesResultReceiver myStoriesReceiver;
    private ConnectStoriesResultReceiver connectStoriesReceiver;

    Unbinder unbinder;
    LinearLayoutManager layoutManager;

    /**
     * Read once from shared preferences in onCreate. Taps do nothing while it is null or has an
     * empty user id.
     */
    Profile profile = null;
    /**
     * Kept across view recreation: setupRecyclerView attaches an existing adapter to the newly
     * inflated RecyclerView, and showStories calls setItems on it instead of building a new one.
     */
    StoryListAdapter adapter = null;
    MyStoryPresenter presenter = null;

    /**
     * Sets the story flag before launching the camera with request code 0. The result comes back
     * through onActivityResult.
     */
    private void openCamera() {
        SharedPreferenceUtil.getInstance().setStoryFlag(true);
        startActivityForResult(new Intent(getActivity(), CameraActivity.class), 0);
    }

    /**
     * The null check creates the presenter and calls sendStories only once per fragment instance,
     * even when the view is recreated. The receivers and layout manager are rebuilt each time
     * because they go with the new view. The layout is horizontal and not reversed.
     */
    private void setupRecyclerView() {
        if (presenter==null){
            presenter = new MyStoryPresenter(StoryFragment.this, getActivity());
            presenter.sendStories();
        }

        myStoriesReceiver = new MyStoriesResultReceiver();
        connectStoriesReceiver = new ConnectStoriesResultReceiver();

        rvStoryList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);

        rvStoryList.setLayoutManager(layoutManager);
        if (adapter != null) {
            rvStoryList.setAdapter(adapter);
        }
    }

    /**
     * The arguments bundle is empty, and nothing in this fragment reads it.
     */
    public static StoryFragment newInstance() {
        StoryFragment fragment = new StoryFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A null or empty list hides both the RecyclerView and its FrameLayout container. Otherwise
     * both become visible and the list goes to the adapter, which is created on first use. For
     * example, three friends show the strip; a later empty list hides it while the adapter keeps
     * its previous items.
     */
    @AddTrace(enabled = true, name = "stories_fetched")
    private void showStories(List<Friend> storyList) {
        Logger.d("allMyStories showStory ---> "+storyList);
        if(storyList != null && storyList.size() > 0) {
            rvStoryList.setVisibility(View.VISIBLE);
            FLStoryList.setVisibility(View.VISIBLE);

            if(adapter == null) {
                adapter = new StoryListAdapter(storyList, this);
                if (rvStoryList != null) {
                    rvStoryList.setAdapter(adapter);
                }
            } else {
                adapter.setItems(storyList);
            }
        } else {
            rvStoryList.setVisibility(View.GONE);
            FLStoryList.setVisibility(View.GONE);
        }
        trace.stop();
    }

    @Override
    public void showError(String error) {

    }

    /**
     * reloadList is ignored. The activity check drops results that arrive after the fragment is
     * detached, because showStories touches views.
     */
    @Override
    public void onFriendsLoaded(List<Friend> friendsList, boolean reloadList) {
        if(getActivity() != null) {
            showStories(friendsList);
        }
    }

    /**
     * Only Friend items react. A friend whose user id matches the profile's id, compared
     * case-insensitively, goes to openFriendStory. Any other friend opens StoryDetailActivity with
     * the "FRIENDSTORY" tag and the tapped position.
     */
    @Override
    public void onItemClick(int position, Object object) {
        if (object instanceof Friend) {
            SharedPreferenceUtil.getInstance().setStoryFlag(true);
            if (profile != null && profile.getUserId() != null && !profile.getUserId().isEmpty()) {
                Friend friend = (Friend) object;
                if(friend.getUserid() != null && !friend.getUserid().isEmpty()
                        && friend.getUserid().equalsIgnoreCase(profile.getUserId())) {
                    openFriendStory(friend);
                }else {
                    try {
                        List<Friend> stories = new ArrayList<>();
                        stories.add(friend);

                        if (stories.size() > 0) {
                            SoulBookApplication.getInstance().launchActivity(getActivity(), StoryDetailActivity.class, "FRIENDSTORY", position);
                        }
                    }catch (Exception e) {
                        // A failed launch is logged, so the click handler does not crash.
                        Logger.logException(e);
                    }
                }
            }
        }
    }

    /*
     * Opens the user's own stories, or the camera when there are none to show.
     **/

    public void openFriendStory(Friend friend) {
        // This repeats the profile guard from onItemClick, so a direct call without a usable
        // profile does nothing.
        if (profile != null && profile.getUserId() != null && !profile.getUserId().isEmpty()) {
            // Own stories open at index 0 with the "MYSTORY" tag. A null friend or a null or empty
            // story list leads to openCamera.
            if (friend != null && friend.getStories() != null && friend.getStories().size() > 0) {
                SoulBookApplication.getInstance().launchActivity(getActivity(), StoryDetailActivity.class, "MYSTORY", 0);
            } else {
                openCamera();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that carries data, except one with request code 212, is handled here;
        // resultCode is not checked. The video and image URIs from the extras are wrapped in a
        // Story, serialized with Gson and passed to the create-story screen.
        if(requestCode!=212 &&data!=null){
            Story story = new Story();
            story.setVideoURL(data.getExtras().getString("VIDEO_URI"));
            story.setPictureURL(data.getExtras().getString("IMAGE_URI"));

            SoulBookApplication.getInstance().openScreenForResult(getActivity(), ScreenName.CREATE_STORY,
                    new Gson().toJson(story), 0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read only here, so a profile change made while the fragment exists is not seen until it
        // is created again.
        profile = SharedPreferenceUtil.getInstance().getProfile();
        trace = FirebasePerformance.getInstance().newTrace("get_story");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_story, container, false);
        unbinder = ButterKnife.bind(this, view);
        setupRecyclerView();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detach happens in onDestroy rather than onDestroyView, matching a presenter that
        // outlives individual views.
        if (presenter != null) {
            presenter.detach();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes each registration made in onResume, so a paused fragment no longer receives these
        // broadcasts.
        if (presenter != null && getActivity() != null) {
            presenter.unregisterUserSummaryReceiver(getActivity());
        }
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(connectStoriesReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(myStoriesReceiver);
    }

    /**
     * Listens for the user's own and the connections' stories, then asks for both.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Receivers are registered before the two requests go out, so a response cannot arrive
        // before anything is listening. Because the requests run on every resume, returning to the
        // screen refreshes both lists.
        presenter.registerUserSummaryReceiver(getActivity());
        ApiResultReceiver.register(getActivity(), myStoriesReceiver, MomentsService.mineResponseEvent);
        ApiResultReceiver.register(getActivity(), connectStoriesReceiver, MomentsService.getStoriesResponseEvent);
        MomentsServiceRequestInitiator initiator = new MomentsServiceRequestInitiator(getActivity());
        initiator.requestMyStories();
        initiator.requestStories();
    }



    /**
     * An {@link ApiResultReceiver} to receive my story loaded#1000 result.
     */
    class MyStoriesResultReceiver extends ApiResultReceiver<List<MyStory>> {
        @Override
        protected void onSuccess(List<MyStory> myStories) {
            // Own stories go to the presenter under code 1000. Unlike the connections receiver,
            // there is no empty check and no onError override here.
            List<MyProfile> storyList = Converter.toStoryList(myStories);
            presenter.onProfilesLoaded(1000,storyList);
        }
    }

    /**
     * An {@link ApiResultReceiver} to receive connect stories 	loaded#1001 result.
     */
    class ConnectStoriesResultReceiver extends ApiResultReceiver<List<ConnectionStory>> {

        @Override
        protected void onSuccess(List<ConnectionStory> connectionStories) {
            // An empty response is reported with onMomentsResult(1001), the same call used in
            // onError, so the presenter receives the same call for "no connection stories" as for
            // a failed request.
            if (connectionStories.size() > 0) {
                List<MyProfile> connectMomentArrayList = Converter.toPostList(connectionStories);
                presenter.onProfilesLoaded(1001, connectMomentArrayList);
            } else {
                presenter.onMomentsResult(1001);
            }
        }

        @Override
        protected void onError(Exception ex) {
            presenter.onMomentsResult(1001);
        }
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void showMessage(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean isAttached() {
        // True while the fragment is added to an activity.
        return isAdded();
    }

    @Override
    public void attachPresenter(IPresenter presenter) {
    }
}
