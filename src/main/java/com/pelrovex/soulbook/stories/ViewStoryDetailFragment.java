/*
 * Shows one friend's stories one at a time as a video, a picture or a text card, with a segmented
 * progress bar above them and reply and like controls below. The friend arrives as JSON in the
 * fragment arguments, set by newInstance and read back in onCreate. restartStories picks the first
 * unviewed story, and showCurrentStory renders it. Progress starts once the media is ready, and
 * then the story is marked viewed and reported to the moments service. Touches, progress-bar
 * callbacks and the owner's menu move currentStoryIndex forward or back, or pause and resume
 * playback. The static storiesListener is shared by every instance and hears about closing,
 * loading at either end, refresh and the owner's menu.
 */
package com.pelrovex.soulbook.stories;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorvavio.Utils.Logger;
import com.dorvavio.services.initiators.MomentsServiceRequestInitiator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.pelrovex.soulbook.base.BaseFragment;
import com.pelrovex.soulbook.camera.view.util.ImageUtil;
import com.pelrovex.soulbook.chat.presenter.StoryLikeReplyPresentor;
import com.pelrovex.soulbook.chat.view.StoryLikeReplyView;
import com.pelrovex.soulbook.plugins.stepprogress.StepProgressView;
import com.pelrovex.soulbook.stories.listeners.ImageListener;
import com.pelrovex.soulbook.stories.listeners.PauseItemListener;
import com.pelrovex.soulbook.stories.listeners.StoriesListener;
import com.pelrovex.soulbook.stories.model.Friend;
import com.pelrovex.soulbook.stories.model.Story;
import com.pelrovex.soulbook.stories.model.StoryLikeReply;
import com.pelrovex.soulbook.stories.model.StoryViewDetailsResponse;
import com.pelrovex.soulbook.stories.model.Stream;
import com.pelrovex.soulbook.util.ColorUtils;
import com.pelrovex.soulbook.util.NetworkUtil;
import com.pelrovex.soulbook.util.SharedPreferenceUtil;
import com.pelrovex.soulbook.util.SoulFullImageVideoView;
import com.pelrovex.soulbook.util.SoulImageView;
import com.pelrovex.soulbook.util.TimeUtils;
import com.pelrovex.soulbook.util.Utils;
import com.pelrovex.soulbook.util.VideoFinishCallback;

import in.dorvavio.mobile.R;

import io.swagger.client.JsonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * Displays viewed story to the user based on clicked item.
 */
public class ViewStoryDetailFragment extends BaseFragment implements StepProgressView.StoriesListener, PauseItemListener, StoryLikeReplyView {
    /**
     * Segmented bar with one segment per story; its callbacks (onNext, onPaused, onResumed,
     * onComplete) drive navigation.
     */
    @BindView(R.id.stories)
    StepProgressView storiesProgressView;

    @BindView(R.id.IV_close)
    LinearLayout IVClose;

    @BindView(R.id.IV_my_menu)
    LinearLayout IVMyMenu;

    @BindView(R.id.IV_story_image)
    SoulImageView IVStoryImage;

    @BindView(R.id.TV_profile_name)
    AppCompatTextView TVProfileName;

    @BindView(R.id.TV_title)
    AppCompatTextView TVTitle;

    @BindView(R.id.TV_upload_time)
    AppCompatTextView TVUploadTime;

    @BindView(R.id.TV_view_story)
    AppCompatTextView TVViewStory;

    @BindView(R.id.LL_view_story)
    LinearLayout LLViewStory;

    /**
     * One view plays videos and shows pictures; the text card in LLTextView is shown instead when
     * a story has neither.
     */
    @BindView(R.id.iv_stories_content)
    SoulFullImageVideoView IVPhoto;

    @BindView(R.id.profile_image_progress)
    ProgressBar profileImageProgress;

    @BindView(R.id.uploadingLoader)
    ProgressBar uploadingLoader;

    @BindView(com.selrario.app.R.id.progress)
    ProgressBar progressDialog;

    @BindView(R.id.layoutProgressUpdate)
    LinearLayout layoutProgressUpdate;

    @BindView(R.id.LL_text_view)
    LinearLayout LLTextView;

    @BindView(R.id.TV_text_view)
    AppCompatTextView TVTextView;

    @BindView(R.id.layout_touch)
    FrameLayout layout_touch;

    @BindView(R.id.rl_parent_laout)
    RelativeLayout rl_parent_laout;

    @BindView(R.id.radioLikeStory)
    CheckBox radioLikeStory;
    @BindView(R.id.editTextReply)
    TextInputEditText editTextReply;
    @BindView(R.id.imageReplyButton)
    ImageView imageReplyButton;
    @BindView(R.id.keyboard_info_container)
    LinearLayout keyboard_info_container;
    /**
     * Updated by afterTextChanged only when the field holds non-blank text, so clearing the field
     * keeps the previous value here.
     */
    String replyText;
    public StoryLikeReplyPresentor replyPresenter;
    StoryLikeReply likeReply;
    @BindView(R.id.left_content_View)
    View leftContentView;
    @BindView(R.id.right_content_View)
    View rightContectView;


    /**
     * X position at ACTION_DOWN, used to measure horizontal drift when deciding whether a move is
     * a long press.
     */
    float touchDownX;

    boolean longPressed;

    /**
     * Decides on ACTION_UP whether the gesture navigates or only resumes; ACTION_DOWN sets it, and
     * a qualifying ACTION_MOVE clears it.
     */
    boolean isTap = false;

    /**
     * When true, onViewStoryClicked does nothing.
     */
    boolean viewStoryBusy = false;

    /**
     * Story ids already sent as viewed by this instance, so each id is reported at most once per
     * fragment.
     */
    ArrayList<String> viewedStoryIds = new ArrayList<>();


    private Friend friend;
    private Unbinder unbinder;

    /**
     * Index into friend.getStories() of the story on screen. advanceToNextStory raises it,
     * goToPreviousStory lowers it, findFirstUnviewedStory picks it, and onComplete resets it to 0.
     */
    private int currentStoryIndex = 0;

    /**
     * Set by pauseStory and cleared by resumeStory and restartStories; while set, the video
     * onStart callback does not start progress or mark the story viewed.
     */
    private boolean paused = false;

    /**
     * Static, so the listener passed to the most recent newInstance call serves every instance of
     * this fragment.
     */
    private static StoriesListener storiesListener;
    /**
     * Scale type and background colour handed to loadImage for pictures; resetPhotoStyle sets them
     * to FIT_XY and black before each picture load.
     */
    private ImageView.ScaleType scaleType;
    int backgroundColor = Color.BLACK;

    /**
     * Sets GMT on the shared TimeUtils date format, parses createdat as a UTC date and shows it as
     * a relative time; any parse or format exception is logged and leaves the label as it was.
     */
    private void setUploadTime(String createdat) {
        try {
            if (getActivity() != null) {
                TimeUtils.getInstance().dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                Date date = JsonUtil.parseUtcDate(createdat);
                TVUploadTime.setText(TimeUtils.getInstance().getRelativeTime(date, getActivity()));
            }
        } catch (Exception e) {
            Logger.logException(e);
        }

    }

    private void resetPhotoStyle() {
        scaleType = ImageView.ScaleType.FIT_XY;
        backgroundColor = Color.BLACK;
    }

    /**
     * Starts the bar segment for the current story once its media is ready, with the video's
     * duration or 10000 for pictures and text. It then refreshes title, upload time and view
     * count.
     */
    private void updateStoryProgress(long duration) {
        if (getActivity() != null) {
            if (friend != null && friend.getStories().size() > 0) {
                // The count is also set by showCurrentStory; here it is reset only when the first
                // story starts.
                if (currentStoryIndex == 0) {
                    if (storiesProgressView != null)
                        storiesProgressView.setStoriesCount(friend.getStories().size());
                }
                if (storiesProgressView != null) {
                    storiesProgressView.setDuration(currentStoryIndex, duration);
                    // startFrom runs after setDuration, so the segment runs for the length just
                    // given.
                    storiesProgressView.startFrom(currentStoryIndex);
                }

                if (friend.getStories().get(currentStoryIndex).getCreatedAt() != null && !friend.getStories().get(currentStoryIndex).getCreatedAt().isEmpty()) {
                    setUploadTime(friend.getStories().get(currentStoryIndex).getCreatedAt());
                }
                if (TVTitle != null) {
                    if (friend.getStories().get(currentStoryIndex).getTitle() != null && !friend.getStories().get(currentStoryIndex).getTitle().isEmpty()) {
                        TVTitle.setText(friend.getStories().get(currentStoryIndex).getTitle());
                    } else {
                        TVTitle.setText("");
                    }
                }
                setViewCount(friend.getStories().get(currentStoryIndex).getViewedCount());

            }
        }
    }


    /**
     * Renders the story at currentStoryIndex. It picks video first, then picture, then text, fills
     * the header and owner-only controls, and attaches the shared touch listener. Progress for
     * video and picture starts later, from the media callbacks.
     */
    private void showCurrentStory() {

        if (getActivity() != null) {

            if (friend != null && friend.getStories().size() > 0) {
                MomentsServiceRequestInitiator requestInitiator = new MomentsServiceRequestInitiator(getContext());
                // A view request goes out every time a story is shown, whoever owns it.
                requestInitiator.requestViews(friend.getStories().get(currentStoryIndex).getStoryId());

                storiesProgressView.setStoriesCount(friend.getStories().size());
                storiesProgressView.setStoriesListener(this);

                /*
                 * check video or photo
                 */
                try {
                    // This first parse only logs the adaptive URL; a missing key or bad JSON is
                    // logged and changes nothing.
                    JSONObject jsonObject = new JSONObject(friend.getStories().get(currentStoryIndex).getMediaDetails());
                    String url = jsonObject.getJSONObject("android").getString("url");
                    Logger.log("Adaptive URL " + url);
                } catch (Exception e) {
                    Logger.logException(e);
                }

                // A non-empty video URL wins over a picture URL, so a story with both is played as
                // video.
                if (friend.getStories().get(currentStoryIndex).getVideoURL() != null && !friend.getStories().get(currentStoryIndex).getVideoURL().isEmpty()) {
                    LLTextView.setVisibility(View.GONE);
                    IVPhoto.setVisibility(View.VISIBLE);
                    IVPhoto.setBackgroundColor(Color.BLACK);
                    try {
                        JSONObject jsonObject = new JSONObject(friend.getStories().get(currentStoryIndex).getMediaDetails());
                        // Prefers the adaptive stream URL at mediaDetails.android.url. If the JSON
                        // is invalid or either key is missing, the exception falls through to the
                        // plain video URL.
                        final String url = jsonObject.getJSONObject("android").getString("url");
                        Logger.debug("Adaptive URL " + url);
                        IVPhoto.setStreamUrl(url);
                    } catch (Exception e) {
                        Logger.debug("adaptive url failed");
                        IVPhoto.setVideoUrl(friend.getStories().get(currentStoryIndex).getVideoURL()); //Regular mediaUrl
                    }
                    IVPhoto.setVideoFinishCallback(new VideoFinishCallback() {
                        @Override
                        public void onStart() {
                            // Progress and the viewed mark wait for playback to start, so the
                            // segment length matches the real video duration and a paused fragment
                            // does not restart the bar.
                            if (friend != null && friend.getStories().size() > 0) {
                                if (!paused) {
                                    updateStoryProgress(IVPhoto.getDuration());
                                    markViewedIfNeeded(friend.getStories().get(currentStoryIndex).getStoryId());
                                }
                            }
                        }

                        @Override
                        public void onPause() {
                            storiesProgressView.pause();
                        }

                        @Override
                        public void onResume() {
                            storiesProgressView.resume();
                        }

                        @Override
                        public void onFinish() {

                        }
                    });
                    IVPhoto.setAutoPlay(true);
                    startVideo();
                } else if (friend.getStories().get(currentStoryIndex).getPictureURL() != null && !friend.getStories().get(currentStoryIndex).getPictureURL().isEmpty()) {
                    LLTextView.setVisibility(View.GONE);
                    IVPhoto.setVisibility(View.VISIBLE);
                    IVPhoto.setBackgroundColor(Color.WHITE);
                    // Restores FIT_XY on black before the load, so every picture is loaded with
                    // the same style whatever was shown before.
                    resetPhotoStyle();
                    if ((friend.getStories() != null) && (friend.getStories().get(currentStoryIndex) != null)) {
                        String photoUrl = friend.getStories().get(currentStoryIndex).getPictureURL();
                        String placeHolder = null;
                        if (friend.getStories().get(currentStoryIndex).getStream() != null) {
                            Stream stream = friend.getStories().get(currentStoryIndex).getStream();
                            if (stream != null) {
                                // When the story has a Stream, its medium URL replaces pictureURL
                                // and its blur thumbnail becomes the placeholder; otherwise no
                                // placeholder is used.
                                photoUrl = stream.getMediumUrl();
                                placeHolder = stream.getBlurThumbnail();
                            }
                        }
                        IVPhoto.loadImage(photoUrl, placeHolder, new ImageListener() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, File file) {
                            }

                            @Override
                            public void onLoadCleared() {
                                // For pictures, progress and the viewed mark start from this
                                // callback. The index is re-checked against the list bounds before
                                // it is used.
                                if (friend != null && friend.getStories().size() > 0 && currentStoryIndex < friend.getStories().size() && currentStoryIndex >= 0) {
                                    updateStoryProgress(10000);
                                    markViewedIfNeeded(friend.getStories().get(currentStoryIndex).getStoryId());
                                }
                            }

                            @Override
                            public void onLoadFailed() {

                            }
                        }, scaleType, backgroundColor);
                    }

                } else {
                    //save as viewed
                    updateStoryProgress(10000);
                    // A text story has nothing to load, so its 10000 segment and viewed mark start
                    // at once.
                    markViewedIfNeeded(friend.getStories().get(currentStoryIndex).getStoryId());

                    LLTextView.setVisibility(View.VISIBLE);
                    IVPhoto.setVisibility(View.GONE);

                    if (friend.getStories().get(currentStoryIndex).getBackgroundColor() != null && !friend.getStories().get(currentStoryIndex).getBackgroundColor().isEmpty()) {
                        // The colour is stored as a decimal string, parsed with Integer.parseInt
                        // and resolved through ColorUtils. A non-numeric value throws
                        // NumberFormatException, which is not caught here.
                        LLTextView.setBackgroundColor(ColorUtils.getColor(getActivity(), Integer.parseInt(friend.getStories().get(currentStoryIndex).getBackgroundColor())));
                    }

                    if (friend.getStories().get(currentStoryIndex).getText() != null && !friend.getStories().get(currentStoryIndex).getText().isEmpty()) {
                        // An empty text leaves TVTextView with whatever text it already had.
                        TVTextView.setText(friend.getStories().get(currentStoryIndex).getText());
                    }
                }
                if (friend.getUserImageUrl() != null && !friend.getUserImageUrl().isEmpty()) {
                    IVStoryImage.setProfileImageUrlOvaloid(friend.getUserImageUrl());
                } else {
                    IVStoryImage.setImageResourceOvaloid(R.drawable.ic_placeholder_square);
                }
                if (friend.getName() != null && !friend.getName().isEmpty()) {
                    // The name "My Stories", in any letter case, is replaced by the localised
                    // my_moments label.
                    if (friend.getName().equalsIgnoreCase("My Stories")) {
                        TVProfileName.setText(getResources().getString(R.string.my_moments));
                    } else {
                        TVProfileName.setText(friend.getName());
                    }
                }
                // Title, upload time and view count are set here as well, because
                // updateStoryProgress only runs once video or picture media is ready.
                if (TVTitle != null) {
                    if (friend.getStories().get(currentStoryIndex).getTitle() != null && !friend.getStories().get(currentStoryIndex).getTitle().isEmpty()) {
                        TVTitle.setText(friend.getStories().get(currentStoryIndex).getTitle());
                    } else {
                        TVTitle.setText("");
                    }
                }
                if (friend.getStories().get(currentStoryIndex).getCreatedAt() != null && !friend.getStories().get(currentStoryIndex).getCreatedAt().isEmpty()) {
                    setUploadTime(friend.getStories().get(currentStoryIndex).getCreatedAt());
                }

                setViewCount(friend.getStories().get(currentStoryIndex).getViewedCount());

                // The viewer owns the story when the friend's user id equals the stored user id,
                // ignoring case. The owner gets the menu and no reply box; others get the reply
                // box and no view count.
                if (friend.getUserid() != null && !friend.getUserid().isEmpty() && friend.getUserid().equalsIgnoreCase(SharedPreferenceUtil.getInstance().getUserId())) {
                    IVMyMenu.setVisibility(View.VISIBLE);
                    keyboard_info_container.setVisibility(View.GONE);
                    // A local story with no views yet shows the upload progress layout in place of
                    // the view count.
                    if (friend.getStories().get(currentStoryIndex).isLocal() && friend.getStories().get(currentStoryIndex).getViewedCount() == 0) {
                        layoutProgressUpdate.setVisibility(View.VISIBLE);
                        LLViewStory.setVisibility(View.GONE);
                    } else {
                        layoutProgressUpdate.setVisibility(View.GONE);
                    }
                } else {
                    IVMyMenu.setVisibility(View.GONE);
                    LLViewStory.setVisibility(View.GONE);
                    keyboard_info_container.setVisibility(View.VISIBLE);
                    layoutProgressUpdate.setVisibility(View.GONE);
                }
                // A liked story keeps its checkbox checked and disabled, so it cannot be liked
                // twice from this screen.
                if (friend.getStories().get(currentStoryIndex).isLiked()) {
                    radioLikeStory.setChecked(true);
                    radioLikeStory.setEnabled(false);
                } else {
                    radioLikeStory.setChecked(false);
                    radioLikeStory.setEnabled(true);
                }
            }

            /*
             * Touch behaviour for-
             * rl_parent_laout, leftContentView, right_content_View, layout_touch, TVTextView
             */
            final View.OnTouchListener onTouchListener = new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // ACTION_DOWN always pauses and ACTION_UP always resumes, so holding a finger
                    // freezes the story and lifting it continues. For example, a down at x=200
                    // followed by a move at 400 ms with x=250 is a long press, so the up only
                    // resumes. Returning true consumes every event.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_UP:
                            if (isTap) {
                                // On a tap, the right strip goes forward and the left strip goes
                                // back; any other bound view hides the keyboard and clears focus
                                // from the reply field.
                                if (v.getId() == R.id.right_content_View) {
                                    goNext();
                                } else if (v.getId() == R.id.left_content_View) {
                                    goToPreviousStory();
                                } else {
                                    Utils.hideKeyboard(getActivity());
                                    editTextReply.clearFocus();
                                }
                            }
                            resumeStory();


                            break;
                        case MotionEvent.ACTION_DOWN:
                            longPressed = false;
                            isTap = true;
                            touchDownX = event.getX();
                            pauseStory();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // A move counts as a long press once more than 300 ms have passed
                            // since the touch went down while the finger stayed within 100 px
                            // horizontally; any other move marks the gesture as a tap. A plain
                            // down and up with no move event counts as a tap.
                            if ((event.getEventTime() - event.getDownTime()) > 300 && Math.abs(event.getX() - touchDownX) < 100) {
                                isTap = false;
                                longPressed = true;

                            } else {
                                longPressed = false;
                                isTap = true;
                            }
                            break;

                    }
                    return true;
                }
            };

            // One listener serves all five views and tells them apart by view id on ACTION_UP.
            rl_parent_laout.setOnTouchListener(onTouchListener);
            TVTextView.setOnTouchListener(onTouchListener);
            layout_touch.setOnTouchListener(onTouchListener);
            rightContectView.setOnTouchListener(onTouchListener);
            leftContentView.setOnTouchListener(onTouchListener);
        }

    }

    /**
     * For example, with 3 stories at index 1 the index becomes 2 and that story is shown. At index
     * 2 the index stays put and setLoading(false) is sent to the listener.
     */
    private void advanceToNextStory() {
        // After the last story the index stays on it and the listener is told.
        if (currentStoryIndex + 1 < friend.getStories().size()) {
            currentStoryIndex++;
            showCurrentStory();
        } else {
            storiesListener.setLoading(false);
        }
    }

    /**
     * The friend travels as Gson JSON in the arguments, so it can be rebuilt in onCreate. The
     * listener is not in the bundle but in the static field.
     */
    public static ViewStoryDetailFragment newInstance(Friend friend, StoriesListener storiesListener1) {
        ViewStoryDetailFragment fragment = new ViewStoryDetailFragment();
        Bundle args = new Bundle();
        args.putString("friend", new Gson().toJson(friend));
        storiesListener = storiesListener1;
        fragment.setArguments(args);
        return fragment;
    }


    private void startVideo() {
        if (getActivity() != null) {
            if (IVPhoto != null) {
                IVPhoto.play();
            }
        }

    }

    /**
     * Saves the video position and rewinds the current segment before moving. At index 0 only
     * setLoading(true) is sent, and the story is not re-shown.
     */
    private void goToPreviousStory() {
        if (getActivity() != null) {
            IVPhoto.pauseAndSavePosition();
            storiesProgressView.rewindStory(currentStoryIndex);
            // Going back from the first story keeps the index on it and only signals the listener.
            if (currentStoryIndex > 0) {
                currentStoryIndex--;
                showCurrentStory();
            } else {
                storiesListener.setLoading(true);
            }
        }
    }

    /**
     * Restarts both the bar and the video, then clears paused so the next video onStart can update
     * progress again.
     */
    private void resumeStory() {
        if (getActivity() != null) {
            storiesProgressView.resume();
            IVPhoto.play();
            paused = false;
        }
    }

    /**
     * Flags every story whose id matches, ignoring case, then sets the friend's read status from
     * the whole list. For example, 3 stories with 2 already viewed give read status 1 once the
     * third is marked; otherwise it is 0. Nothing happens when the friend has no user id.
     */
    private void markStoryAsViewed(String storyId) {
        if (friend != null && friend.getUserid() != null && !friend.getUserid().isEmpty()) {
            if (friend.getStories().size() > 0) {
                boolean storyViewed = true;
                for (Story story : friend.getStories()) {
                    if (story.getStoryId().equalsIgnoreCase(storyId)) {
                        story.setHasViewed(true);
                    }
                    if (!story.isHasViewed()) {
                        storyViewed = false;
                    }
                }
                if (storyViewed) {
                    friend.setReadStatus(1);
                } else {
                    friend.setReadStatus(0);
                }
                // sendViewed goes out only for ids not yet in viewedStoryIds, so re-showing a
                // story does not report it again.
                if (!viewedStoryIds.contains(storyId)) {
                    viewedStoryIds.add(storyId);

                    Story story = new Story();
                    story.setStoryId(storyId);

                    MomentsServiceRequestInitiator requestInitiator = new MomentsServiceRequestInitiator(getActivity());
                    requestInitiator.sendViewed(storyId);
                }
            }
        }
    }


    /**
     * Checks the hasViewed flag of the story at currentStoryIndex, not of the story with the given
     * id; every caller passes the current story's id.
     */
    private void markViewedIfNeeded(String id) {
        if (friend.getUserid() != null && !friend.getUserid().isEmpty()) {
            if (!friend.getStories().get(currentStoryIndex).isHasViewed()) {
                markStoryAsViewed(id);
            }
        }
    }

    /**
     * For example, [viewed, viewed, unviewed] gives index 2, and an all-viewed list gives 0. An
     * empty list leaves the index unchanged.
     */
    private void findFirstUnviewedStory() {
        for (int i = 0; i < friend.getStories().size(); i++) {
            if (!friend.getStories().get(i).isHasViewed()) {
                currentStoryIndex = i;
                return;
            } else {
                currentStoryIndex = 0;
            }
        }
    }

    /*
     * step progress view callbacks
     */
    @Override
    public void onNext() {
        goNext();
    }

    /**
     * When the progress view reports a pause, this resumes the story; any exception from resuming
     * is logged.
     */
    @Override
    public void onPaused() {
        try {
            resumeStory();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * On the UI thread, draws the text card into a bitmap and saves it through ImageUtil, then
     * reports success or failure in a toast.
     */
    @Override
    public void onResumed() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                Bitmap bitmapmofified = ImageUtil.getBitmapFromView(LLTextView);
                if (bitmapmofified != null) {
                    ImageUtil.saveImage(getActivity(), bitmapmofified);
                    Toast.makeText(getContext(), getResources().getString(R.string.image_saved_successfully), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), getResources().getString(R.string.image_not_saved), Toast.LENGTH_SHORT).show();
                }
            });

        }
    }


    @Override
    public void showError() {

    }

    /**
     * Shows "N views" only when every condition holds: the viewer owns the story, count is above
     * 0, the cached view details belong to the current story, and they list at least one viewer.
     * For example, a count of 5 shows "5 " followed by the views string; any failed condition
     * hides the row.
     */
    public void setViewCount(int count) {
        if (getActivity() != null) {
            if (friend.getUserid() != null && !friend.getUserid().isEmpty() && count > 0 && friend.getUserid().equalsIgnoreCase(SharedPreferenceUtil.getInstance().getUserId())) {
                StoryViewDetailsResponse storyViewDetailsResponse = SharedPreferenceUtil.getInstance().getStoryViewDetails();
                if (storyViewDetailsResponse != null && storyViewDetailsResponse.getStoryId() != null) {
                    if (friend.getStories().get(currentStoryIndex) != null && friend.getStories().get(currentStoryIndex).getStoryId().equalsIgnoreCase(storyViewDetailsResponse.getStoryId())) {
                        if ((storyViewDetailsResponse.getViewedDetails() != null) && (storyViewDetailsResponse.getViewedDetails().size() > 0)) {
                            LLViewStory.setVisibility(View.VISIBLE);
                            layoutProgressUpdate.setVisibility(View.GONE);
                            TVViewStory.setText(String.valueOf(count) + " " + getResources().getString(R.string.views));
                        } else {
                            LLViewStory.setVisibility(View.GONE);
                        }
                    } else {
                        LLViewStory.setVisibility(View.GONE);
                    }
                } else {
                    LLViewStory.setVisibility(View.GONE);
                }
            } else {
                LLViewStory.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rebuilds the friend from the JSON argument and loads the cached view details read later by
     * setViewCount and onViewStoryClicked. It also creates the presenter and the reusable
     * like/reply model.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String friendObj = getArguments().getString("friend");
            friend = new Gson().fromJson(friendObj, Friend.class);
            SharedPreferenceUtil.getInstance().loadStoryViewDetails();
        }
        replyPresenter = new StoryLikeReplyPresentor(getActivity(), this);
        likeReply = new StoryLikeReply();
    }

    /**
     * Entry point for playback: it clears paused, jumps to the first unviewed story and renders
     * it.
     */
    public void restartStories() {
        paused = false;
        findFirstUnviewedStory();
        showCurrentStory();
        Logger.log("" + friend);
    }

    /**
     * Pauses before handing control to the listener, with the current index passed twice and this
     * fragment as the PauseItemListener that later gets onItemSelected.
     */
    @OnClick(R.id.IV_my_menu)
    public void onMenuClicked() {
        if (getActivity() != null) {
            pauseStory();
            storiesListener.playStory(currentStoryIndex, currentStoryIndex, this);
        }
    }

    /**
     * The checkbox is checked and disabled before the request is sent. The shared likeReply is
     * refilled with an empty message, and its picture URL falls back to the video URL, then to an
     * empty string.
     */
    @OnClick(R.id.radioLikeStory)
    public void onLikeToStory() {
        if (friend != null) {
            if (friend.getStories().size() > 0) {
                if (currentStoryIndex < friend.getStories().size() && currentStoryIndex >= 0) {
                    radioLikeStory.setChecked(true);
                    radioLikeStory.setEnabled(false);
                    likeReply.setStoryUserId(friend.getUserid());
                    likeReply.setName(friend.getName());
                    likeReply.setStoryId(friend.getStories().get(currentStoryIndex).getStoryId());
                    likeReply.setExpiresAt(friend.getStories().get(currentStoryIndex).getExpiresAt());
                    likeReply.setMsg("");
                    if (friend.getStories().get(currentStoryIndex).getPictureURL() != null && !friend.getStories().get(currentStoryIndex).getPictureURL().isEmpty()) {
                        likeReply.setPictureURL(friend.getStories().get(currentStoryIndex).getPictureURL());
                    } else if (friend.getStories().get(currentStoryIndex).getVideoURL() != null && !friend.getStories().get(currentStoryIndex).getVideoURL().isEmpty()) {
                        likeReply.setPictureURL(friend.getStories().get(currentStoryIndex).getVideoURL());
                    } else {
                        likeReply.setPictureURL("");
                    }
                    replyPresenter.likeStory(friend.getStories().get(currentStoryIndex).getStoryId(), likeReply.getExpiresAt(), new Gson().toJson(likeReply), friend.getUserid(), friend.getName(), friend.getUserImageUrl());
                }
            }
        }
    }

    /**
     * Sends the text held in replyText. The reply button is made visible only by onTextChanged
     * when the field is non-blank, and onStoryReplied clears the field on success.
     */
    @OnClick(R.id.imageReplyButton)
    public void onReplayToStory() {

        if (friend != null) {
            if (friend.getStories().size() > 0) {
                Toast.makeText(getActivity(), R.string.sending, Toast.LENGTH_LONG).show();
                Utils.hideKeyboard(getActivity());
                editTextReply.clearFocus();
                likeReply.setStoryUserId(friend.getUserid());
                likeReply.setName(friend.getName());
                likeReply.setStoryId(friend.getStories().get(currentStoryIndex).getStoryId());
                likeReply.setExpiresAt(friend.getStories().get(currentStoryIndex).getExpiresAt());
                likeReply.setMsg(replyText);
                if (friend.getStories().get(currentStoryIndex).getPictureURL() != null && !friend.getStories().get(currentStoryIndex).getPictureURL().isEmpty()) {
                    likeReply.setPictureURL(friend.getStories().get(currentStoryIndex).getPictureURL());
                } else if (friend.getStories().get(currentStoryIndex).getVideoURL() != null && !friend.getStories().get(currentStoryIndex).getVideoURL().isEmpty()) {
                    likeReply.setPictureURL(friend.getStories().get(currentStoryIndex).getVideoURL());
                } else {
                    likeReply.setPictureURL("");
                }
                replyPresenter.replyToStory(friend.getStories().get(currentStoryIndex).getStoryId(), likeReply.getExpiresAt(), new Gson().toJson(likeReply), friend.getUserid(), friend.getName(), friend.getUserImageUrl(), replyText);
            }
        }
    }


    /**
     * Adds nothing to the state; the friend survives through the fragment arguments.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Binding must happen before restartStories or any listener setup, since they use the
        // bound views.
        View view = inflater.inflate(R.layout.fragment_view_story_detail, container, false);
        unbinder = ButterKnife.bind(this, view);

        resetPhotoStyle();

        Logger.log("" + friend);
        // Starts at once only when the page is already visible; later visibility is handled by
        // setUserVisibleHint.
        if (getUserVisibleHint()) {
            if (friend != null && friend.getStories().size() > 0) {
                restartStories();
            }
        }
        // Focusing the reply field pauses the story, so it does not advance while the user types.
        editTextReply.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    pauseStory();
                }
            }
        });
        // Any edit pauses the story. Non-blank text shows the send button, and blank text hides
        // it.
        editTextReply.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (editTextReply.getText() != null && !TextUtils.isEmpty(editTextReply.getText().toString().trim())) {
                    replyText = editTextReply.getText().toString();

                } else {
                    imageReplyButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                pauseStory();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    imageReplyButton.setVisibility(View.VISIBLE);
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            // Releases the ButterKnife bindings made in onCreateView.
            unbinder.unbind();
        }

    }

    @OnClick(R.id.IV_close)
    public void onCloseClicked() {
        if (getActivity() != null) {
            storiesListener.onClose();
        }
    }


    /**
     * Offline, only a toast appears. Online, the story is paused, and if the cached details match
     * the current story with a viewed count above 0, the listener refreshes while the story stays
     * paused. In every other case the story resumes.
     */
    @OnClick(R.id.TV_view_story)
    public void onViewStoryClicked() {
        if (!viewStoryBusy) {
            if (NetworkUtil.isNetworkAvailable(getContext())) {
                pauseStory();
                StoryViewDetailsResponse storyViewDetails = SharedPreferenceUtil.getInstance().getStoryViewDetails();
                if (getActivity() != null && friend != null && (storyViewDetails != null) && (friend.getStories().get(currentStoryIndex).getStoryId() != null) && (storyViewDetails.getStoryId() != null)) {
                    if (friend.getStories().get(currentStoryIndex).getStoryId().equalsIgnoreCase(storyViewDetails.getStoryId())) {
                        if (storyViewDetails != null && storyViewDetails.getViewedCount() > 0) {
                            storiesListener.onRefresh();
                        }
                    } else {
                        resumeStory();
                    }
                } else {
                    resumeStory();
                }
            } else {
                Toast.makeText(getContext(), getString(R.string.please_connect_to_internet), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Restarts playback when a page that is already resumed becomes visible, for example when a
     * pager swipes to it.
     */
    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && isResumed()) {
            if (friend != null && friend.getStories().size() > 0) {
                restartStories();
            }
        }
    }

    /**
     * All segments finished, so the index returns to 0 and the listener gets setLoading(false).
     */
    @Override
    public void onComplete() {
        if (getActivity() != null) {
            currentStoryIndex = 0;
            storiesListener.setLoading(false);
        }

    }

    /**
     * Requires a view. It saves the video position and fills the current segment before advancing.
     */
    private void goNext() {
        if (getActivity() != null && getView() != null) {
            if (IVPhoto != null) {
                IVPhoto.pauseAndSavePosition();
            }
            storiesProgressView.completeStory(currentStoryIndex);
            advanceToNextStory();
        }

    }

    public void pauseStory() {
        if (getActivity() != null) {
            paused = true;
            storiesProgressView.pause();
            if (IVPhoto != null) {
                IVPhoto.pauseAndSavePosition();
            }
        }
    }

    /**
     * Updates the local model so the checkbox stays checked and disabled when this story is shown
     * again.
     */
    @Override
    public void onStoryLiked(Object o) {
        if (o != null) {
            if (friend != null && friend.getStories() != null) {
                friend.getStories().get(currentStoryIndex).setLiked(true);
            }
        }
    }

    /**
     * Once the reply succeeds, the field is cleared, the send button hidden and the story resumed.
     */
    @Override
    public void onStoryReplied(Object o) {
        if (o != null) {
            imageReplyButton.setVisibility(View.GONE);
            editTextReply.setText(null);
            resumeStory();
        }
    }

    /**
     * Called after the owner deletes the story at position. The story is removed from the local
     * list, and if one now sits at that position the story at currentStoryIndex is shown. For
     * example, deleting position 1 of 3 leaves 2 stories, so a story is shown; deleting position 2
     * of 3 sends setLoading(false) instead.
     */
    @Override
    public void onItemSelected(int position) {
        if (getActivity() != null) {
            if (getActivity() != null) {
                storiesProgressView.reset();
                Toast.makeText(getActivity(), R.string.story_deleted_successfully, Toast.LENGTH_SHORT).show();
                friend.getStories().remove(position);
                if (friend.getStories().size() > position) {
                    showCurrentStory();
                } else {
                    storiesListener.setLoading(false);
                }
            }
        }

    }

}
