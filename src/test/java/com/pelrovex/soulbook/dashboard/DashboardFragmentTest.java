/*
 * Checks the home feed's content and order against data placed on the server through its REST API.
 * Users are signed up, connected by syncing a number, and given posts over HTTP, and then
 * HomeFeedActivity is opened with one user's session. The static helpers connect, addPost, stars,
 * call and text are shared by the other feed tests. call is the single HTTP path: it sends a
 * Gson-serialised body with the user's bearer token and returns the reply parsed into plain maps
 * and lists.
 */
package com.pelrovex.soulbook.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pelrovex.soulbook.HomeFeedActivity;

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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.android.controller.ActivityController;

/** The home feed: the user's and their connections' posts newest first (a stranger's left out), under the stories row. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = RunJobs.class)
public class DashboardFragmentTest {

    @BeforeClass
    public static void servers() throws Exception {
        StandIns.rest();
    }

    @Test
    public void theFeedListsOwnAndConnectionsPostsNewestFirst() throws Exception {
        Map<String, Object> asha = ChatStandIns.signUp("9100000401", "Asha");
        Map<String, Object> ravi = ChatStandIns.signUp("9100000402", "Ravi");
        Map<String, Object> meera = ChatStandIns.signUp("9100000403", "Meera");
        // Connects the first user only to the second number, so the third user's post is expected
        // to stay out of the feed.
        connect(asha, "9100000402");
        addPost(ravi, "Up the hill");
        addPost(meera, "Not a connection of Asha");
        // Waits over a second so the last post is clearly newer than the others and the
        // newest-first order is unambiguous.
        Thread.sleep(1100);
        addPost(asha, "Tea time");

        ChatStandIns.storeSession(asha);
        ActivityController<HomeFeedActivity> opened = Robolectric.buildActivity(HomeFeedActivity.class).setup();
        HomeFeedActivity home = opened.get();
        RecyclerView feed = home.findViewById(R.id.recyclerView);
        // Two rows: the user's own post and the connection's post, with the stranger's left out.
        StandIns.waitFor("the feed listed", () -> feed.getChildCount() == 2);
        assertEquals("Tea time", text(feed.getChildAt(0), R.id.textTitle));
        assertEquals("Up the hill", text(feed.getChildAt(1), R.id.textTitle));
        assertEquals("0 Star", text(feed.getChildAt(1), R.id.textLikes));
        assertTrue(home.findViewById(R.id.rvStoryList).isShown());
        // Takes the activity through to destroy so it does not outlive the test.
        opened.pause().stop().destroy();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Puts the other's number in the user's phone book, synced as the app does: the two are connected. */
    public static void connect(Map<String, Object> user, String number) throws Exception {
        // The body is {"upserts":[{"number":"+91…"}]}; for example, "9100000402" becomes
        // "+919100000402".
        call(user, "PATCH", "api/users/syncContacts/V2", Map.of("upserts", List.of(Map.of("number", "+91" + number))));
    }

    /** Adds a text post as the user's app does; answers its id. */
    static String addPost(Map<String, Object> user, String text) throws Exception {
        // The reply is parsed into a Map, and its postId is taken as a String.
        return (String) ((Map<?, ?>) call(user, "POST", "api/Posts/Create", Map.of("Text", text))).get("postId");
    }

    /** The post's stars, as the server counts them. */
    static int stars(Map<String, Object> user, String post) {
        try {
            // GetByIds answers a list, and the first element's likeCount is read. Gson parses
            // untyped numbers as Double, hence the Number cast and intValue. Checked exceptions
            // are rethrown unchecked so callers can use this inside lambdas.
            return ((Number) ((Map<?, ?>) ((List<?>) call(user, "POST", "api/Posts/GetByIds", Map.of("postIds", List.of(post)))).get(0)).get("likeCount")).intValue();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static Object call(Map<String, Object> user, String method, String path, Map<String, Object> body) throws Exception {
        // A new HttpClient is used for each call, and the reply body is parsed whatever its status
        // code.
        HttpResponse<String> response = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("https://social.example/" + path))
                .header("Authorization", "Bearer " + user.get("accessToken")).header("Content-Type", "application/json")
                .method(method, HttpRequest.BodyPublishers.ofString(new Gson().toJson(body))).build(), HttpResponse.BodyHandlers.ofString());
        // Parsed with Object.class, JSON objects come back as maps, arrays as lists and numbers as
        // Double.
        return new Gson().fromJson(response.body(), Object.class);
    }
}
