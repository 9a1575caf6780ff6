/*
 * Lets the user send a prepared story to their story, their wall or both, then hands the result to
 * a background service. onCreate parses the SCREEN_DATA argument as JSON into a Story.
 * onSendClicked derives the media type, URI and background colour from that Story, builds a
 * StorySequence and asks CreateStoryPresenter to create a moment or publish a post, depending on
 * two toggles. The presenter answers through the PostIdListener callback onLikeAdded, which
 * attaches the returned post id or media JSON and calls startStoryService. That method completes
 * the Post, serialises the sequence for CreateStoryService and finishes the host activity.
 */
package com.pelrovex.soulbook.stories;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorvavio.Utils.Logger;
import com.dorvavio.model.PicVideo;
import com.dorvavio.model.Post;
import com.dorvavio.model.User;
import com.google.gson.Gson;
import com.pelrovex.soulbook.SoulBookApplication;
import com.pelrovex.soulbook.base.BaseFragment;
import com.pelrovex.soulbook.base.IPresenter;
import com.pelrovex.soulbook.feedpost.listeners.PostIdListener;
import com.pelrovex.soulbook.feedpost.model.MediaFeedModel;
import com.pelrovex.soulbook.post.model.Media;
import com.pelrovex.soulbook.stories.model.AddStory;
import com.pelrovex.soulbook.stories.model.Story;
import com.pelrovex.soulbook.stories.model.StorySequence;
import com.pelrovex.soulbook.stories.presenter.CreateStoryPresenter;
import com.pelrovex.soulbook.stories.service.CreateStoryService;
import com.pelrovex.soulbook.util.SharedPreferenceUtil;
import com.pelrovex.soulbook.util.SoulImageView;
import com.pelrovex.soulbook.util.Utils;

import in.dorvavio.mobile.R;

import io.realm.RealmList;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class CreateStoryFragment extends BaseFragment implements PostIdListener {

    @BindView(R.id.IV_profile_image)
    SoulImageView IVProfileImage;
    @BindView(R.id.IV_close)
    LinearLayout IVClose;
    @BindView(R.id.TV_Story_title)
    AppCompatTextView TVStoryTitle;
    @BindView(R.id.TV_Story_visibility)
    AppCompatTextView TVStoryVisibility;
    @BindView(R.id.IV_timer)
    AppCompatImageView IVTimer;
    @BindView(R.id.IV_my_story)
    AppCompatImageView IVMyStory;
    @BindView(R.id.LL_my_story)
    LinearLayout LLMyStory;
    @BindView(R.id.IV_wall_image)
    AppCompatImageView IVWallImage;
    @BindView(R.id.TV_wall_title)
    AppCompatTextView TVWallTitle;
    @BindView(R.id.TV_wall_visibility)
    AppCompatTextView TVWallVisibility;
    @BindView(R.id.IV_my_wall)
    AppCompatImageView IVMyWall;
    @BindView(R.id.LL_my_wall)
    LinearLayout LLMyWall;
    @BindView(R.id.TV_send)
    AppCompatButton TVSend;
    /**
     * Created in onCreateView, so it is null until the view exists; onLikeAdded, onPostReported
     * and onDestroyView check for null before using it.
     */
    CreateStoryPresenter presenter;
    Unbinder unbinder;
    int mediaType =0;
    String storyText = "";
    int backgroundColor = 0;
    /**
     * Selection flags where 1 means selected and 0 means not; the story starts selected and the
     * wall does not, so an untouched screen sends to the story only.
     */
    private int  storySelected  = 1;
    private int wallSelected = 0;
    String mediaUri = "";
    final int sdkVersion = android.os.Build.VERSION.SDK_INT;
    Story story;
    /**
     * Cleared and refilled on each send with exactly one entry, the current mediaFeed, which may
     * be null; onLikeAdded reads its size.
     */
    List<MediaFeedModel> mediaFeeds=new ArrayList<>();
    String screenData;
    ArrayList<Media> mediaList = new ArrayList<>();
    /**
     * Replaced on every send by buildStorySequence; onLikeAdded later adds the post id or media
     * JSON to whichever instance is current at that moment.
     */
    private StorySequence storySequence;

    private MediaFeedModel mediaFeed;


    /**
     * Starts with an empty Story so the field is non-null when the fragment has no arguments;
     * onCreate replaces it whenever arguments exist.
     */
    public CreateStoryFragment () {
        // Required empty public constructor
        story = new Story();

    }

    /**
     * Asks the presenter to create a moment from the current send fields; called for a story-only
     * send and again from onLikeAdded when the story flag is set.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void uploadStory () {
        presenter.createMoment(storyText, mediaType, mediaUri, backgroundColor, true);
    }

    /**
     * Publishes through the presenter with an empty string as the second argument; used for every
     * send where the wall is selected, alone or together with the story.
     */
    private void submitTextStory() {

        presenter.publishStory( backgroundColor, "", storyText, mediaType, true);


    }

    /**
     * Creates a new instance of this fragment with empty arguments.
     *
     * @return A new instance of fragment CreateStoryFragment.
     */
    public static CreateStoryFragment newInstance() {
        CreateStoryFragment fragment = new CreateStoryFragment();
        // Because arguments are always set here, onCreate takes its parsing branch even though no
        // SCREEN_DATA was put in this Bundle.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Final step of a send: completes the Post, starts CreateStoryService with the sequence as
     * JSON, shows a success toast and finishes the activity. Any exception is logged and
     * swallowed, so one thrown before finish leaves the screen open.
     */
    private void startStoryService(StorySequence storySequence) {

        try {
            StorySequence storySquence = prepareSequence(storySequence);
            Intent intent;
            if (getActivity() != null) {
                intent = new Intent(getContext(), CreateStoryService.class);
                String jsonRequest;

                Gson gson = new Gson();
                // The service receives the whole sequence, including the Post filled in by
                // prepareSequence, as one JSON string under the SCREEN_DATA extra.
                jsonRequest = gson.toJson(storySquence, StorySequence.class);

                intent.putExtra("SCREEN_DATA", jsonRequest);
                getActivity().startService(intent);
            }
            // The toast depends only on the wall flag: the post message when wallSelected is 1,
            // the moment message otherwise, even when both targets were selected.
            if(wallSelected ==  1) {
                if(getActivity() != null) {
                    showToast(getString(R.string.post_added_success));
                }
            } else {
                if(getActivity() != null) {
                    showToast(getString(R.string.memoment_added_success));
                }
            }
            if(getActivity() != null) {
                getActivity().finish();
            }
        } catch(Exception e) {
            Logger.logException(e);
        }

    }

    /**
     * Converts the sequence's Media entries into PicVideo records on a Post, reusing the Post set
     * by onLikeAdded if there is one. Each record gets a random id, its list index as sequence
     * number, and the media's path and camera flag. mediaType 1 goes to pictures, any other value
     * to videos, and every record also goes to media. With a null or empty media list the three
     * lists stay empty but are still set, replacing any the Post had.
     */
    private StorySequence prepareSequence(StorySequence storySequence) {

        RealmList<PicVideo> pictures=new RealmList<>();
        RealmList<PicVideo> videos= new RealmList<>();

        RealmList<PicVideo> media=new RealmList<>();

        if(storySequence.getMediaList()!=null && storySequence.getMediaList().size()>0) {
            ArrayList<Media> mediaListl= storySequence.getMediaList();

            for(int i=0;i<mediaListl.size();i++) {
                Media mediaItem = mediaListl.get(i);
                PicVideo mediaToPost=new PicVideo();
                mediaToPost.setId(UUID.randomUUID().toString());
                mediaToPost.setUrl(mediaItem.getPath());
                mediaToPost.setSequenceNo(i);
                mediaToPost.setCamera(mediaItem.isCamera());

                if(mediaItem.getMediaType()==1){
                    mediaToPost.setVideo(false);
                    pictures.add(mediaToPost);
                }
                else {
                    mediaToPost.setVideo(true);
                    videos.add(mediaToPost);
                }

                media.add(mediaToPost);
            }

            // Only the combined list is sorted, in descending order, so sequence numbers 0, 1, 2
            // become 2, 1, 0; pictures and videos keep insertion order.
            Collections.sort(media, sequenceComparator);
        }

        Post post;
        if(storySequence.getPost()==null) {
            post=new Post();
        } else {
            post =storySequence.getPost();
        }

        // One timestamp serves as both creation and update time, taken when the service is about
        // to start; the author fields come from the stored user id and user.
        Date date=new Date();
        post.setCreatedAt(date);
        post.setLastUpdatedAt(date);
        post.setCreatedBy(SharedPreferenceUtil.getInstance().getUserId());
        post.setUser(SharedPreferenceUtil.getInstance().getUser());
        post.setPictures(pictures);
        post.setVideos(videos);
        post.setMedia(media);

        storySequence.setPost(post);

        return storySequence;

    }

    /**
     * Orders by descending sequence number by subtracting s1 from s2: for s1 = 0 and s2 = 2 it
     * returns 2, which places s2 first.
     */
    private Comparator<PicVideo> sequenceComparator = new Comparator<PicVideo>() {
        public int compare(PicVideo s1, PicVideo s2) {
            return s2.getSequenceNo()-s1.getSequenceNo();

        }
    };

    @Override
    public void onCreate (@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When arguments exist, story is replaced by the parsed SCREEN_DATA; if that key is
        // absent, Gson.fromJson receives null and returns null, so story becomes null, a case
        // onSendClicked checks.
        if(getArguments() != null) {
            screenData = getArguments().getString("SCREEN_DATA");
            Gson gson = new Gson();

            story = gson.fromJson(screenData, Story.class);
        }
        storySequence = new StorySequence();
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_create_story,
                container,
                false);
        // Binding fills the @BindView fields and click handlers through
        // CreateStoryFragment_ViewBinding; the returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        User user = SharedPreferenceUtil.getInstance().getUser();
        // A missing user or profile picture is only logged, so the screen still opens.
        try {
            IVProfileImage.setProfileImageUrl(user.getProfilePicture());
        } catch(Exception e) {
            Logger.logException(e);
        }
        presenter = new CreateStoryPresenter(this, getActivity());
        if(getActivity() != null) {
            // Resizes the window when the soft keyboard appears, so the layout shrinks instead of
            // being covered.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        return rootView;
    }

    @Override
    public void onDestroyView () {
        // Unbinding nulls every bound view field, so nothing may touch those views afterwards; the
        // presenter's receivers are unregistered in the same teardown.
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (presenter != null) {
            presenter.unregisterReceivers();
        }
    }

    @OnClick(R.id.LL_my_wall)
    public void onMyWallClick() {
        // Flips between 1 and 0; any other value would be left unchanged. The Send button state is
        // recomputed afterwards either way.
        if(wallSelected == 1) {
            wallSelected = 0;
            IVMyWall.setImageResource(R.drawable.ic_unselected);
        } else if (wallSelected == 0)   {
            wallSelected = 1;
            IVMyWall.setImageResource(R.drawable.ic_selected);
        }

        updateSendButton();
    }

    /**
     * Disables and greys out Send when neither target is selected, and enables it otherwise. Only
     * the two toggles call this, so the button's first look comes from the layout.
     */
    private void updateSendButton () {
        if(storySelected == 0 && wallSelected == 0) {
            TVSend.setClickable(false);
            TVSend.setFocusable(false);
        } else {
            TVSend.setClickable(true);
            TVSend.setFocusable(true);
        }

        if(storySelected == 0 && wallSelected == 0) {
        // setBackground exists only from API 16 (Jelly Bean), so older devices fall back to the
        // deprecated setBackgroundDrawable.
        if(sdkVersion < Build.VERSION_CODES.JELLY_BEAN) {
            TVSend.setBackgroundDrawable( ContextCompat.getDrawable(getActivity(), R.drawable.button_bg_disable));
        } else {
            TVSend.setBackground( ContextCompat.getDrawable(getActivity(), R.drawable.button_bg_disable));
        }
        TVSend.setTextColor(ContextCompat.getColor(getActivity(), com.selrario.app.R.color.dark_gray));
        } else {
            if(sdkVersion < Build.VERSION_CODES.JELLY_BEAN) {
                TVSend.setBackgroundDrawable( ContextCompat.getDrawable(getActivity(), R.drawable.button_bg));
            } else {
                TVSend.setBackground( ContextCompat.getDrawable(getActivity(), R.drawable.button_bg));
            }
            TVSend.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        }

    }

    /**
     * Picks the content from story in priority order: a picture URL (mediaType 1), then a video
     * URL (2), then non-empty text with a background colour other than "-1" (0, with the colour
     * parsed as an int, e.g. "255" gives 255). Otherwise only mediaUri is cleared, so mediaType,
     * storyText and mediaFeed keep values from an earlier send.
     */
    @OnClick(R.id.TV_send)
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onSendClicked() {

        if(getActivity() != null) {
            Utils.hideKeyboard(getActivity());
        }

            storySequence=new StorySequence();
            SharedPreferenceUtil.getInstance().setStoryFlag(false);
        if (story != null && story.getPictureURL() != null) {
            mediaType = 1;
            mediaFeed = new MediaFeedModel(Uri.parse(story.getPictureURL()),
                    1,
                    "");
            mediaUri = story.getPictureURL();
            backgroundColor = 0;
        } else if (story != null && story.getVideoURL() != null) {
            mediaUri = story.getVideoURL();
            mediaFeed = new MediaFeedModel(Uri.parse(story.getVideoURL()),
                    2,
                    "");
            backgroundColor = 0;
            mediaType = 2;
        } else if (story != null && !story.getBackgroundColor().equalsIgnoreCase("-1") &&
                !story.getText().isEmpty()) {
            storyText = story.getText();
            backgroundColor = Integer.parseInt(story.getBackgroundColor());
            mediaType = 0;
            mediaUri = "";
        } else {
            mediaUri = "";
        }

        // After these two steps the list holds exactly one entry, which is null if no picture or
        // video has been seen on any send so far.
        mediaFeeds.clear();
        mediaFeeds.add(mediaFeed);


        // Dispatch by the two flags: story only creates a moment, while wall only or both
        // publishes. With neither selected nothing is sent, although the sequence was still built.
        buildStorySequence();
        if(storySelected == 1 && wallSelected == 0) {
            uploadStory();
        } else if (wallSelected == 1 && storySelected == 0) {
            submitTextStory();
        } else if (storySelected == 1 && wallSelected == 1) {
            submitTextStory();
        }
    }

    private void buildStorySequence() {
        // Only the last path element is used, with spaces removed: "/sdcard/My Pic.jpg" gives
        // "MyPic.jpg", and an empty mediaUri gives an empty name.
        File storyFile = new File(Uri.parse(mediaUri).toString());
        AddStory addStory = new AddStory(String.valueOf(backgroundColor),
                storyText,
                1,24, storyFile.getName().replace(" ",""), mediaType);

        storySequence = new StorySequence();
        storySequence.setAddStory(addStory);
        storySequence.setMediaUri(mediaUri);
        mediaList = new ArrayList<>();

        if(mediaFeeds!=null && mediaFeeds.size()>0) {
            for(int i=0;i<mediaFeeds.size();i++) {
                MediaFeedModel storyEntry = mediaFeeds.get(i);

                // A null entry adds nothing, so a send without any picture or video leaves
                // mediaList empty.
                if(storyEntry!=null) {
                    Media media = new Media(storyEntry.getmImageURI().toString(),
                            mediaType,
                            storyEntry.getmID(),
                            storyEntry.getmImageURI().toString(),
                            false,0);
                    // mediaList is a field that is recreated on every send, so it holds only
                    // the entries of this send.
                    mediaList.add(media);

                }
            }
        }

        if(mediaList!=null) {
            storySequence.setMediaList(mediaList);
        }
    }

    /**
     * Same 1/0 toggle as onMyWallClick, applied to the story target and its check icon.
     */
    @OnClick(R.id.LL_my_story)
    public void onStoryClick() {
        if(storySelected == 1) {
            storySelected = 0;
            IVMyStory.setImageResource(R.drawable.ic_unselected);
        } else if (storySelected == 0)   {
            storySelected = 1;
            IVMyStory.setImageResource(R.drawable.ic_selected);
        }

        updateSendButton();
    }

    void showToast(String message) {
        Toast.makeText(getActivity(),message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Leaves the screen through the activity's back handling.
     */
    @OnClick(R.id.IV_close)
    public void Onclosed() {
        getActivity().onBackPressed();
    }

    /**
     * Presenter's result callback. Result code 1002 carries a post id, which becomes a new Post on
     * the current sequence. If the story is selected, a moment is then uploaded. Otherwise the
     * service starts, with sequence 2 when mediaType is 1 or 2 and mediaFeeds is non-empty. Any
     * other code treats non-empty data as media JSON with sequence 1 before starting the service.
     * With code 1002 and a null presenter, nothing happens.
     */
    @Override
    public void onLikeAdded (int resultCode, String data) {
        if(resultCode == 1002) {
            if(presenter != null) {
                Post post = new Post();
                post.setPostId(data);
                storySequence.setPost(post);
                if(storySelected == 1) {
                    uploadStory();
                }
                else {

                    if((mediaType ==1||mediaType ==2) && mediaFeeds.size()>0) {

                        storySequence.setSequence(2);
                        startStoryService(storySequence);
                    } else {
                        startStoryService(storySequence);
                    }
                }
            }
        } else {
            if(data!=null && !TextUtils.isEmpty(data)) {
                storySequence.setMediaJson(data);
                storySequence.setSequence(1);
                startStoryService(storySequence);

            } else {
                startStoryService(storySequence);
            }

        }
    }

    @Override
    public void onLikeRemoved (int resultCode, String data) {

    }

    @Override
    public void onPostHidden () {

    }

    @Override
    public void onPostDeleted () {

    }

    /**
     * Passes the id in data to presenter.deletePost when the presenter exists.
     */
    @Override
    public void onPostReported (int resultCode, String data) {
        if(presenter != null) {
            presenter.deletePost(data);
        }
    }

    @Override
    public void onEditCancelled () {

    }

    /**
     * Hands the current activity to the application's refreshActivity.
     */
    @Override
    public void onCommentsRefreshed () {
        SoulBookApplication.getInstance().refreshActivity(getActivity());
    }

    @Override
    public void onReactionChanged (int reactionCode, String reactionId) {

    }

    @Override
    public void onPostPublished () {

    }

    @Override
    public void onDraftSaved () {

    }

    @Override
    public void onTagsUpdated () {

    }

    /**
     * Connectivity check for the presenter, answered by BaseFragment.isConnected.
     */
    @Override
    public boolean isNetworkAvailable() {
        return isConnected();
    }

    @Override
    public void showNetworkError() {
        showToast(getString(R.string.no_internet_connection));
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    /**
     * Reports attachment through isAdded(), so it is false before the fragment is added and after
     * it is removed.
     */
    @Override
    public boolean isAttached() {
        return isAdded();
    }

    @Override
    public void attachPresenter(IPresenter presenter) {
    }
}
