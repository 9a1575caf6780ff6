/*
 * Sends page (site) requests straight into SitesService as work intents and reads the answer
 * broadcasts, covering creation, the owner's and a category's lists, following, unfollowing and
 * followers. Every call goes through run, which builds an Intent with the request code under
 * METHOD_EXTRA and one Serializable extra. It then registers a local receiver for the expected
 * event, runs onHandleWork on a new thread and waits until the receiver has stored the
 * ApiResponse. sitesOfCategory reduces the category query to site ids, so a page can be seen
 * entering and leaving its category. Users change with Session.signIn between steps, and the order
 * of follow, category check and unfollow matters.
 */
package com.dorvavio.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorvavio.model.CreateSiteResponse;
import com.dorvavio.model.SiteResult;
import com.dorvavio.model.SitesByCategoryResponseModel;
import com.dorvavio.model.SubscribedSites;
import com.dorvavio.model.UserSubscribedResponseModel;
import com.dorvavio.services.models.CategoryDetail;
import com.dorvavio.services.models.CreateSite;
import com.dorvavio.services.models.SiteDetail;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import in.dorvavio.mobile.Session;
import in.dorvavio.mobile.StandIns;

/**
 * Pages (sites) as the page screens request them: every pages screen is stopped at its view binding by
 * a hidden value (ValueLookup), so the requests go to SitesService with the codes and extras of
 * SiteServiceRequestInitiator, and the answers are the broadcasts the presenters listen to.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SitesServiceTest {

    @BeforeClass
    public static void servers() throws Exception {
        StandIns.rest();
    }

    @Test
    public void aPageCreatedInACategoryIsFoundByAnotherUserWhoFollowsItOnce() throws Exception {
        Session.signIn("9000012001");
        // Category "4" is one the server accepts; the other test shows "99" refused.
        String siteId = ((CreateSiteResponse) run(SitesService.CREATE_SITE, SitesService.CREATE_SITE_RESPONSE_EVENT,
                SitesService.EXTRA_DATA, site("Chess Club", "4")).getData()).getSiteId();
        assertNotNull(siteId);
        // GET_SITES with extra 0 answers with a JSONObject whose "result" list holds this user's
        // pages; only one was created, so index 0 is it.
        JSONObject mine = (JSONObject) run(SitesService.GET_SITES, SitesService.GET_SITES_RESPONSE_EVENT,
                SitesService.EXTRA_DATA, 0).getData();
        SiteResult created = ((List<SiteResult>) mine.get("result")).get(0);
        assertEquals("Chess Club", created.getName());
        assertEquals(siteId, created.getSiteId());

        // The second sign-in returns the reader's id, compared later with the followers list.
        String reader = Session.signIn("9000012002");
        // Before any follow, the new page is listed in its category for the reader.
        assertTrue(sitesOfCategory("4").contains(siteId));
        // The followed pages, as the liked list asks for them first; a followed page leaves the category's list.
        assertTrue(((SubscribedSites) run(SitesService.GET_SUBSCRIBED_SITES, SitesService.GET_SUBSCRIBED_SITES_RESPONSE_EVENT,
                SitesService.EXTRA_DATA, null).getData()).getSiteIds().isEmpty());
        // The first follow succeeds.
        assertTrue(run(SitesService.SUBSCRIBE, SitesService.SUBSCRIBE_SITES_RESPONSE_EVENT,
                SitesService.EXTRA_DATA, siteId).isSuccessful());
        // Following twice is refused by the server; the stored list still holds the page once.
        ApiResponse<?> again = run(SitesService.SUBSCRIBE, SitesService.SUBSCRIBE_SITES_RESPONSE_EVENT,
                SitesService.EXTRA_DATA, siteId);
        assertFalse(again.isSuccessful());
        assertTrue(again.getException().getMessage().contains("already follows"));
        assertFalse(sitesOfCategory("4").contains(siteId));

        // Asks for the page's followers; exactly one is expected, the reader.
        SiteDetail followers = new SiteDetail();
        followers.setSiteId(siteId);
        followers.setCount(10);
        List<UserSubscribedResponseModel> users = (List<UserSubscribedResponseModel>) run(SitesService.GET_SUBSCRIBED_USERS,
                SitesService.GET_SUBSCRIBED_USES_RESPONSE_EVENT, SitesService.EXTRA_DATA, followers).getData();
        assertEquals(1, users.size());
        assertEquals(reader, users.get(0).getUserId());
        // Unfollowing reverses the follow, so the page is listed in its category again.
        assertTrue(run(SitesService.UN_SUBSCRIBE, SitesService.UN_SUBSCRIBE_SITES_RESPONSE_EVENT,
                SitesService.EXTRA_DATA, siteId).isSuccessful());
        assertTrue(sitesOfCategory("4").contains(siteId));
    }

    @Test
    public void aPageWithoutANameOrWithAnUnknownCategoryIsRefused() throws Exception {
        // A fresh user, so the GET_SITES check below sees only this test's attempts.
        Session.signIn("9000012003");
        // A name of only spaces is refused, as is an unknown category; neither leaves a page, so
        // the user's list stays empty.
        assertFalse(run(SitesService.CREATE_SITE, SitesService.CREATE_SITE_RESPONSE_EVENT,
                SitesService.EXTRA_DATA, site("   ", "4")).isSuccessful());
        ApiResponse<?> unknown = run(SitesService.CREATE_SITE, SitesService.CREATE_SITE_RESPONSE_EVENT,
                SitesService.EXTRA_DATA, site("Chess Club", "99"));
        assertTrue(unknown.getException().getMessage().contains("category does not exist"));
        JSONObject mine = (JSONObject) run(SitesService.GET_SITES, SitesService.GET_SITES_RESPONSE_EVENT,
                SitesService.EXTRA_DATA, 0).getData();
        assertTrue(((List<?>) mine.get("result")).isEmpty());
    }

    private static CreateSite site(String name, String categoryId) {
        // Builds the request body with a fixed createdAt string, so only the name and category
        // vary between calls.
        CreateSite site = new CreateSite();
        site.setName(name);
        site.setCategoryId(categoryId);
        site.setCreatedAt("2026-12-13T10:00:00.000Z");
        return site;
    }

    private static List<String> sitesOfCategory(String categoryId) throws Exception {
        // The category query travels under EXTRA_CATEGORY_DETAIL instead of EXTRA_DATA, and the
        // answer's pages are reduced to their ids.
        CategoryDetail detail = new CategoryDetail();
        detail.setcategoryId(categoryId);
        detail.setCount(20);
        List<String> ids = new ArrayList<>();
        for (SitesByCategoryResponseModel site : (List<SitesByCategoryResponseModel>) run(SitesService.GET_BY_CATEGORY,
                SitesService.GET_BY_CATEGORY_RESPONSE_EVENT, SitesService.EXTRA_CATEGORY_DETAIL, detail).getData()) {
            ids.add(site.getSiteId());
        }
        return ids;
    }

    /** The work item the initiator queues, handled as the job scheduler would, on a worker thread. */
    private static ApiResponse<?> run(int requestCode, String event, String key, Serializable value) {
        Application app = RuntimeEnvironment.getApplication();
        Intent work = new Intent(app, SitesService.class).putExtra(DorvavioApiService.METHOD_EXTRA, requestCode)
                .putExtra(key, value);
        // A one-element array lets the anonymous receiver hand the answer back to this method.
        ApiResponse<?>[] answer = new ApiResponse<?>[1];
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                answer[0] = (ApiResponse<?>) intent.getSerializableExtra(DorvavioApiService.RESULT_EXTRA);
            }
        };
        // Registered before the service starts, so an answer broadcast at once is not missed.
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, new IntentFilter(event));
        SitesService service = Robolectric.setupService(SitesService.class);
        // onHandleWork runs on its own thread so the test thread stays free to poll for the answer
        // in waitFor.
        new Thread(() -> service.onHandleWork(work)).start();
        // Returns once the receiver has stored a response; the event name labels the wait.
        StandIns.waitFor(event, () -> answer[0] != null);
        // Unregistering stops a later run on the same event from writing into this call's array.
        LocalBroadcastManager.getInstance(app).unregisterReceiver(receiver);
        return answer[0];
    }
}
