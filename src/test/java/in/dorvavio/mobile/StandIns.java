/*
 * Keeps one REST server per class and a log of its lines, and lets tests wait on the app. rest
 * starts the server on first call and routes its log into LOG, which lastOtp and logged search.
 * waitFor drives the paused main looper until a condition holds, and await builds on it to catch a
 * service's broadcast answer.
 */
package in.dorvavio.mobile;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorvavio.services.ApiResponse;
import com.dorvavio.services.DorvavioApiService;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.RestServer;

/** The stand-in servers for tests: the REST backend once per JVM, and waiting for the app's work. */
public final class StandIns {

    private static RestServer rest;
    /**
     * The server's threads append to this while tests iterate it, and iterators work on a
     * snapshot, so there is no ConcurrentModificationException. Nothing here clears it, so lines
     * from earlier tests stay.
     */
    private static final List<String> LOG = new CopyOnWriteArrayList<>();

    private StandIns() {
    }

    /** The REST stand-in on port 443 (the port of the app's URLs), started on first use. */
    public static synchronized RestServer rest() throws Exception {
        if (rest == null) {
            rest = RestServer.start(RestServer.DEFAULT_PORT);
            rest.log = line -> {
                LOG.add(line);
                System.out.println("[rest-stand-in] " + line);
            };
        }
        return rest;
    }

    /** The last OTP the stand-in "sent by SMS" to the number, as its log shows it. */
    public static String lastOtp(String mobileNumber) {
        // Matches six digits after the number and a colon, and the last matching line wins: after
        // codes 111111 then 222222 it returns 222222, and null if none was logged.
        Pattern sms = Pattern.compile("SMS to .*" + Pattern.quote(mobileNumber) + ": (\\d{6})");
        String otp = null;
        for (String line : LOG) {
            Matcher m = sms.matcher(line);
            if (m.find()) {
                otp = m.group(1);
            }
        }
        return otp;
    }

    /** Whether the stand-ins' log has a line containing the text. */
    public static boolean logged(String text) {
        for (String line : LOG) {
            if (line.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Runs the main looper (and lets background threads work) until the condition holds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        // About 20 s of real time: each round gives the looper 100 ms of clock, then sleeps 20 ms
        // so background threads can work; fail throws AssertionError, which ends the wait.
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt restores the flag and returns, possibly with the condition still
                // false.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Sends a request to one of the app's services and waits for the service's broadcast answer. */
    public static ApiResponse await(String action, Runnable request) {
        ApiResponse[] answer = new ApiResponse[1];
        // The one-element array lets the anonymous receiver hand its answer back.
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                answer[0] = (ApiResponse) intent.getSerializableExtra(DorvavioApiService.RESULT_EXTRA);
            }
        };
        // Registered before the request runs, so an answer sent during run() is not missed.
        // LocalBroadcastManager delivers through the main looper, which waitFor idles.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(receiver, new IntentFilter(action));
        request.run();
        waitFor(action, () -> answer[0] != null);
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).unregisterReceiver(receiver);
        return answer[0];
    }
}
