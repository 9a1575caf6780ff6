/*
 * Drives the pages and connections screens by sending site and contact requests through the
 * request initiators and turning their broadcast replies into view calls. Request methods only
 * start work and return nothing; each reply arrives later as a local broadcast to one of the inner
 * receivers, which the register methods attach to the activity's LocalBroadcastManager and the
 * matching unregister methods detach. The receivers read the shared connectView, pageView and
 * subscribed flag, and most of them skip view work when connectView is null. Most receivers route
 * errors through handleErrorResponse, which picks a dialog or toast from the reply's error code or
 * exception.
 */
package com.pelrovex.soulbook.pages.presenter;

import android.app.Activity;
import android.content.IntentFilter;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorvavio.Utils.Logger;
import com.dorvavio.Utils.SharedPrefUtils;
import com.dorvavio.interfaces.PageType;
import com.dorvavio.model.ConnectionsViewModel;
import com.dorvavio.model.CreateSiteResponse;
import com.dorvavio.model.Page;
import com.dorvavio.model.SiteResult;
import com.dorvavio.model.SitesByCategoryResponseModel;
import com.dorvavio.model.SubscribedSites;
import com.dorvavio.model.User;
import com.dorvavio.model.UserSubscribedResponseModel;
import com.dorvavio.services.ApiResponse;
import com.dorvavio.services.ApiResultReceiver;
import com.dorvavio.services.ContactSyncService;
import com.dorvavio.services.SitesService;
import com.dorvavio.services.initiators.ContactSyncRequestInitiator;
import com.dorvavio.services.initiators.SiteServiceRequestInitiator;
import com.dorvavio.services.models.CategoryDetail;
import com.dorvavio.services.models.CreateSite;
import com.dorvavio.services.models.SiteDetail;
import com.google.gson.Gson;
import com.pelrovex.soulbook.Converter;
import com.pelrovex.soulbook.SoulBookApplication;
import com.pelrovex.soulbook.constants.ErrorCodes;
import com.pelrovex.soulbook.pages.PageDetailActivity;
import com.pelrovex.soulbook.pages.interfaces.IPageView;
import com.pelrovex.soulbook.pages.model.CategoryPage;
import com.pelrovex.soulbook.pages.model.CreatePage;
import com.pelrovex.soulbook.pages.model.LikePages;
import com.pelrovex.soulbook.pages.model.PagePost;
import com.pelrovex.soulbook.profile.view.MyConnectView;
import com.pelrovex.soulbook.util.AppDialog;
import com.pelrovex.soulbook.util.AppProgressLoader;
import com.pelrovex.soulbook.util.TimeUtils;

import in.dorvavio.mobile.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class PagesPresenter {
    private Activity activity;
    private IPageView pageView;
    /**
     * Stays null until a view is passed to the constructor, and detachView sets it back to null;
     * receivers test it before most view calls.
     */
    private MyConnectView connectView = null;
    /**
     * Read by the subscribe and unsubscribe receivers to decide whether to reload the subscription
     * list or show the empty state.
     */
    private boolean subscribed;
    private SubscribeSiteReceiver subscribeSiteReceiver;
    private UnSubscribeSiteReceiver unSubscribeSiteReceiver;
    private GetSubscribedSitesReceiver getSubscribedSitesReceiver;
    private GetSubscribedUsersReceiver getSubscribedUsersReceiver;
    private ProfileSummaryReceiver profileSummaryReceiver;
    private GetByCategoryReceiver getByCategoryReceiver;
    private CreateSiteReceiver createSiteReceiver;
    private GetSitesReceiver getSitesReceiver;
    private MyPageInfoReceiver myPageInfoReceiver;
    private GetConnectsReceiver getConnectsReceiver;
    private SubscribedPageInfoReceiver subscribedPageInfoReceiver;
    /**
     * Passed to pageView as the page count for the lists built in GetSitesReceiver; nothing in
     * this class changes it.
     */
    private int pageSize = 10;

    /**
     * A null myConnectView leaves connectView null. Receivers then skip most view calls, but the
     * request methods that call showProgress without a check need a view.
     */
    public PagesPresenter(MyConnectView myConnectView, IPageView iPageView, Activity activity) {
        if (myConnectView != null) {
            connectView = myConnectView;
        }
        this.activity = activity;
        this.pageView = iPageView;
    }

    /**
     * Turns a failed reply into one message. A positive error code takes precedence, and the five
     * known codes map to their own alert text, while every other code is left to ErrorCodes. With
     * no positive code, an exception whose message contains "NoConnectionError" shows a short
     * no-internet toast, and any other exception goes to ErrorCodes. If there is neither, nothing
     * is shown. For example, code 100029 shows the user_site_exist alert even when an exception is
     * also present.
     */
    private void handleErrorResponse(ApiResponse response) {
        if (response.getErrorCode() > 0) {
            switch (response.getErrorCode()) {

                case 100005:
                    AppDialog.showAlertDialog(activity, null, activity.getString(R.string.site_id_empty), null);
                    break;
                case 100021:
                    AppDialog.showAlertDialog(activity, null, activity.getString(R.string.page_category_not_exist), null);
                    break;
                case 100029:
                    AppDialog.showAlertDialog(activity, null, activity.getString(R.string.user_site_exist), null);
                    break;
                case 100030:
                    AppDialog.showAlertDialog(activity, null, activity.getString(R.string.user_site_not_exist_error), null);
                    break;
                case 100031:
                    AppDialog.showAlertDialog(activity, null, activity.getString(R.string.site_not_exist_error), null);
                    break;
                default:
                    ErrorCodes.showErrorMessage(activity, response);
                    break;
            }
        } else if (response.getException() != null) {
            final String message = response.getException().getMessage();
            // The null check covers exceptions created without a message, on which contains would
            // throw.
            if (message != null && message.contains("NoConnectionError")) {
                Toast.makeText(activity, activity.getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
            } else {
                ErrorCodes.showErrorMessage(activity, response);
            }
        }
    }

    /**
     * counterValue must hold a decimal integer, since Integer.valueOf throws NumberFormatException
     * otherwise.
     */
    public void requestCategoryCount(String data, String counterValue) {
        connectView.showProgress();
        final CategoryDetail categoryDetail = new CategoryDetail();
        categoryDetail.setcategoryId(data);
        // This is the same formatter instance that requestSiteCount switches to GMT, so after that
        // call this date is written in GMT as well.
        categoryDetail.setDate(TimeUtils.getInstance().dateFormat.format(new Date()));
        categoryDetail.setCount(Integer.valueOf(counterValue));
        new SiteServiceRequestInitiator(activity).sendSiteCategory(categoryDetail);

    }

    /**
     * Shows progress only when a view is attached and starts the request; no result comes back
     * from this call.
     */
    public void requestConnections(final int connectType) {
        if (connectView != null) {
            connectView.showProgress();
        }
        new SiteServiceRequestInitiator(activity).requestMySites(connectType);

    }

    public void requestSubscriptions() {
        if (connectView != null) {
            connectView.showProgress();
        }
        new SiteServiceRequestInitiator(activity).requestSubscribedSites();
    }

    /**
     * Collects the site ids of sitesArray from startValue up to, but not including, endValue and
     * asks for their details: as subscribed-site info when isSearchSubscribe is true, as own-site
     * info otherwise. startValue must be zero or more. For example, with seven pages, start 0 and
     * end 20, end is clamped to 7 and ids 0 to 6 are sent. With start 10 and end 20, the clamped
     * end is 7, no id is taken, and connectView.showData is called instead of a request. A null or
     * empty array does nothing.
     */
    public void sendPageIdsRequest(ArrayList<Page> sitesArray, int startValue, int endValue, int pageType, boolean isSearchSubscribe) {
        if (sitesArray != null && sitesArray.size() > 0) {
            ArrayList<String> pageIds = new ArrayList<>();
            // Clamp the end value to the size of the sites array
            if (sitesArray.size() < endValue) {
                // Without this clamp, an end past the list would make get throw
                // IndexOutOfBoundsException.
                endValue = sitesArray.size();
            }
            //Looping From Start Value to End Value
            for (int i = startValue; i <= endValue - 1; i++) {
                pageIds.add(sitesArray.get(i).getSiteId());
            }

            if (!pageIds.isEmpty()) {
                if (isSearchSubscribe) {
                    // pageType is forwarded unchanged; sendPageIdsFromStart always passes 0 and
                    // GetSitesReceiver passes 10.
                    new SiteServiceRequestInitiator(activity).requestSubscribedSiteInfo(pageIds, pageType);

                } else {
                    new SiteServiceRequestInitiator(activity).requestMySiteInfo(pageIds, pageType);
                }
            } else {
                // Reached when startValue is at or past the clamped end, so the view leaves its
                // loading state without a request being sent.
                connectView.showData();
            }
        }
    }

    /**
     * Behaves like sendPageIdsRequest with page type 0; the repeated check only makes a null or
     * empty array return early.
     */
    public void sendPageIdsFromStart(ArrayList<Page> sitesArray, int startValue, int endValue, boolean isSearchSubscribe) {
        if (sitesArray != null && sitesArray.size() > 0) {
            sendPageIdsRequest(sitesArray, startValue, endValue, 0, isSearchSubscribe);
        }
    }

    /**
     * Sends a count for one site stamped with the current time in GMT; counterValue must parse as
     * an integer, or Integer.valueOf throws NumberFormatException.
     */
    public void requestSiteCount(String data, String counterValue) {
        connectView.showProgress();
        final SiteDetail siteDetail = new SiteDetail();
        siteDetail.setSiteId(data);
        Date currentDate = new java.util.Date();
        DateFormat simpleDateFormat = TimeUtils.getInstance().dateFormat;
        // setTimeZone changes the formatter object held in the TimeUtils field rather than a copy,
        // so it keeps formatting in GMT for every later user of that field until something sets
        // the zone again.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        String utcDate = simpleDateFormat.format(currentDate);
        siteDetail.setDate(utcDate);
        siteDetail.setCount(Integer.valueOf(counterValue));
        new SiteServiceRequestInitiator(activity).sendSiteDetail(siteDetail);
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    /**
     * Registers only for own-site info replies. Pair each call with unregisterMyPageReceiver,
     * since a second call overwrites the field and the earlier receiver can then no longer be
     * removed through this class.
     */
    public void registerMyPageReceiver() {
        IntentFilter intentFilter = new IntentFilter(SitesService.MY_SITE_INFO_RESPONSE_EVENT);
        myPageInfoReceiver = new MyPageInfoReceiver();
        LocalBroadcastManager.getInstance(activity).registerReceiver(myPageInfoReceiver, intentFilter);
    }

    /**
     * Registers nine receivers, each for its own action. unregisterReceivers removes the same
     * nine, so a receiver added here must also be added there, or it stays registered after the
     * screen goes away.
     */
    public void registerReceivers() {
        final IntentFilter subscribeSiteFilter = new IntentFilter(SitesService.SUBSCRIBE_SITES_RESPONSE_EVENT);
        subscribeSiteReceiver = new SubscribeSiteReceiver();
        LocalBroadcastManager.getInstance(activity).registerReceiver(subscribeSiteReceiver, subscribeSiteFilter);

        final IntentFilter unSubscribeSiteFilter = new IntentFilter(SitesService.UN_SUBSCRIBE_SITES_RESPONSE_EVENT);
        unSubscribeSiteReceiver = new UnSubscribeSiteReceiver();
        LocalBroadcastManager.getInstance(activity).registerReceiver(unSubscribeSiteReceiver, unSubscribeSiteFilter);

        final IntentFilter getSubscribedSitesFilter = new IntentFilter(SitesService.GET_SUBSCRIBED_SITES_RESPONSE_EVENT);
        getSubscribedSitesReceiver = new GetSubscribedSitesReceiver();
        LocalBroadcastManager.getInstance(activity).registerReceiver(getSubscribedSitesReceiver, getSubscribedSitesFilter);

        final IntentFilter getSubscribedUsersFilter = new IntentFilter(SitesService.GET_SUBSCRIBED_USES_RESPONSE_EVENT);
        getSubscribedUsersReceiver = new GetSubscribedUsersReceiver();
        LocalBroadcastManager.getInstance(activity).registerReceiver(getSubscribedUsersReceiver, getSubscribedUsersFilter);

        final IntentFilter profileSummaryFilter = new IntentFilter(ContactSyncService.ACTION_USER_SUMMARIES);
        profileSummaryReceiver = new ProfileSummaryReceiver();
        LocalBroadcastManager.getInstance(activity).registerReceiver(profileSummaryReceiver, profileSummaryFilter);

        final IntentFilter getByCategoryFilter = new IntentFilter(SitesService.GET_BY_CATEGORY_RESPONSE_EVENT);
        getByCategoryReceiver = new GetByCategoryReceiver();
        LocalBroadcastManager.getInstance(activity).registerReceiver(getByCategoryReceiver, getByCategoryFilter);

        final IntentFilter createSiteFilter = new IntentFilter(SitesService.CREATE_SITE_RESPONSE_EVENT);
        createSiteReceiver = new CreateSiteReceiver();
        LocalBroadcastManager.getInstance(activity).registerReceiver(createSiteReceiver, createSiteFilter);

        final IntentFilter getSitesFilter = new IntentFilter(SitesService.GET_SITES_RESPONSE_EVENT);
        getSitesReceiver = new GetSitesReceiver();
        LocalBroadcastManager.getInstance(activity).registerReceiver(getSitesReceiver, getSitesFilter);

        final IntentFilter getConnectsFilter = new IntentFilter(ContactSyncService.ACTION_GET_CONNECTS);
        getConnectsReceiver = new GetConnectsReceiver();
        LocalBroadcastManager.getInstance(activity).registerReceiver(getConnectsReceiver, getConnectsFilter);
    }

    /**
     * Works like registerMyPageReceiver but for subscribed-site info replies; undo it with
     * unregisterSubscribedPageReceiver.
     */
    public void registerSubscribedPageReceiver() {
        IntentFilter intentFilter = new IntentFilter(SitesService.SUBSCRIBED_SITE_INFO_RESPONSE_EVENT);
        subscribedPageInfoReceiver = new SubscribedPageInfoReceiver();
        LocalBroadcastManager.getInstance(activity).registerReceiver(subscribedPageInfoReceiver, intentFilter);
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }

    /**
     * Starts a subscribe request for the post's site id; connectView must be set, because
     * showProgress is called without a check.
     */
    public void likePage(PagePost pagePost, boolean isSearch) {
        connectView.showProgress();
        new SiteServiceRequestInitiator(activity).subscribeSite(pagePost.getSiteId());
    }

    public void unregisterMyPageReceiver() {
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(myPageInfoReceiver);
    }

    /**
     * Must follow registerReceivers, since it removes exactly the receiver objects that method
     * stored.
     */
    public void unregisterReceivers() {
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(subscribeSiteReceiver);
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(unSubscribeSiteReceiver);
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(getSubscribedSitesReceiver);
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(getSubscribedUsersReceiver);
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(profileSummaryReceiver);
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(getByCategoryReceiver);
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(createSiteReceiver);
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(getSitesReceiver);
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(getConnectsReceiver);

    }

    public void unregisterSubscribedPageReceiver() {
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(subscribedPageInfoReceiver);
    }

    /**
     * Mirrors likePage with an unsubscribe request and needs a non-null view in the same way.
     */
    public void unlikePage(PagePost pagePost, boolean isSearch) {
        connectView.showProgress();
        new SiteServiceRequestInitiator(activity).unsubscribeSite(pagePost.getSiteId());
    }

    /**
     * After this, receivers that check connectView skip view updates, but the request methods
     * that call showProgress directly still expect a view.
     */
    public void detachView() {
        this.connectView = null;
    }

    /**
     * Copies only the name, creation time and category id from createPage into the request model.
     */
    public void createPage(CreatePage createPage) {
        connectView.showProgress();
        final CreateSite createSite = new CreateSite();
        createSite.setName(createPage.getName());
        createSite.setCreatedAt(createPage.getCreatedAt());
        createSite.setCategoryId(createPage.getCategoryId());
        new SiteServiceRequestInitiator(activity).sendCreateSite(createSite);
    }

    //Subscribe Site Receiver
    class SubscribeSiteReceiver extends ApiResultReceiver<String> {

        /**
         * response is the reply field inherited from ApiResultReceiver; the error dialog comes
         * after the view switches to its error state.
         */
        @Override
        protected void onError(Exception o) {
            if (connectView != null) {
                connectView.showError();
            }
            handleErrorResponse(response);
        }

        /**
         * After a successful subscribe, the subscribed flag picks the follow-up: true reloads the
         * subscription list through requestSubscriptions, false shows the page view's empty state.
         */
        @Override
        protected void onSuccess(String string) {
            if (connectView != null) {
                connectView.showData();
            }

            if (isSubscribed()) {
                requestSubscriptions();
            } else if (pageView != null) {
                pageView.showEmptyState();
            }
        }
    }

    //Unsubscribe Site Receiver
    class UnSubscribeSiteReceiver extends ApiResultReceiver<String> {

        @Override
        protected void onError(Exception o) {
            if (connectView != null) {
                connectView.showError();
            }
            handleErrorResponse(response);
        }

        /**
         * Uses the same follow-up as SubscribeSiteReceiver, with the subscribed flag choosing
         * between reloading subscriptions and the empty state.
         */
        @Override
        protected void onSuccess(String string) {
            if (connectView != null) {
                connectView.showData();
            }
            if (isSubscribed()) {
                requestSubscriptions();
            } else if (pageView != null) {
                pageView.showEmptyState();
            }
        }
    }

    //Get Subscribed Pages
    class GetSubscribedSitesReceiver extends ApiResultReceiver<SubscribedSites> {

        @Override
        protected void onError(Exception o) {
            if (connectView != null) {
                connectView.showError();
            }
            if (response != null) {
                handleErrorResponse(response);
            }
        }

        /**
         * All work happens only when connectView is set. A missing or empty id list switches the
         * view to its error state, and showLikePages is then called in both cases.
         */
        @Override
        protected void onSuccess(SubscribedSites subscribedSites) {
            if (connectView != null) {
                if ((subscribedSites == null || subscribedSites.getSiteIds().size() <= 0) && connectView != null) {
                    connectView.showError();
                }
                // Converts SubscribedSites into LikePages by a Gson round trip, so fields carry
                // over only where the two classes share JSON names. A null subscribedSites
                // serializes to the JSON null and converts back to a null LikePages.
                Gson gson = new Gson();
                String json = gson.toJson(subscribedSites);
                LikePages likePages = gson.fromJson(json, LikePages.class);
                connectView.showLikePages(likePages);

            }
        }
    }


    //Get Subscribed Users
    class GetSubscribedUsersReceiver extends ApiResultReceiver<List<UserSubscribedResponseModel>> {

        @Override
        protected void onError(Exception o) {
            // The shared loader is dismissed first so it closes even when no view is attached.
            AppProgressLoader.getInstance().dismiss();
            if (connectView != null) {
                connectView.showError();
            }
            if (response != null) {
                handleErrorResponse(response);
            }
        }

        /**
         * Gathers the subscribers' user ids and asks for their profile summaries only when a view
         * is attached, the list is not empty and pageView is set. Every other case with a view
         * attached shows the error state. usersList must not be null, since the loop reads it
         * directly.
         */
        @Override
        protected void onSuccess(List<UserSubscribedResponseModel> usersList) {
            AppProgressLoader.getInstance().dismiss();
            ArrayList<String> userIdArrayList = new ArrayList<>();
            for (UserSubscribedResponseModel eachUser : usersList) {
                userIdArrayList.add(eachUser.getUserId());
            }
            if (connectView != null && !userIdArrayList.isEmpty()) {
                if (pageView != null) {
                    new ContactSyncRequestInitiator(activity).requestUserSummaries(userIdArrayList);
                } else {
                    connectView.showError();
                }
            } else if (connectView != null) {
                connectView.showError();
            }
        }
    }

    /**
     * Maps profile summaries into the User shape that the connections list is given.
     */
    class ProfileSummaryReceiver extends ApiResultReceiver<List<User>> {

        @Override
        protected void onError(Exception o) {
            if (connectView != null) {
                connectView.showError();
            }
            handleErrorResponse(response);
        }

        /**
         * Builds a fresh User for each entry, so showConnections receives copies in the reply's
         * order; getCountry goes into currentCountry and getId into userId. An empty reply gives
         * an empty list after showData.
         */
        @Override
        protected void onSuccess(List<User> userResponseModels) {
            if (connectView == null) {
                return;
            }
            connectView.showData();
            User[] usersArray = new User[userResponseModels.size()];
            int index = 0;
            for (User eachUser : userResponseModels) {
                User user = new User();
                user.setName(eachUser.getName());
                user.setLastName(eachUser.getLastName());
                user.setCurrentCountry(eachUser.getCountry());
                user.setUserId(eachUser.getId());
                user.setProfilePicture(eachUser.getProfilePicture());
                user.setSmallUrl(eachUser.getSmallUrl());
                user.setThumbnailUrl(eachUser.getThumbnailUrl());
                usersArray[index] = user;
                index++;
            }
            // Arrays.asList returns a fixed-size list, so wrapping it in an ArrayList gives the
            // view a growable list.
            connectView.showConnections(new ArrayList<>(Arrays.asList(usersArray)));
        }
    }

    class GetByCategoryReceiver extends ApiResultReceiver<List<SitesByCategoryResponseModel>> {

        @Override
        protected void onError(Exception o) {
            if (connectView != null) {
                connectView.showError();
            }
            if (response != null) {
                handleErrorResponse(response);
            }
        }

        /**
         * Builds the page array even when no view is attached. Each createdAt is formatted with
         * the TimeUtils formatter, which writes GMT once requestSiteCount has run.
         */
        @Override
        protected void onSuccess(List<SitesByCategoryResponseModel> sitesByCategoryResponseModels) {
            CategoryPage[] categoryPageArray = new CategoryPage[sitesByCategoryResponseModels.size()];
            int index = 0;
            for (SitesByCategoryResponseModel eachCategory : sitesByCategoryResponseModels) {
                DateFormat simpleDateFormat = TimeUtils.getInstance().dateFormat;
                String createdDate = simpleDateFormat.format(eachCategory.getCreatedAt());
                CategoryPage eachPage = new CategoryPage();
                eachPage.setSiteId(eachCategory.getSiteId());
                eachPage.setCreatedAt(createdDate);
                categoryPageArray[index] = eachPage;
                index++;
            }
            if (connectView != null) {
                connectView.showData();
                connectView.showCategoryPages(categoryPageArray);
            }
        }
    }

    /**
     * On success, opens the detail screen for the newly created site as the user's own page.
     */
    class CreateSiteReceiver extends ApiResultReceiver<CreateSiteResponse> {

        @Override
        public void onError(Exception o) {
            if (connectView != null) {
                connectView.showError();
            }
            handleErrorResponse(response);
        }

        @Override
        protected void onSuccess(CreateSiteResponse createSiteResponse) {
            if (connectView != null && createSiteResponse!=null) {
                connectView.showData();
                final Page page= new Page();
                page.setSiteId(createSiteResponse.getSiteId());
                page.setMyPage(true);
                page.setPageType(PageType.MY_PAGE);
                // The Page travels as a JSON string, so the detail screen receives only the site
                // id, the my-page flag and the page type.
                SoulBookApplication.getInstance().launchActivity(activity,PageDetailActivity.class,new Gson().toJson(page));
            }
        }
    }

    /**
     * Handles the site list reply, whose JSON holds the page type under "pageType" and the list
     * under "result".
     */
    class GetSitesReceiver extends ApiResultReceiver<JSONObject> {

        /**
         * Unlike most receivers, this one leaves the view alone and skips handleErrorResponse,
         * passing the exception straight to ErrorCodes.
         */
        @Override
        protected void onError(Exception o) {
            ErrorCodes.showErrorMessage(activity, o, false);
        }

        /**
         * A JSONException from either key is only logged, so a reply without "pageType" or
         * "result" leaves the view unchanged. Page type 10 treats the list as a first batch whose
         * details are fetched next: for 35 sites, the ids of the first 20 go out through
         * sendPageIdsRequest, while an empty list shows an empty page list and the error state.
         * Any other page type hands the whole list to showPages at once, then shows data or error
         * depending on whether it is empty.
         */
        @Override
        protected void onSuccess(JSONObject jsonObject) {
            int pageType;
            try {
                pageType = jsonObject.getInt("pageType");
                // The cast is unchecked: a value that is not a List throws ClassCastException
                // here, and a List of another element type throws it when convertSites reads an
                // element.
                List<SiteResult> siteResults = (List<SiteResult>) jsonObject.get("result");
                if (siteResults != null) {
                    Page[] pageArrays = convertSites(siteResults);
                    if (pageType == 10) {
                        if (connectView != null && pageArrays != null) {
                            ArrayList<Page> pageArrayList = new ArrayList<>();
                            pageArrayList.addAll(Arrays.asList(pageArrays));
                            if (pageArrayList.size() > 0) {
                                // isSearchSubscribe false routes this through requestMySiteInfo,
                                // with pageType 10 forwarded alongside the ids.
                                sendPageIdsRequest(pageArrayList, 0, 20, pageType, false);
                            } else {
                                if (pageView != null) {
                                    pageView.showMorePages(pageArrayList, pageSize);
                                }
                                connectView.showError();
                            }
                        }
                    } else {
                        if (connectView != null && pageArrays != null) {
                            ArrayList<Page> pageArrayList = new ArrayList<>();
                            pageArrayList.addAll(Arrays.asList(pageArrays));
                            if (pageView != null) {
                                pageView.showPages(pageArrayList, pageSize);
                            }
                            if (pageArrayList.size() > 0) {
                                connectView.showData();
                            } else {
                                connectView.showError();
                            }
                        }
                    }

                }
            } catch (JSONException e) {
                Logger.logException(e);
            }

        }

        /**
         * Turns SiteResult entries into Page models in the same order, copying id, name and
         * category, then marks every page as created by the user id stored in SharedPrefUtils. An
         * empty list gives an empty array and skips the preference read.
         */
        private Page[] convertSites(List<SiteResult> siteResults) {
            int index = 0;
            int size = siteResults.size();
            Page[] pages = new Page[size];
            for (SiteResult eachSite : siteResults) {
                Page siteModel = new Page();
                siteModel.setSiteId(eachSite.getSiteId());
                siteModel.setName(eachSite.getName());
                siteModel.setCategoryId(eachSite.getCategoryId());
                pages[index] = siteModel;
                index = index + 1;
            }
            //set site createdBy as the current user
            if (size > 0) {
                String currentUserId = SharedPrefUtils.getInstance().getUserId();
                for (int i = 0; i < size; i++) {
                    pages[i].setCreatedBy(currentUserId);
                }
            }
            return pages;
        }
    }

    class GetConnectsReceiver extends ApiResultReceiver<List<ConnectionsViewModel>> {

        /**
         * Only switches the view to its error state; no dialog or toast is shown for this reply.
         */
        @Override
        public void onError(Exception o) {
            if (connectView != null) {
                connectView.showError();
            }
        }

        /**
         * Copies the converted list into a new ArrayList, so the view does not hold the list
         * Converter returned; nothing is shown when Converter returns null.
         */
        @Override
        protected void onSuccess(List<ConnectionsViewModel> result) {
            ArrayList<User> profileArrayList = Converter.toArrayListOfProfiles(result);
            if (connectView != null && profileArrayList != null) {
                connectView.showData();
                ArrayList<User> users = new ArrayList<>();
                users.addAll(profileArrayList);
                connectView.showConnections(users);
            }
        }
    }

    /**
     * Handles own-site info replies: dismisses the loader, then passes the "result" pages to
     * showMorePages together with the reply's "pageType".
     */
    class MyPageInfoReceiver extends ApiResultReceiver<JSONObject> {
        @Override
        protected void onError(Exception o) {
            AppProgressLoader.getInstance().dismiss();
            if (connectView != null) {
                connectView.showError();
            }
            handleErrorResponse(response);
        }

        @Override
        protected void onSuccess(JSONObject jsonObject) {
            try {
                AppProgressLoader.getInstance().dismiss();
                // This cast is unchecked and relies on a List of Page being stored under "result".
                // A JSONException from either key is logged and leaves the view as it was,
                // although the loader has already been dismissed.
                final List<Page> pagesList = (List<Page>) jsonObject.get("result");
                final int pageType = jsonObject.getInt("pageType");
                if (connectView != null && pagesList != null) {
                    connectView.showData();
                    if (pageView != null) {
                        pageView.showMorePages(new ArrayList<Page>(pagesList), pageType);
                    }
                }
            } catch (JSONException e) {
                Logger.logException(e);
            }
        }
    }

    /**
     * Handles subscribed-site info replies in the same way as MyPageInfoReceiver, but it is
     * registered separately through registerSubscribedPageReceiver.
     */
    class SubscribedPageInfoReceiver extends ApiResultReceiver<JSONObject> {
        @Override
        protected void onError(Exception o) {
            AppProgressLoader.getInstance().dismiss();
            if (connectView != null) {
                connectView.showError();
            }
            handleErrorResponse(response);
        }

        @Override
        protected void onSuccess(JSONObject jsonObject) {
            try {
                // Dismissing before reading the JSON closes the loader even when a key is missing
                // and the exception is only logged.
                AppProgressLoader.getInstance().dismiss();
                final List<Page> pagesList = (List<Page>) jsonObject.get("result");
                final int pageType = jsonObject.getInt("pageType");
                if (connectView != null && pagesList != null) {
                    connectView.showData();
                    if (pageView != null) {
                        pageView.showMorePages(new ArrayList<Page>(pagesList), pageType);
                    }
                }
            } catch (JSONException e) {
                Logger.logException(e);
            }
        }
    }
}
