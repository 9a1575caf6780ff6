/*
 * Presenter for one page's detail screen. It sends site-info and category requests through service
 * initiators and gets each response as a local broadcast on one of six receivers.
 * registerReceivers must run before requests are sent so their results are caught, and
 * unregisterReceivers must follow on the same context. Every receiver reads the shared view field
 * and skips UI work while it is null. The current page is set by setPage and replaced by the first
 * entry of a successful site-info response, so later getSiteId and loadSiteInfo calls use the
 * refreshed page.
 */
package com.pelrovex.soulbook.pages.presenter;

import android.content.Context;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorvavio.Utils.Logger;
import com.dorvavio.model.CategoryView;
import com.dorvavio.model.Page;
import com.dorvavio.model.UserCategoryResponse;
import com.dorvavio.services.ApiResponse;
import com.dorvavio.services.ApiResultReceiver;
import com.dorvavio.services.CategoriesService;
import com.dorvavio.services.SitesService;
import com.dorvavio.services.initiators.CategoriesServiceRequestInitiator;
import com.dorvavio.services.initiators.SiteServiceRequestInitiator;
import com.pelrovex.soulbook.categories.model.Categories;
import com.pelrovex.soulbook.networkservice.NetworkCallback;
import com.pelrovex.soulbook.pages.view.PageView;
import com.pelrovex.soulbook.plugins.storage.azure.AzureManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PageInfoPresenter {
    public Context context;

    Page page;
    private GetSubscribedSitesReceiver subscribedSitesReceiver;
    private GetCategoriesReceiver categoriesReceiver;
    private UnSubscribedReceiver unsubscribedReceiver;
    private UnSubscripedReceiver unsubscribeSitesReceiver;
    private PageInfoReceiver pageInfoReceiver;
    private UpdateSitePictureReceiver sitePictureReceiver;
    /**
     * File handed to the storage upload after the server accepts a site picture update.
     */
    File pictureFile;
    PageView view;

    public PageInfoPresenter(PageView view, Context context) {
        this.view = view;
        this.context = context;
    }

    /**
     * Throws a NullPointerException if no page has been set or received yet.
     */
    public String getSiteId() {
        return page.getSiteId();
    }

    public void loadSiteInfo() {
        // Needs a page set first; the request carries just this one site id, and progress is shown
        // before it is sent.
        ArrayList<String> sitesIdList = new ArrayList<>();
        sitesIdList.add(page.getSiteId());
        if (!sitesIdList.isEmpty()) {
            view.showProgress();
            new SiteServiceRequestInitiator(context).requestSiteInfo(sitesIdList, 0);
        }
    }

    public void loadCategories() {
        new CategoriesServiceRequestInitiator(context).requestCategories();
    }

    /**
     * Pair each call with one unregisterReceivers call: the fields are overwritten on every call,
     * so only the latest instances can be unregistered.
     */
    public void registerReceivers() {
        IntentFilter subscribedSitesFilter = new IntentFilter(
                CategoriesService.ACTION_GET_SUBSCRIBED_SITES);
        subscribedSitesReceiver = new
                GetSubscribedSitesReceiver();
        LocalBroadcastManager.getInstance(context).registerReceiver(subscribedSitesReceiver, subscribedSitesFilter);

        IntentFilter getCategoriesFilter = new IntentFilter(
                CategoriesService.ACTION_GET_CATEGORIES);
        categoriesReceiver = new GetCategoriesReceiver();
        LocalBroadcastManager.getInstance(context).registerReceiver(categoriesReceiver, getCategoriesFilter);

        IntentFilter unsubscribeSites = new IntentFilter(
                SitesService.UN_SUBSCRIBE_SITES_RESPONSE_EVENT);
        unsubscribeSitesReceiver = new UnSubscripedReceiver();
        LocalBroadcastManager.getInstance(context).registerReceiver(unsubscribeSitesReceiver, unsubscribeSites);

        IntentFilter getPageInfo = new IntentFilter(
                SitesService.SITE_INFO_RESPONSE_EVENT);
        pageInfoReceiver = new PageInfoReceiver();
        LocalBroadcastManager.getInstance(context).registerReceiver(pageInfoReceiver, getPageInfo);

        IntentFilter updateSitePicture = new IntentFilter(
                SitesService.UPDATE_SITE_PICTURE_RESPONSE_EVENT);
        sitePictureReceiver = new UpdateSitePictureReceiver();
        LocalBroadcastManager.getInstance(context).registerReceiver(sitePictureReceiver, updateSitePicture);

        IntentFilter unsubscribed = new IntentFilter(
                CategoriesService.ACTION_UNSUBSCRIBE_CATEGORIES);
        unsubscribedReceiver = new UnSubscribedReceiver();
        LocalBroadcastManager.getInstance(context).registerReceiver(unsubscribedReceiver, unsubscribed);

    }

    public void setPage(Page page) {
        this.page = page;
    }

    /**
     * Unregisters the instances held in the fields, so it must follow registerReceivers and use
     * the same context.
     */
    public void unregisterReceivers() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(subscribedSitesReceiver);
        LocalBroadcastManager.getInstance(context).unregisterReceiver(categoriesReceiver);
        LocalBroadcastManager.getInstance(context).unregisterReceiver(unsubscribeSitesReceiver);
        LocalBroadcastManager.getInstance(context).unregisterReceiver(pageInfoReceiver);
        LocalBroadcastManager.getInstance(context).unregisterReceiver(sitePictureReceiver);
        LocalBroadcastManager.getInstance(context).unregisterReceiver(unsubscribedReceiver);
    }

    /**
     * Handles the subscribed-sites response. While a view is attached, its onComplete override
     * always hides progress and always ends with an error message; onSuccess only hides progress.
     */
    class GetSubscribedSitesReceiver extends ApiResultReceiver<UserCategoryResponse> {

        @Override
        protected void onComplete(ApiResponse response) {
            super.onComplete(response);
            if (view != null) {
                view.hideProgress();
                // Example: error code 100021 calls showNoInternet; any other code, such as 500,
                // calls showSubscribeError.
                if (response.getErrorCode() == 100021) {
                    view.showNoInternet();
                } else {
                    view.showSubscribeError();
                }
            }
        }

        @Override
        protected void onSuccess(UserCategoryResponse result) {
            if (view != null) {
                view.hideProgress();

            }
        }

    }

    /**
     * Converts each remote category into a Categories entry and marks every entry selected, so the
     * view gets the whole list already checked.
     */
    class GetCategoriesReceiver extends ApiResultReceiver<List<CategoryView>> {
        @Override
        protected void onSuccess(List<CategoryView> data) {
            List<Categories> categories = new ArrayList<>();
            for (CategoryView categoryView : data) {
                Categories category = new Categories();
                category.setCategoryId(categoryView.getCategoryId());
                category.setName(categoryView.getName());
                category.setSelected(true);
                categories.add(category);
            }
            if (view != null) {
                view.showPageCategories(categories);
            }
        }
    }

    /**
     * Listens for ACTION_UNSUBSCRIBE_CATEGORIES. On completion it hides progress, then picks a
     * message by error code.
     */
    class UnSubscribedReceiver extends ApiResultReceiver<String> {
        @Override
        protected void onComplete(ApiResponse response) {
            super.onComplete(response);
            if (view != null) {
                view.hideProgress();
            }
            // Status code 100025 shows no message
            if (response.getErrorCode() != 100025) {
                // Example: code 100021 calls showNoInternet, while code 500 falls through to
                // showUnsubscribeError.
                if (response.getErrorCode() == 100021) {
                    if (view != null) {
                        view.showNoInternet();
                    }
                } else {
                    if (view != null) {
                        view.showUnsubscribeError();
                    }
                }
            }
        }

        @Override
        protected void onSuccess(String result) {
            if (view != null) {
                view.hideProgress();
            }
        }

    }

    /**
     * Listens for UN_SUBSCRIBE_SITES_RESPONSE_EVENT and only hides progress on success; all other
     * outcomes keep the base class behaviour.
     */
    class UnSubscripedReceiver extends ApiResultReceiver<String> {

        @Override
        protected void onSuccess(String result) {
            if (view != null) {
                view.hideProgress();
            }

        }

    }

    /**
     * Hides progress in onComplete, onError and onSuccess alike, so the loader started by
     * loadSiteInfo is cleared whichever of these callbacks runs.
     */
    class PageInfoReceiver extends ApiResultReceiver<JSONObject> {

        @Override
        protected void onComplete(ApiResponse response) {
            super.onComplete(response);
            if (view != null) {
                view.hideProgress();
            }
        }

        @Override
        protected void onError(Exception error) {
            super.onError(error);
            if (view != null) {
                view.hideProgress();
            }
        }

        @Override
        protected void onSuccess(JSONObject result) {
            try {
                if (view != null) {
                    view.hideProgress();
                    if (result != null) {
                        // Reads the result key as a list of pages and uses only its first entry. A
                        // missing key throws a JSONException, which is logged; an empty list
                        // leaves both the view and the page untouched.
                        List<Page> page = (List<Page>) result.get("result");
                        if (page != null && page.size() > 0) {
                            Page info = page.get(0);
                            info.setPageType(info.getPageType());
                            view.showPageInfo(info);
                            PageInfoPresenter.this.page = info;
                        }
                    }
                }
            } catch (JSONException e) {
                Logger.logException(e);
            }

        }

    }

    /**
     * Handles a site picture update in two steps: the server response string must parse as JSON
     * with a siteId, and then that same string and pictureFile go to the storage upload.
     */
    class UpdateSitePictureReceiver extends ApiResultReceiver<String> {
        @Override
        public void onError(Exception error) {
            if (view != null) {
                view.hideProgress();
            }
        }

        @Override
        protected void onSuccess(String result) {
            try {
                JSONObject json = new JSONObject(result);
                // A response without siteId throws here. The catch logs it, the upload never
                // starts, and progress is not hidden on this path.
                final String siteId = json.getString("siteId");
                AzureManager.getInstance().uploadSitePicture(result, new NetworkCallback() {
                    @Override
                    public void onProgress(Object progress) {
                    }

                    @Override
                    public void onFailure(Object emptyresult) {
                        if (view != null) {
                            view.hideProgress();
                        }
                    }

                    @Override
                    public void onSuccess(Object result) {
                        if (view != null) {
                            view.hideProgress();
                        }
                        // After the upload succeeds, it first requests the site info by the parsed
                        // siteId, then reruns loadSiteInfo, which shows progress again and needs
                        // page to be set.
                        if (context != null) {
                            new SiteServiceRequestInitiator(context).requestSiteInfoByUrl(siteId);
                            loadSiteInfo();
                        }
                    }
                }, pictureFile);
            } catch (JSONException e) {
                Logger.logException(e);
            }

        }
    }

}
