/*
 * Loads photos for a user or a page into a PhotosView, and every request is answered by a local
 * broadcast caught by one of six inner receivers. registerReceivers must run before any load, and
 * unregisterReceivers afterwards removes the same stored receiver instances. In user mode,
 * loadPhotos requests profile pictures and post photos, and both are added to the shared
 * profilePhotos list. In page mode it requests the page info, whose receiver adds the site picture
 * and then requests the page photos. Tagged photos go to a separate list shown under photo count
 * 1, everything else is shown from profilePhotos under 0, and requestCount decides when errors may
 * show the empty state.
 */
package com.pelrovex.soulbook.profile.presentator;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorvavio.model.MediaPicture;
import com.dorvavio.model.MediaResponse;
import com.dorvavio.model.Page;
import com.dorvavio.model.PagePicRequest;
import com.dorvavio.model.PicVideo;
import com.dorvavio.model.Post;
import com.dorvavio.model.ProfilePicture;
import com.dorvavio.services.ApiResultReceiver;
import com.dorvavio.services.PagesService;
import com.dorvavio.services.UsersService;
import com.dorvavio.services.initiators.PagesServiceRequestInitiator;
import com.dorvavio.services.initiators.UsersServiceRequestInitiator;
import com.dorvavio.services.models.PostDetails;
import com.pelrovex.soulbook.constants.ErrorCodes;
import com.pelrovex.soulbook.profile.model.ProfilePhoto;
import com.pelrovex.soulbook.profile.view.PhotosView;
import com.pelrovex.soulbook.util.SharedPreferenceUtil;

import io.swagger.client.ApiInvoker;
import io.swagger.client.JsonUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ImagePresentor {
    private Activity activity;
    private Context context;
    private PhotosView photoView;
    private String userId;
    private boolean isPageMode;
    /**
     * Number of answers received for the current load, counting errors too. loadPhotos seeds it
     * with 0 or 1 and fetchLatestPhotos with 1, and each add method or error raises it by one.
     */
    private int requestCount = 0;
    private Calendar calendar;
    /**
     * Collects profile, post, page, site and guest photos across answers. loadPhotos and
     * refreshPhotos clear it, and fetchLatestPhotos replaces it with a new list.
     */
    private ArrayList<ProfilePhoto> profilePhotos;
    private PagePhotoReceiver pagePhotoReceiver;
    private TaggedPhotosReceiver taggedPhotosReceiver;
    private PostPhotosReceiver postPhotosReceiver;
    private PhotosReceiver photosReceiver;
    private SiteInfoReceiver siteInfoReceiver;
    private GuestPhotosReceiver guestPhotosReceiver;

    /**
     * A null userId falls back to the id stored in SharedPreferenceUtil, and that id later decides
     * between the own-photos call and the other-user call. The calendar field starts one day after
     * now.
     */
    public ImagePresentor(Activity activity, PhotosView view, String userId, boolean isPageMode, Context context) {
        this.context = context;
        this.photoView = view;
        this.isPageMode = isPageMode;
        this.activity = activity;
        profilePhotos = new ArrayList<ProfilePhoto>();

        if (userId == null) {
            this.userId = SharedPreferenceUtil.getInstance().getUserId();
        } else {
            this.userId = userId;
        }

        calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 1);
    }

    private void registerPostPhotosReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter(UsersService.GET_POST_PICTURES_RESPONSE_EVENT);
        postPhotosReceiver = new PostPhotosReceiver();
        LocalBroadcastManager.getInstance(context).registerReceiver(postPhotosReceiver, intentFilter);
    }

    private void registerTaggedPhotosReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter(UsersService.GET_TAGGED_PICTURES_RESPONSE_EVENT);
        taggedPhotosReceiver = new TaggedPhotosReceiver();
        LocalBroadcastManager.getInstance(context).registerReceiver(taggedPhotosReceiver, intentFilter);
    }

    /**
     * Requests 10 post photos from endDate for userId. The own-photos call is used when userId
     * equals the stored id, and the other-user call otherwise. The isEmpty check keeps a null
     * userId from reaching equals.
     */
    private void fetchUserPhotos(Context context, Date endDate) {
        PostDetails postDetails = new PostDetails();
        postDetails.setFrom(endDate);
        postDetails.setCount(10);
        postDetails.setPostId(userId);
        if (!TextUtils.isEmpty(userId) && userId.equals(SharedPreferenceUtil.getInstance().getUserId())) {
            new UsersServiceRequestInitiator(context).getOwnPostPhotos(postDetails);
        } else {
            new UsersServiceRequestInitiator(context).getUserPostPhotos(postDetails);
        }
    }

    /**
     * Starts a request for 10 tagged photos from endDate. It replaces profilePhotos and sets
     * requestCount to 1, so a single later error lifts the count to 2 in updateEmptyState and
     * shows the empty state if nothing was loaded.
     */
    private void fetchLatestPhotos(Context context, Date endDate) {
        photoView.showProgress();
        profilePhotos = new ArrayList<ProfilePhoto>();
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, 1);
        requestCount = 1;
        PostDetails postDetails = new PostDetails();
        postDetails.setPostId(userId);
        postDetails.setFrom(endDate);
        postDetails.setCount(10);
        new UsersServiceRequestInitiator(context).getTaggedPhotos(postDetails);
    }

    /**
     * Handles post photo answers; an error counts toward the empty-state check before the error
     * message is shown.
     */
    class PostPhotosReceiver extends ApiResultReceiver<List<MediaPicture>> {

        @Override
        protected void onError(Exception e) {
            updateEmptyState();
            ErrorCodes.showErrorMessage(activity, e);
        }

        @Override
        protected void onSuccess(List<MediaPicture> data) {
            addPostPhotos(data);
        }
    }

    /**
     * Adds the site picture under fixed ids when the site info has an image URL, then one photo
     * for each non-null media item of each post, stamped with userId and the post's update time.
     * Unlike addPostPhotos, this updates the view only when the list ends up non-empty.
     */
    private void addGuestPhotos(MediaResponse response) {
        requestCount++;
        if (response != null && response.getResult() != null) {
            if (response.getResult().getSiteInfo() != null && !TextUtils.isEmpty(response.getResult().getSiteInfo().getPageImageUrl())) {
                ProfilePhoto profilePhoto = new ProfilePhoto();
                profilePhoto.setId("sitePicture");
                profilePhoto.setUserId("siteUser");
                profilePhoto.setUrl(response.getResult().getSiteInfo().getPageImageUrl());
                profilePhotos.add(profilePhoto);
            }
            if (response.getResult().getPostInfo() != null && !response.getResult().getPostInfo().isEmpty()) {
                for (Post post : response.getResult().getPostInfo()) {
                    if (post != null && post.getMediaLocal() != null && !post.getMediaLocal().isEmpty()) {
                        for (PicVideo media : post.getMediaLocal()) {
                            if (media != null) {
                                ProfilePhoto profilePhoto = new ProfilePhoto();
                                profilePhoto.setUserId(userId);
                                profilePhoto.setLastUpdatedDateTime(post.getLastUpdatedAt().toString());
                                profilePhoto.setId(media.getId());
                                profilePhoto.setUrl(media.getUrl());
                                profilePhotos.add(profilePhoto);
                            }
                        }
                    }
                }
            }
        }
        if (profilePhotos != null && photoView != null && profilePhotos.size() > 0) {
            photoView.showData();
            photoView.showPhotoCount(0);
            photoView.showData(profilePhotos);
        }
    }

    /**
     * profilePictures must be a non-null List of ProfilePicture. Each picture is appended to
     * profilePhotos under userId, and the view is updated only when the list is non-empty.
     */
    private void addProfilePictures(Object profilePictures) {
        requestCount++;
        List<ProfilePicture> list = (List<ProfilePicture>) profilePictures;
        for (ProfilePicture picture : list) {
            ProfilePhoto profilePhoto = new ProfilePhoto();
            profilePhoto.setUserId(userId);
            profilePhoto.setLastUpdatedDateTime(picture.getLastUpdatedDateTime().toString());
            profilePhoto.setId(picture.getPictureId());
            profilePhoto.setUrl(picture.getUrl());
            profilePhotos.add(profilePhoto);
        }
        if (profilePhotos != null && photoView != null && profilePhotos.size() > 0) {
            photoView.showData();
            photoView.showPhotoCount(0);
            photoView.showData(profilePhotos);
        }
    }

    /**
     * Appends post photos. A null list adds nothing, but the current list, possibly empty, is
     * still shown.
     */
    private void addPostPhotos(List<MediaPicture> postPhotos) {
        requestCount++;
        if (postPhotos != null) {
            for (MediaPicture postPhoto : postPhotos) {
                ProfilePhoto profilePhoto = new ProfilePhoto();
                profilePhoto.setUserId(userId);
                profilePhoto.setLastUpdatedDateTime(ApiInvoker.parameterToString(postPhoto.getLastUpdatedDateTime()));
                profilePhoto.setId(postPhoto.getPostId());
                profilePhoto.setUrl(postPhoto.getUrl());
                // This overwrites the userId set above, so each post photo carries the post id as
                // its user id.
                profilePhoto.setUserId(postPhoto.getPostId());
                profilePhotos.add(profilePhoto);
            }
        }
        if (photoView != null) {
            photoView.showData();
            photoView.showPhotoCount(0);
            photoView.showData(profilePhotos);
        }
    }

    /**
     * Tagged photos are built into a fresh local list instead of profilePhotos and shown with
     * photo count 1, so each answer displays only its own photos.
     */
    private void addTaggedPhotos(Object postPhotos) {
        requestCount++;
        List<MediaPicture> postPhotos1 = (List<MediaPicture>) postPhotos;
        ArrayList<ProfilePhoto> photos = new ArrayList<>();
        if (postPhotos != null) {
            for (MediaPicture postPhoto : postPhotos1) {
                // The photo id is the last path segment of its URL
                String[] ids = postPhoto.getUrl().split("/");
                ProfilePhoto profilePhoto = new ProfilePhoto();
                profilePhoto.setUrl(postPhoto.getUrl());
                if (ids.length > 0) {
                    String docId = (ids[ids.length - 1]);
                    profilePhoto.setId(docId);
                } else {
                    profilePhoto.setId(postPhoto.getPostId());
                }
                profilePhoto.setLastUpdatedDateTime(postPhoto.getLastUpdatedDateTime().toString());
                profilePhoto.setUserId(userId);
                photos.add(profilePhoto);
            }
        }
        if (photoView != null) {
            photoView.showData();
            photoView.showPhotoCount(1);
            photoView.showData(photos);
        }
    }

    /**
     * data is cast to an ArrayList of ProfilePicture, and each picture id serves as both the id
     * and the user id. The view always receives profilePhotos, which in page mode already holds
     * the site picture.
     */
    private void addPagePhotos(Object data) {
        requestCount++;
        if (data != null) {
            ArrayList<ProfilePicture> list = (ArrayList<ProfilePicture>) data;
            for (ProfilePicture picture : list) {
                ProfilePhoto profilePhoto = new ProfilePhoto();
                profilePhoto.setUrl(picture.getUrl());
                profilePhoto.setId(picture.getPictureId());
                profilePhoto.setLastUpdatedDateTime(ApiInvoker.parameterToString(picture.getLastUpdatedDateTime()));
                profilePhoto.setUserId(picture.getPictureId());
                profilePhotos.add(profilePhoto);
            }
        }
        if (photoView != null) {
            photoView.showData();
            photoView.showPhotoCount(0);
            photoView.showData(profilePhotos);
        }
    }

    /**
     * Called on every error: the count is raised first and only then compared with 1. For example,
     * user mode starts at 0, so a failed profile-picture request raises it to 1 and does nothing.
     * A second failure raises it to 2 and shows the empty state when there are no photos, or
     * otherwise the photos gathered so far.
     */
    private void updateEmptyState() {
        if (++requestCount > 1 && profilePhotos.isEmpty() && photoView != null) {
            photoView.showEmptyState();
        } else if (photoView != null && requestCount > 1) {
            photoView.showData();
            photoView.showData(profilePhotos);
        }
    }

    class PagePhotoReceiver extends ApiResultReceiver<List<ProfilePicture>> {

        @Override
        protected void onError(Exception e) {
            updateEmptyState();
            ErrorCodes.showErrorMessage(activity, e);
        }

        @Override
        protected void onSuccess(List<ProfilePicture> data) {
            addPagePhotos(data);
        }
    }

    private void registerSiteInfoReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter(PagesService.ACTION_SITE_INFO);
        siteInfoReceiver = new SiteInfoReceiver();
        LocalBroadcastManager.getInstance(context).registerReceiver(siteInfoReceiver, intentFilter);
    }

    private void registerGuestPhotosReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter(PagesService.ACTION_GUEST_PHOTOS);
        guestPhotosReceiver = new GuestPhotosReceiver();
        LocalBroadcastManager.getInstance(context).registerReceiver(guestPhotosReceiver, intentFilter);
    }

    /**
     * First step of page mode. It takes the first page, adds that page's site picture under fixed
     * ids, then requests the page's photos from now, which PagePhotoReceiver appends. data must
     * hold at least one page.
     */
    class SiteInfoReceiver extends ApiResultReceiver<List<Page>> {

        @Override
        protected void onError(Exception e) {
            updateEmptyState();
            ErrorCodes.showErrorMessage(activity, e);
        }

        @Override
        protected void onSuccess(List<Page> data) {
            Page page = data.get(0);

            ProfilePhoto profilePhoto = new ProfilePhoto();
            profilePhoto.setId("sitePicture");
            profilePhoto.setUserId("siteUser");
            profilePhoto.setUrl(page.getSitePicture());
            profilePhotos.add(profilePhoto);

            PagePicRequest pagePicRequest = new PagePicRequest();
            pagePicRequest.setFromDate(new Date());
            pagePicRequest.setPageId(userId);
            new PagesServiceRequestInitiator(context).getPagePhotos(pagePicRequest);
        }
    }

    class GuestPhotosReceiver extends ApiResultReceiver<MediaResponse> {

        @Override
        protected void onError(Exception e) {
            updateEmptyState();
            ErrorCodes.showErrorMessage(activity, e);
        }

        @Override
        protected void onSuccess(MediaResponse data) {
            addGuestPhotos(data);
        }
    }

    private void registerPagePhotoReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter(PagesService.ACTION_PAGE_PHOTOS);
        pagePhotoReceiver = new PagePhotoReceiver();
        LocalBroadcastManager.getInstance(context).registerReceiver(pagePhotoReceiver, intentFilter);
    }

    private void registerPhotosReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter(UsersService.GET_PROFILE_PICTURES_RESPONSE_EVENT);
        photosReceiver = new PhotosReceiver();
        LocalBroadcastManager.getInstance(context).registerReceiver(photosReceiver, intentFilter);
    }

    class PhotosReceiver extends ApiResultReceiver<List<ProfilePicture>> {

        @Override
        protected void onError(Exception e) {
            updateEmptyState();
            ErrorCodes.showErrorMessage(activity, e);
        }

        @Override
        protected void onSuccess(List<ProfilePicture> data) {
            addProfilePictures(data);
        }
    }

    /**
     * Registers new instances of all six receivers; pair each call with unregisterReceivers, which
     * removes exactly these instances.
     */
    public void registerReceivers(Context context) {
        registerSiteInfoReceiver(context);
        registerPhotosReceiver(context);
        registerGuestPhotosReceiver(context);
        registerTaggedPhotosReceiver(context);
        registerPagePhotoReceiver(context);
        registerPostPhotosReceiver(context);
    }

    public void unregisterReceivers(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(photosReceiver);
        LocalBroadcastManager.getInstance(context).unregisterReceiver(taggedPhotosReceiver);
        LocalBroadcastManager.getInstance(context).unregisterReceiver(pagePhotoReceiver);
        LocalBroadcastManager.getInstance(context).unregisterReceiver(postPhotosReceiver);
        LocalBroadcastManager.getInstance(context).unregisterReceiver(siteInfoReceiver);
        LocalBroadcastManager.getInstance(context).unregisterReceiver(guestPhotosReceiver);
    }

    /**
     * Late answers still change profilePhotos and requestCount, but the view checks skip any
     * display. loadPhotos and fetchLatestPhotos call the view without a null check, so they need
     * an attached view.
     */
    public void detachView() {
        this.photoView = null;
    }

    public void loadPhotos(Context context) {
        photoView.showProgress();
        // Resets the counters so two responses, profile pictures and user photos, are awaited in
        // user mode; page mode awaits a single result of the site info and page photo chain.
        requestCount = isPageMode ? 1 : 0;
        profilePhotos.clear();
        // User mode sends two requests, and page mode sends a single getPages request that uses
        // userId as the page id.
        if (!isPageMode) {
            new UsersServiceRequestInitiator(context).getProfilePictures(userId);
            fetchUserPhotos(context, new Date());
        } else {
            PagesServiceRequestInitiator requestInitiator = new PagesServiceRequestInitiator(context);
            requestInitiator.getPages(Arrays.asList(userId));
        }
    }

    /**
     * Reloads tagged photos from now, and fetchLatestPhotos also resets requestCount to 1.
     */
    public void refreshPhotos(Context context) {
        profilePhotos.clear();
        fetchLatestPhotos(context, new Date());
    }

    /**
     * untilDate is parsed as a UTC date to continue paging. In user mode, position 0 loads more
     * post photos and any other position loads more tagged photos, matching photo counts 0 and 1.
     * Page mode always loads more page photos from that date.
     */
    public void loadPhotosPage(Context context, int postion, String untilDate) {
        Date endDate = JsonUtil.parseUtcDate(untilDate);
        if (!isPageMode) {
            if (postion == 0) {
                fetchUserPhotos(context, endDate);
            } else {
                fetchLatestPhotos(context, endDate);
            }
        } else {
            PagePicRequest pagePicRequest = new PagePicRequest();
            pagePicRequest.setFromDate(endDate);
            pagePicRequest.setPageId(userId);
            new PagesServiceRequestInitiator(context).getPagePhotos(pagePicRequest);
        }
    }

    /**
     * A raw ApiResultReceiver, so data arrives as Object and addTaggedPhotos casts it to a List of
     * MediaPicture.
     */
    class TaggedPhotosReceiver extends ApiResultReceiver {

        @Override
        protected void onError(Exception e) {
            updateEmptyState();
            ErrorCodes.showErrorMessage(activity, e);
        }

        @Override
        protected void onSuccess(Object data) {
            addTaggedPhotos(data);
        }
    }
}
