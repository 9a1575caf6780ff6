/*
 * Creates a post for a new user straight through the server's API, then shares it from
 * SharePostActivity. The activity is launched the way the app does it, and the recorded intent is
 * used to build it. After the share button is pressed, the test waits for the activity to finish
 * and shows its toast. It then asks the server who shared the post and what the user's own feed
 * now starts with, using the same bearer-token call helper.
 */
package com.pelrovex.soulbook.feedpost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.google.gson.Gson;

import in.dorvavio.mobile.ChatStandIns;
import in.dorvavio.mobile.R;
import in.dorvavio.mobile.RunJobs;
import in.dorvavio.mobile.StandIns;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

/** Sharing a post to one's own wall from the share screen a feed row opens. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = RunJobs.class)
public class SharePostActivityTest {

    @BeforeClass
    public static void servers() throws Exception {
        StandIns.rest();
    }

    @Test
    public void thePostIsSharedAndTheServerListsTheSharer() throws Exception {
        Map<String, Object> nila = ChatStandIns.signUp("9100000501", "Nila");
        // The server's create answer is parsed into a Map, and its postId is the handle for the
        // rest of the test.
        String post = (String) ((Map<?, ?>) call(nila, "api/Posts/Create", Map.of("Text", "Monsoon walk"))).get("postId");
        ChatStandIns.storeSession(nila);

        Application app = RuntimeEnvironment.getApplication();
        // launch only records an activity start on the application shadow; the activity is built
        // from that recorded intent, so the test checks the extras launch really puts on it.
        SharePostActivity.launch(app, post);
        SharePostActivity share = Robolectric.buildActivity(SharePostActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        share.findViewById(R.id.shareButton).performClick();

        // The activity finishes only after the share call returns, so finishing marks the share as
        // confirmed.
        StandIns.waitFor("the share confirmed", share::isFinishing);
        assertEquals("The post has been shared.", ShadowToast.getTextOfLatestToast());
        List<?> sharers = (List<?>) call(nila, "api/Posts/SharedBy", Map.of("postId", post));
        assertEquals(1, sharers.size());
        assertTrue(sharers.get(0).toString().contains("Nila"));
        // The user's own feed, fetched by the MINE type for this user id, is expected to start
        // with the new share.
        List<?> wall = (List<?>) call(nila, "api/Feed/Get", Map.of("type", "MINE", "id", nila.get("userId"), "count", 10));
        // A shared post points back to its source through parentPost, whose postId must be the
        // post created above.
        assertTrue(((Map<?, ?>) ((Map<?, ?>) wall.get(0)).get("parentPost")).get("postId").equals(post));
    }

    /**
     * Every call is a POST with a JSON body and the user's access token as a bearer token. The
     * reply is parsed by Gson into plain maps and lists, so callers cast what they expect. The
     * response status is not checked.
     */
    private static Object call(Map<String, Object> user, String path, Map<String, Object> body) throws Exception {
        HttpResponse<String> response = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("https://social.example/" + path))
                .header("Authorization", "Bearer " + user.get("accessToken")).header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(new Gson().toJson(body))).build(), HttpResponse.BodyHandlers.ofString());
        return new Gson().fromJson(response.body(), Object.class);
    }
}
