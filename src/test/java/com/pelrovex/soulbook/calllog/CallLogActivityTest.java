/*
 * Checks the Calls tab's call log screen under Robolectric. Calls are recorded through
 * ContactEntityUpdator as the call service records them, and the screen must list them newest
 * first with the name, a direction-and-type line and the duration. A second test reopens the list
 * from the bottom navigation and checks that only the freshly shown list picks up a call recorded
 * afterwards.
 */
package com.pelrovex.soulbook.calllog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritelor.android.app.utils.ContactEntityUpdator;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import in.dorvavio.mobile.R;
import in.dorvavio.mobile.Session;
import in.dorvavio.mobile.StandIns;

/** The Calls tab: the calls the call screens recorded, newest first, with direction, type and duration. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CallLogActivityTest {

    @BeforeClass
    public static void servers() throws Exception {
        StandIns.rest();
    }

    @Test
    public void theCallsTabListsPlacedAndMissedCalls() throws Exception {
        // nanoTime modulo 10^8, plus 10^8 and taken modulo 10^8 again, stays between 0 and 99 999
        // 999 even if nanoTime is negative; appended to 96 it gives each run its own signed-in
        // number.
        String me = Session.signIn("96" + (System.nanoTime() % 100_000_000 + 100_000_000) % 100_000_000, "Asha");
        long now = System.currentTimeMillis();
        // What the call service records as a call ends: a video call Asha placed and Ravi answered, then Kiran's voice call she missed.
        ContactEntityUpdator.getInstance().getCallLogEntity("room-1", true, me, "Asha", "", "ravi", "Ravi", "", "video",
                true, false, now - 60_000, "00:42", true, log -> { });
        ContactEntityUpdator.getInstance().getCallLogEntity("room-2", false, me, "Asha", "", "kiran", "Kiran", "", "audio",
                false, true, now, "00:00", false, log -> { });
        // Only the answered video call's server log line is awaited before the screen is opened.
        StandIns.waitFor("the call server's log", () -> StandIns.logged("call log of " + me + ": video call " + me + " -> ravi, status 1, duration 00:42"));

        CallLogActivity calls = Robolectric.buildActivity(CallLogActivity.class).setup().get();
        RecyclerView list = calls.findViewById(R.id.recyclerCallLog);
        // Two child rows mean both calls have been bound.
        StandIns.waitFor("both calls", () -> list.getAdapter() != null && list.getChildCount() == 2);
        // The missed call, recorded at now, sits above the call placed a minute earlier.
        assertEquals("Kiran|Missed voice call|00:00", row(list.getChildAt(0)));
        assertEquals("Ravi|Outgoing video call|00:42", row(list.getChildAt(1)));
    }

    @Test
    public void aCallLogShownAfreshFromTheCallsTabIsTheOnlyOneToHearANewCall() throws Exception {
        String me = Session.signIn("96" + (System.nanoTime() % 100_000_000 + 100_000_000) % 100_000_000, "Asha");
        CallLogActivity calls = Robolectric.buildActivity(CallLogActivity.class).setup().get();
        RecyclerView first = calls.findViewById(R.id.recyclerCallLog);
        StandIns.waitFor("the calls", () -> first.getAdapter() != null);
        // The row count before the tab is reopened.
        int before = first.getAdapter().getItemCount();

        // Tapping the Calls tab puts a new RecyclerView in place; the wait ends once the view
        // found differs from the first one.
        calls.findViewById(R.id.navigation_call).performClick();
        StandIns.waitFor("the calls shown afresh", () -> calls.findViewById(R.id.recyclerCallLog) != first);
        RecyclerView shown = calls.findViewById(R.id.recyclerCallLog);
        ContactEntityUpdator.getInstance().getCallLogEntity("room-3", false, me, "Asha", "", "kiran", "Kiran", "", "audio",
                false, true, System.currentTimeMillis(), "00:00", false, log -> { });
        // The new list must grow by exactly one.
        StandIns.waitFor("the new call shown", () -> shown.getAdapter() != null && shown.getAdapter().getItemCount() == before + 1);
        long shownAt = System.currentTimeMillis();
        // After a further second, the old list's count must still be unchanged.
        StandIns.waitFor("a moment more", () -> System.currentTimeMillis() > shownAt + 1_000);
        assertEquals(before, first.getAdapter().getItemCount());
    }

    /**
     * Joins the name, detail and duration texts with "|" so a whole row can be compared in one
     * assertion.
     */
    private static String row(View item) {
        return ((TextView) item.findViewById(R.id.tvCallLogName)).getText() + "|" + ((TextView) item.findViewById(R.id.tvCallLogDetail)).getText()
                + "|" + ((TextView) item.findViewById(R.id.tvCallLogDuration)).getText();
    }
}
