/*
 * Exercises the channel screens with three freshly signed-in users, the last of whom is the
 * current user whose follows are checked. Rows are found by their displayed name after idling the
 * looper, and follow state is verified from two sides: the button text on screen and the server's
 * following list fetched over HTTP with that user's token. The first test covers exploring,
 * following, unfollowing through a bottom sheet, search, opening an account and searching offline;
 * the second covers the pick-on-entry list, where choices are sent only when continue is pressed.
 */
package com.pelrovex.soulbook.selrario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvavio.model.User;
import com.google.gson.JsonParser;
import com.pelrovex.soulbook.util.SharedPreferenceUtil;
import com.selrario.app.R;
import com.selrario.app.database.ClipsDataBaseManager;
import com.selrario.app.fragments.ChannelSubscriptionBottomSheetFragment;

import in.dorvavio.mobile.Session;
import in.dorvavio.mobile.StandIns;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

/** Channels: all accounts explored, searched, followed and unfollowed; picked on entering clips. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ExploreChannelActivityTest {

    @BeforeClass
    public static void servers() throws Exception {
        // Runs once before any test in the class.
        StandIns.rest();
    }

    @Test
    public void accountsAreExploredFollowedUnfollowedAndSearched() throws Exception {
        String kiran = Session.signIn("9100001411", "Kiran");
        String ravi = Session.signIn("9100001412", "Ravi");
        // The last sign-in sets the current user, so Maya's stored user is read right after it;
        // the two earlier users are the accounts to follow.
        Session.signIn("9100001413", "Maya");
        User maya = SharedPreferenceUtil.getInstance().getUser();
        ExploreChannelActivity explore = Robolectric.buildActivity(ExploreChannelActivity.class).setup().get();
        RecyclerView accounts = explore.findViewById(R.id.rvChannels);
        // Two rows are expected, the other two users, with the current user left out.
        StandIns.waitFor("the accounts", () -> accounts.getVisibility() == View.VISIBLE && accounts.getChildCount() == 2);
        assertEquals(explore.getString(R.string.explore_nav), ((TextView) explore.findViewById(R.id.tvScreenTitle)).getText().toString());

        row(accounts, "Kiran").findViewById(R.id.btnSubscribe).performClick();
        row(accounts, "Ravi").findViewById(R.id.btnSubscribe).performClick();
        // Waits on the server's list rather than the buttons, since the follow requests complete
        // later.
        StandIns.waitFor("both followed", () -> following(maya).contains(kiran) && following(maya).contains(ravi));
        // Both follows must also be written to the local Realm store.
        StandIns.waitFor("the follows stored", () -> ClipsDataBaseManager.getInstance().getRealm().where(com.selrario.app.database.model.FollowersData.class).count() == 2);
        assertEquals(explore.getString(R.string.following_account), ((TextView) row(accounts, "Kiran").findViewById(R.id.btnSubscribe)).getText().toString());

        // Tapping an account already followed does not unfollow at once; it opens a bottom sheet
        // whose Unfollow button does.
        row(accounts, "Kiran").findViewById(R.id.btnSubscribe).performClick();
        shadowOf(explore.getMainLooper()).idle();
        ChannelSubscriptionBottomSheetFragment sheet = (ChannelSubscriptionBottomSheetFragment) explore.getSupportFragmentManager().findFragmentByTag("channel_subscription_bottom_sheet");
        sheet.getDialog().findViewById(R.id.btnUnfollow).performClick();
        StandIns.waitFor("the unfollow", () -> !following(maya).contains(kiran));
        row(accounts, "Ravi").findViewById(R.id.btnSubscribe).performClick();
        // A tap on Ravi, still followed, is expected to show the unfollow_alert toast.
        assertEquals(explore.getString(R.string.unfollow_alert), ShadowToast.getTextOfLatestToast());

        ((SearchView) explore.findViewById(R.id.etSearch)).setQuery("rav", true);
        // Searching "rav" yields two children, the header row and Ravi's row, with the header
        // first.
        StandIns.waitFor("the search", () -> accounts.getVisibility() == View.VISIBLE && accounts.getChildCount() == 2);
        assertEquals(explore.getString(R.string.other_accounts), ((TextView) accounts.getChildAt(0).findViewById(R.id.lblOtherHeader)).getText().toString());
        row(accounts, "Ravi").performClick();
        // Opening a row starts ChannelClipsFeedActivity with SCREEN_DATA carrying Ravi's user id.
        Intent channel = shadowOf(explore).getNextStartedActivity();
        assertEquals(ChannelClipsFeedActivity.class.getName(), channel.getComponent().getClassName());
        assertTrue(channel.getStringExtra("SCREEN_DATA").contains(ravi));

        ((SearchView) explore.findViewById(R.id.etSearch)).setQuery("nobody", true);
        StandIns.waitFor("no account found", () -> explore.findViewById(R.id.tvError).getVisibility() == View.VISIBLE);
        // With no active network the next search shows the connect toast at once, so it is checked
        // without waiting.
        shadowOf(explore.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ((SearchView) explore.findViewById(R.id.etSearch)).setQuery("kir", true);
        assertEquals(explore.getString(R.string.please_connect_to_internet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void accountsPickedOnEnteringClipsAreFollowedTogether() throws Exception {
        String asha = Session.signIn("9100001414", "Asha");
        String vikram = Session.signIn("9100001415", "Vikram");
        Session.signIn("9100001416", "Maya");
        User maya = SharedPreferenceUtil.getInstance().getUser();
        FragmentActivity pick = Robolectric.buildActivity(ChannelsListActivity.class).setup().get();
        RecyclerView accounts = pick.findViewById(R.id.rvChannels);
        // At least two rows, since accounts created by other tests may be listed as well.
        StandIns.waitFor("the accounts", () -> accounts.getVisibility() == View.VISIBLE && accounts.getChildCount() >= 2);
        TextView next = pick.findViewById(R.id.tvContinue);
        // Continue is not clickable until at least one account is picked.
        assertFalse(next.isClickable());
        row(accounts, "Asha").findViewById(R.id.btnSubscribe).performClick();
        row(accounts, "Vikram").findViewById(R.id.btnSubscribe).performClick();
        // A second tap on Vikram unpicks him, leaving only Asha picked.
        row(accounts, "Vikram").findViewById(R.id.btnSubscribe).performClick();
        assertTrue(next.isClickable());
        // Picking alone sends nothing: the server still returns an empty JSON array.
        assertEquals("[]", following(maya));
        next.performClick();
        assertEquals(GlobalClipsFeedActivity.class.getName(), shadowOf(pick).getNextStartedActivity().getComponent().getClassName());
        // Continue opens the global feed and follows only the accounts still picked.
        StandIns.waitFor("the picked followed", () -> following(maya).contains(asha));
        assertFalse(following(maya).contains(vikram));
    }

    private static View row(RecyclerView list, String name) {
        // Idles first so pending adapter updates are applied; only attached rows are searched, and
        // an absent name fails the test.
        shadowOf(list.getContext().getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shown = list.getChildAt(i).findViewById(R.id.tvName);
            if (shown != null && name.contentEquals(shown.getText())) return list.getChildAt(i);
        }
        throw new AssertionError("No row " + name);
    }

    private static String following(User user) {
        // POSTs an empty JSON object with the user's access token and returns the response
        // re-serialised as compact JSON, so callers can compare with "[]" or test contains on an
        // id; checked exceptions are wrapped so it can be used inside wait lambdas.
        try {
            return JsonParser.parseString(HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("https://social.example/api/Clips/following"))
                    .header("Authorization", "Bearer " + user.getAccessToken()).header("Content-Type", "application/json")
                    .POST(HttpRequest.BodyPublishers.ofString("{}")).build(), HttpResponse.BodyHandlers.ofString()).body()).toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
