package com.dorvavio.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorvavio.model.CreateSiteResponse;
import com.dorvavio.model.Page;
import com.dorvavio.model.PagePicRequest;
import com.dorvavio.services.models.CreateSite;
import com.google.gson.Gson;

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
 * Pages by id and a page's pictures as the profile photos presenter asks PagesService for them (its
 * screen, ProfilePhotosActivity, is stopped at its view binding by a hidden value), with the codes
 * and extras of PagesServiceRequestInitiator.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PagesServiceTest {

    @BeforeClass
    public static void servers() throws Exception {
        StandIns.rest();
    }

    @Test
    public void aPageIsDescribedByItsIdAndAnUnknownPageHasNoPictures() throws Exception {
        Session.signIn("9000013001");
        CreateSite site = new CreateSite();
        site.setName("Kite Makers");
        site.setCategoryId("4");
        site.setCreatedAt("2026-12-13T10:00:00.000Z");
        String siteId = ((CreateSiteResponse) SitesServiceTest.run(SitesService.CREATE_SITE, SitesService.CREATE_SITE_RESPONSE_EVENT,
                SitesService.EXTRA_DATA, site).getData()).getSiteId();

        ArrayList<String> ids = new ArrayList<>(List.of(siteId));
        List<?> pages = (List<?>) run(0, PagesService.ACTION_SITE_INFO, ids).getData();
        assertEquals(1, pages.size());
        assertEquals("Kite Makers", ((Page) pages.get(0)).getName());
        assertEquals(siteId, ((Page) pages.get(0)).getSiteId());

        PagePicRequest unknown = new PagePicRequest();
        unknown.setPageId("no-such-page");
        ApiResponse<?> pictures = run(1, PagesService.ACTION_PAGE_PHOTOS, new Gson().toJson(unknown));
        assertFalse(pictures.isSuccessful());
        assertTrue(pictures.getException().getMessage().contains("Page does not exist"));
    }

    private static ApiResponse<?> run(int requestCode, String event, Serializable value) {
        Application app = RuntimeEnvironment.getApplication();
        Intent work = new Intent(app, PagesService.class).putExtra(DorvavioApiService.METHOD_EXTRA, requestCode)
                .putExtra(PagesService.EXTRA_PAGE_DATA, value);
        ApiResponse<?>[] answer = new ApiResponse<?>[1];
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                answer[0] = (ApiResponse<?>) intent.getSerializableExtra(DorvavioApiService.RESULT_EXTRA);
            }
        };
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, new IntentFilter(event));
        PagesService service = Robolectric.setupService(PagesService.class);
        new Thread(() -> service.onHandleWork(work)).start();
        StandIns.waitFor(event, () -> answer[0] != null);
        LocalBroadcastManager.getInstance(app).unregisterReceiver(receiver);
        return answer[0];
    }
}
