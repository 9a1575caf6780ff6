/*
 * Shows friends' stories in a swipeable pager, one page per Friend copied out of Realm when the
 * fragment is created, and handles save, delete and cancel actions from a bottom sheet. The inner
 * StoryDetailAdapter builds the pages and records the primary one in currentFragment. The pager
 * position indexes the shared friends list, and storyIndex and pendingDeleteIndex hold which story
 * of that friend an action targets. Child pages call back through StoriesListener (playStory opens
 * the sheet, setLoading moves between friends), delete results arrive through DeleteStoryListener,
 * and a local broadcast receiver registered from onResume to onPause passes view counts to the
 * current page.
 */
package com.pelrovex.soulbook.stories;

import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorvavio.Utils.Logger;
import com.dorvavio.Utils.RealmInstanceCounter;
import com.dorvavio.model.StoryViews;
import com.dorvavio.services.ApiResultReceiver;
import com.dorvavio.services.MomentsService;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelrovex.soulbook.Converter;
import com.pelrovex.soulbook.SoulBookApplication;
import com.pelrovex.soulbook.base.BaseFragment;
import com.pelrovex.soulbook.base.IPresenter;
import com.pelrovex.soulbook.camera.view.util.ImageUtil;
import com.pelrovex.soulbook.constants.ScreenName;
import com.pelrovex.soulbook.stories.listeners.DeleteStoryListener;
import com.pelrovex.soulbook.stories.listeners.ImageListener;
import com.pelrovex.soulbook.stories.listeners.PauseItemListener;
import com.pelrovex.soulbook.stories.listeners.StoriesListener;
import com.pelrovex.soulbook.stories.model.Friend;
import com.pelrovex.soulbook.stories.model.Story;
import com.pelrovex.soulbook.stories.model.StoryViewDetailsResponse;
import com.pelrovex.soulbook.stories.presenter.DeleteStoryPresenter;
import com.pelrovex.soulbook.util.AppProgressLoader;
import com.pelrovex.soulbook.util.SharedPreferenceUtil;

import in.dorvavio.mobile.R;

import io.realm.Realm;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Class which creates the StoryDetailFragment
 */
public class StoryDetailFragment extends BaseFragment implements StoriesListener, DeleteStoryListener, ViewPager.OnPageChangeListener {
    @BindView(R.id.story_container)
    FrameLayout mLayoutContainer;
    /**
     * Set in onCreateView and released in onDestroyView; unbinding nulls both bound view fields.
     */
    Unbinder unbinder;
    /**
     * Every action reads mViewPager.getCurrentItem() as the index into friends to choose the
     * friend it acts on.
     */
    @BindView(com.selrario.app.R.id.pager)
    ViewPager mViewPager;
    StoryDetailAdapter adapter;
    /**
     * Read from the arguments in onCreate and applied in onCreateView, so it must be set before
     * the view is created.
     */
    int startPosition = 0;
    /**
     * Shared with the adapter, which sizes itself from this list and removes entries from it; it
     * starts empty and stays so when no arguments are given.
     */
    List<Friend> friends = new ArrayList<>();
    BottomSheetDialog bottomSheet;
    /**
     * Set by deleteStory and read later by onDeleteError, after the asynchronous delete call
     * returns, to remove the same story.
     */
    int pendingDeleteIndex = 0;
    /**
     * Written by the adapter's getItem with the last position it built and read by the receiver;
     * because the pager also builds neighbouring pages, it can differ from the page on screen.
     */
    private int selectedFriend;
    /**
     * The listener passed to the latest playStory call; save callbacks, toasts and dialog handlers
     * notify it.
     */
    PauseItemListener pauseListener;
    /**
     * Story position within the current friend chosen in the bottom sheet; saveStory reads it,
     * including when it runs after the permission result.
     */
    private int storyIndex = 0;
    /**
     * Created anew in each onResume and unregistered in onPause.
     */
    ViewByResultReceiver viewByResultReceiver;

    /**
     * initializing delete story api call
     *
     * @param index position of the story to be deleted
     */
    private void deleteStory(int index) {
        // The loader is dismissed only in onDeleteSuccess or onDeleteError.
        AppProgressLoader.getInstance().show(getActivity());
        this.pendingDeleteIndex = index;
        // The guard checks the pager's current item, the same position the list is read at.
        if (mViewPager.getCurrentItem() < friends.size()) {
            String storyId = friends.get(mViewPager.getCurrentItem()).getStories().get(index).getStoryId();
            // Only the id is sent: a fresh Story carries it to the presenter, which reports back
            // through this class as the DeleteStoryListener.
            Story story = new Story();
            story.setStoryId(storyId);
            DeleteStoryPresenter deleteStoryPresenter = new DeleteStoryPresenter(this, getActivity());
            deleteStoryPresenter.deleteStory(story);
        }
    }

    /**
     * Navigating to next story
     */

    private void goToNextStory(int currentStoryIndex) {
        // Advances only when the current friend is not the signed-in user and a later page exists.
        // With 3 friends, index 1 moves to 2; index 2, or any page of the user's own stories,
        // leaves the screen instead.
        if (!friends.get(currentStoryIndex).getUserid().equals(SharedPreferenceUtil.getInstance().getUserId()) && mViewPager != null && currentStoryIndex < mViewPager.getAdapter().getCount() - 1) {
            mViewPager.setCurrentItem(currentStoryIndex + 1);
        } else {
            // The refresh-stories preference is set before leaving so it is in place when the
            // previous screen resumes.
            SharedPreferenceUtil.getInstance().setRefreshStories(true);
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        }
    }

    /**
     * method to create object of this StoryDetailFragment class
     *
     * @return object of StoryDetailFragment class
     */
    public static StoryDetailFragment newInstance() {
        // No arguments are attached here, so onCreate loads no friends unless the caller sets
        // them.
        return new StoryDetailFragment();
    }

    /**
     * initializing save current story method
     */
    private void saveStory() {
        // The kind of story is picked by the first non-empty field, picture URL, then video URL,
        // then text, of the story at storyIndex under the current friend; when all are empty
        // nothing is called.
        if (friends.get(mViewPager.getCurrentItem()).getStories().get(storyIndex).getPictureURL() != null &&
                !friends.get(mViewPager.getCurrentItem()).getStories().get(storyIndex).getPictureURL().isEmpty()) {

            // The save result arrives later through ImageListener, so each callback checks
            // getActivity() in case the fragment was detached meanwhile.
            ImageUtil.saveImage(getActivity(), friends.get(mViewPager.getCurrentItem()).getStories().get(storyIndex).getPictureURL(), new ImageListener() {
                @Override
                public void onLoadFailed() {
                    if (getActivity() != null) {
                        showToast(getResources().getString(R.string.image_not_saved), pauseListener);
                    }
                }

                @Override
                public void onLoadCleared() {
                    // This path shows a Toast directly instead of through showToast, so it does
                    // not call onPaused.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.image_saved_successfully), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onResourceReady(Bitmap resource, final File imageFile) {
                    if (getActivity() != null) {
                        // The saved file is passed to the media scanner so other apps can find it;
                        // the scan callback only logs.
                        MediaScannerConnection.scanFile(getContext(), new String[]{imageFile.getPath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(final String path, final Uri uri) {
                                Logger.debug("ExternalStorageScanned " + path + ":");
                                Logger.debug("ExternalStorage-> uri=" + uri);
                            }
                        });
                        showToast(getResources().getString(R.string.image_saved_successfully), pauseListener);
                    }
                }
            });

        } else if (friends.get(mViewPager.getCurrentItem()).getStories().get(storyIndex).getVideoURL() != null &&
                !friends.get(mViewPager.getCurrentItem()).getStories().get(storyIndex).getVideoURL().isEmpty()) {

            // The video URL is parsed into a Uri; both onLoadCleared and onResourceReady report
            // success.
            ImageUtil.saveVideo(getActivity(), Uri.parse(friends.get(mViewPager.getCurrentItem()).getStories().get(storyIndex).getVideoURL()), new ImageListener() {
                @Override
                public void onLoadFailed() {
                    if (getActivity() != null) {
                        showToast(getResources().getString(R.string.video_not_saved), pauseListener);
                    }
                }

                @Override
                public void onLoadCleared() {
                    if (getActivity() != null) {
                        showToast(getResources().getString(R.string.video_saved_successfully), pauseListener);
                    }
                }

                @Override
                public void onResourceReady(Bitmap resource, final File imageFile) {
                    if (getActivity() != null) {
                        showToast(getResources().getString(R.string.video_saved_successfully), pauseListener);
                    }
                }
            });

        } else if (friends.get(mViewPager.getCurrentItem()).getStories().get(storyIndex).getText() != null &&
                !friends.get(mViewPager.getCurrentItem()).getStories().get(storyIndex).getText().isEmpty()) {
            // A text story has no file to save, so only onResumed is called on the listener.
            pauseListener.onResumed();
        }
    }

    /**
     * displays a bottom sheet with options to save ,delete and cancel story
     *
     * @param position      position of the story in the current slide
     * @param pauseListener object of PauseItemListener to pause and resume the story
     */
    private void showBottomSheet(int position, PauseItemListener pauseListener) {
        // Returns before pausing anything when the fragment is not attached.
        if (getContext() == null) {
            return;
        }
        try {
            // The current page is paused before the sheet opens; any exception in this block is
            // caught below and the sheet is left as far as it got.
            adapter.getCurrentFragment().pauseStory();
            View view = getLayoutInflater().inflate(R.layout.fragment_bottom_sheet_dialog, null);
            // Stored on the fragment so the save callbacks, which run after this method returns,
            // can reach it.
            this.pauseListener = pauseListener;
            bottomSheet = new BottomSheetDialog(getContext());
            bottomSheet.setContentView(view);
            bottomSheet.setCancelable(true);
            bottomSheet.show();
            // The option views are looked up on the dialog after show(); each listener is attached
            // only when its view is found.
            LinearLayout saveImage = bottomSheet.findViewById(R.id.LL_save_photo);
            LinearLayout deleteImage = bottomSheet.findViewById(R.id.LL_delete_photo);
            LinearLayout cancel = bottomSheet.findViewById(R.id.LL_cancel);
            if (saveImage != null) {
                saveImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomSheet.dismiss();
                        // Copying position into storyIndex first lets onRequestPermissionsResult
                        // save the same story after the permission prompt.
                        storyIndex = position;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // On API 23 and later write access is checked at runtime; when
                            // missing, request code 6989 is used, which onRequestPermissionsResult
                            // matches to call saveStory.
                            if (ContextCompat.checkSelfPermission(getActivity(),
                                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 6989);
                            } else {
                                saveStory();
                            }
                        } else {
                            saveStory();
                        }
                        // Called right after a save starts, while the save callbacks call onPaused
                        // again through showToast when they finish.
                        pauseListener.onPaused();
                    }
                });
            }
            if (deleteImage != null) {
                deleteImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomSheet.dismiss();
                        storyIndex = position;
                        // Only the story position is passed; deleteStory reads the friend from the
                        // pager position at that moment.
                        deleteStory(storyIndex);
                    }
                });
            }
            if (cancel != null) {
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomSheet.dismiss();
                        pauseListener.onPaused();
                    }
                });
            }
            // Because the sheet is cancelable, back press or an outside tap ends here and also
            // calls onPaused.
            bottomSheet.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    pauseListener.onPaused();
                }
            });

        } catch (Exception e) {
        }
    }

    /**
     * shows toast message
     *
     * @param message       message to be shown
     * @param pauseListener object of PauseItemListener class
     */
    private void showToast(final String message, final PauseItemListener pauseListener) {
        if (getActivity() != null) {
            // Posting to the UI thread lets the save callbacks use this from whichever thread they
            // run on.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    pauseListener.onPaused();

                }
            });
        }

    }

    @Override
    public void onDeleteSuccess() {
        AppProgressLoader.getInstance().dismiss();
        // Only the loader and current page are touched; friends is left unchanged on this path.
        adapter.getCurrentFragment().onPaused();
    }

    @Override
    public void onClose() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    /**
     * Fails backwards and succeeds forwards: failing on position 2 shows position 1, failing on
     * position 0 leaves the screen, and success goes through goToNextStory.
     */
    @Override
    public void setLoading(boolean isFailed) {
        int position = mViewPager.getCurrentItem();
        if (isFailed && mViewPager != null && position > 0) {
            mViewPager.setCurrentItem(position - 1);
        } else if (isFailed) {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        } else {
            goToNextStory(position);
        }

    }

    @Override
    public void onDeleteError() {
        AppProgressLoader.getInstance().dismiss();
        try {
            if (mViewPager != null) {
                int position = mViewPager.getCurrentItem();
                // An out-of-range position throws here and is logged by the catch below.
                Friend friend = friends.get(position);
                // With exactly one story left, the story is removed, the listener told, and
                // goToNextStory moves on or leaves; the emptied friend is then removed by the
                // block below.
                if (friend != null && friend.getStories().size() == 1) {
                    friend.getStories().remove(pendingDeleteIndex);
                    pauseListener.onItemSelected(pendingDeleteIndex);
                    goToNextStory(position);
                } else if (friend != null && friend.getStories() != null) {
                    friend.getStories().remove(pendingDeleteIndex);
                    if (mViewPager.getAdapter() != null) {
                        mViewPager.getAdapter().notifyDataSetChanged();
                    }
                    pauseListener.onItemSelected(pendingDeleteIndex);
                }
                // Once a friend has no stories, their page, at the pager position, is removed.
                if (friend != null && friend.getStories().size() == 0) {
                    adapter.removeStory(position);
                    if (mViewPager.getAdapter() != null) {
                        mViewPager.getAdapter().notifyDataSetChanged();
                    }
                }
                // Calls onPaused on whichever page is primary after the removals.
                resumeStory();
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments friends stays empty and the pager has no pages.
        if (getArguments() != null) {
            // SCREEN_DATA tells whose stories were opened; the pager starts at SCREEN_CODE in the
            // rows the stories strip keeps.
            getArguments().getString("SCREEN_DATA");
            startPosition = getArguments().getInt("SCREEN_CODE");
            // copyFromRealm returns detached copies, so later removals from friends do not change
            // stored rows and the objects stay usable after the Realm closes.
            try (Realm realm = RealmInstanceCounter.openRealm()) {
                friends = realm.copyFromRealm(realm.where(Friend.class).findAll());
                RealmInstanceCounter.closeRealm();
            }

        }
        // Stored view details are cleared on each creation before new results arrive through the
        // receiver.
        SharedPreferenceUtil.getInstance().resetStoryViewDetails();
    }

    /**
     * sets the starting position for the story detail fragment(since swipe is possible)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_story_detail, container, false);
        // Binding must come first, since mViewPager is used on the next lines.
        unbinder = ButterKnife.bind(this, view);
        // The child fragment manager makes the pages children of this fragment.
        adapter = new StoryDetailAdapter(getChildFragmentManager(), this);
        mViewPager.setAdapter(adapter);
        // Set after setAdapter so the pager has a page count to apply startPosition against.
        mViewPager.setCurrentItem(startPosition);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Dismissing the sheet keeps it from outliving the view; bottomSheet is nulled only when
        // it was showing.
        if (bottomSheet != null && bottomSheet.isShowing()) {
            bottomSheet.dismiss();
            bottomSheet = null;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        Logger.debug("SOUL,,,,,,,,,,,,,," + position);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getContext() != null) {
            // Pairs with the registration in onResume, so broadcasts are handled only while
            // resumed.
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(viewByResultReceiver);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Retries the save only for request code 6989 with the first result granted; a denial does
        // nothing here.
        if (requestCode == 6989 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            saveStory();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new receiver on every resume; it listens for MomentsService.ACTION_STORY_VIEWS.
        viewByResultReceiver = new ViewByResultReceiver();
        IntentFilter intentFilter = new IntentFilter(MomentsService.ACTION_STORY_VIEWS);
        if (getContext() != null) {
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(viewByResultReceiver, intentFilter);
        }
    }

    @Override
    public void onRefresh() {
        // Reopens the story details screen through the application's fullscreen launcher.
        SoulBookApplication.getInstance().startFullscreenScreen(getActivity(), ScreenName.VIEW_STORY_DETAILS);
    }


    public void pauseStory() {
        // Both checks are needed: the adapter exists only after onCreateView and the current page
        // only after the first setPrimaryItem.
        if (adapter != null && adapter.getCurrentFragment() != null) {
            adapter.getCurrentFragment().pauseStory();
        }
    }

    public void resumeStory() {
        if (adapter != null && adapter.getCurrentFragment() != null) {
            // Calls the page's onPaused, the same call this class makes after dialogs and toasts
            // end.
            adapter.getCurrentFragment().onPaused();
        }
    }

    @Override
    public void playStory(int friendPosition, int storyPosition, PauseItemListener pauseListener) {
        // friendPosition is not used; the pager's current item picks the friend when an option is
        // chosen.
        showBottomSheet(storyPosition, pauseListener);
    }


    /**
     * Class which has the story detail Adapter
     */
    public class StoryDetailAdapter extends FragmentStatePagerAdapter {
        /**
         * Updated in setPrimaryItem; pauseStory, resumeStory and the delete and receiver callbacks
         * act on it.
         */
        private ViewStoryDetailFragment currentFragment;

        /**
         * Only the fragment manager is passed to the superclass; the listener argument is not
         * stored.
         */
        StoryDetailAdapter(FragmentManager fragmentManager, StoriesListener fragment) {
            super(fragmentManager);
        }

        /**
         * removes the friend entry at the given position
         *
         * @param position position of the friend to be removed
         */
        public void removeStory(int position) {
            // The pager count follows at once, because getCount reads the same list.
            StoryDetailFragment.this.friends.remove(position);
            notifyDataSetChanged();
        }

        ViewStoryDetailFragment getCurrentFragment() {
            return currentFragment;
        }

        @Override
        public void destroyItem(View container, int position, Object view) {
            ((ViewPager) container).removeView((View) view);
        }

        @Override
        public int getCount() {
            return StoryDetailFragment.this.friends.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Records the last position built, which can be a neighbouring page rather than the
            // one on screen.
            selectedFriend = position;
            // Each page gets its Friend and this fragment as its StoriesListener.
            return ViewStoryDetailFragment.newInstance(friends.get(position), StoryDetailFragment.this);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Returning POSITION_NONE makes each notifyDataSetChanged rebuild every page, so pages
            // line up with friends after removals.
            return POSITION_NONE;
        }


        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // On a new primary page, the outgoing page's story is paused before currentFragment
            // moves to the new one.
            if (getCurrentFragment() != object) {
                if (currentFragment != null) {
                    currentFragment.pauseStory();
                }
                currentFragment = ((ViewStoryDetailFragment) object);
            }
            super.setPrimaryItem(container, position, object);

        }
    }

    /**
     * Receives the view results broadcast while the fragment is resumed.
     */
    class ViewByResultReceiver extends ApiResultReceiver<StoryViews> {

        @Override
        protected void onSuccess(StoryViews storyViews) {
            StoryViewDetailsResponse storyViewDetailsResponse = Converter.toStoryViewDetailsResponse(storyViews);
            // The converted response is stored before the null check, so a null result is stored
            // too.
            SharedPreferenceUtil.getInstance().setStoryViewDetails(storyViewDetailsResponse);
            if (storyViewDetailsResponse != null) {
                // The view count is set only when the friend at selectedFriend has stories and the
                // response has viewed details.
                if (friends != null && friends.get(selectedFriend).getStories().size() > 0) {
                    if (storyViewDetailsResponse.getViewedDetails() != null) {
                        adapter.getCurrentFragment().setViewCount(storyViewDetailsResponse.getViewedCount());
                    }
                }
            }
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
