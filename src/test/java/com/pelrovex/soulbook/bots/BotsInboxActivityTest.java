/*
 * Seeds two bot documents in the Firestore collection chat_bots, opens BotsInboxActivity and
 * checks its rows and what a tap opens. The rows come out sorted by name, the bot added second
 * before the one added first. Tapping a row puts a ThreadDetailFragment in the full-screen
 * container with the thread's id and name in its SCREEN_DATA JSON argument. The tapped thread's id
 * also ends up in SoulBookApplication.botThreadIds.
 */
package com.pelrovex.soulbook.bots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.FirebaseFirestore;
import com.pelrovex.soulbook.SoulBookApplication;
import com.pelrovex.soulbook.chat.ThreadDetailFragment;

import in.dorvavio.mobile.R;
import in.dorvavio.mobile.Session;
import in.dorvavio.mobile.StandIns;

import java.util.Map;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** The bots tab: the bots the backend lists, by name, each opening its chat thread. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BotsInboxActivityTest {

    @BeforeClass
    public static void servers() throws Exception {
        StandIns.rest();
    }

    @Test
    public void botsAreListedByNameAndARowOpensItsThread() throws Exception {
        Session.signIn("9100001311");
        // Each document carries chatThreadId and chatBotName, the fields the rows and the opened
        // thread show.
        FirebaseFirestore.getInstance().collection("chat_bots").add(Map.of("chatThreadId", "bot-weather", "chatBotName", "Weather"));
        FirebaseFirestore.getInstance().collection("chat_bots").add(Map.of("chatThreadId", "bot-cricket", "chatBotName", "Cricket Scores"));
        BotsInboxActivity screen = Robolectric.buildActivity(BotsInboxActivity.class).setup().get();
        // Idling lets the query results reach the adapter.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = screen.findViewById(R.id.rvBots);
        assertEquals(2, list.getAdapter().getItemCount());
        // The item count can be right before the rows are laid out, so the test waits for the
        // second row's holder.
        StandIns.waitFor("the rows", () -> list.findViewHolderForAdapterPosition(1) != null);
        assertEquals("Cricket Scores", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.dialogName)).getText().toString());
        View weather = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Weather", ((TextView) weather.findViewById(R.id.dialogName)).getText().toString());

        weather.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = screen.getSupportFragmentManager().findFragmentById(R.id.full_screen_container);
        assertTrue(shown instanceof ThreadDetailFragment);
        // SCREEN_DATA holds the thread as a JSON string.
        JSONObject thread = new JSONObject(shown.requireArguments().getString("SCREEN_DATA"));
        assertEquals("bot-weather", thread.getString("id"));
        assertEquals("Weather", thread.getString("name"));
        assertTrue(SoulBookApplication.botThreadIds.contains("bot-weather"));
    }
}
