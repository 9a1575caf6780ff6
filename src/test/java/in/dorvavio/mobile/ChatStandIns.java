package in.dorvavio.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.dorvavio.Utils.SharedPrefUtils;
import com.dorvavio.model.User;
import com.evrilor.chatsdk.mam.mamMgrService.BaseMamMgrService;
import com.evrilor.chatsdk.xmpp.messageparser.XMPPInfoModel;
import com.evrilor.chatsdk.xmpp.messageparser.XMPPMsgBody;
import com.google.gson.Gson;
import com.pelrovex.soulbook.SoulBookApplication;
import com.pelrovex.soulbook.util.SharedPreferenceUtil;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.StanzaBuilder;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import kotlinx.coroutines.Job;

/**
 * The chat server for tests: stubs/prosody/start.sh on this run's address (stub.server.address), its data under the
 * build dir, stopped when the JVM ends; and users signed up through the REST stand-in as the sign-up screens do.
 */
public final class ChatStandIns {

    private static boolean started;

    private ChatStandIns() {
    }

    /** Starts the REST stand-in and prosody (once per JVM). */
    public static synchronized void start() throws Exception {
        StandIns.rest();
        if (!started) {
            prosody("start");
            Runtime.getRuntime().addShutdownHook(new Thread(() -> prosody("stop")));
            started = true;
        }
    }

    /**
     * Waits until the app's archive sync (MAM), run on login and on opening a thread, has ended. A sync cut off by the
     * server going down restarts the stream itself (BaseMamMgrService), ahead of the connection's own error handling
     * that retries until the server is back; the tests take the server down after the sync, as a user drops out later.
     */
    public static void archiveSyncEnded() {
        StandIns.waitFor("the archive sync ended", () -> {
            Job sync = ReflectionHelpers.getStaticField(BaseMamMgrService.class, "parentJob");
            return sync == null || !sync.isActive();
        });
    }

    /** Runs stubs/prosody/start.sh [stop] with this run's build dir, address and hosts file. */
    public static void prosody(String command) {
        try {
            File build = new File(System.getProperty("stub.tls.dir", "target/stub-tls")).getAbsoluteFile().getParentFile();
            ProcessBuilder pb = command.equals("stop")
                    ? new ProcessBuilder("stubs/prosody/start.sh", "stop", build.getPath())
                    : new ProcessBuilder("stubs/prosody/start.sh", build.getPath());
            pb.environment().put("PROSODY_ADDRESS", System.getProperty("stub.server.address", "127.0.0.1"));
            pb.environment().put("PROSODY_HOSTS_FILE", System.getProperty("jdk.net.hosts.file", "stubs/hosts"));
            Process p = pb.inheritIO().start();
            if (p.waitFor() != 0) throw new IllegalStateException("stubs/prosody/start.sh " + command + " failed");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Signs a new user up by OTP and name, as the registration screens do; answers the server's session. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> signUp(String number, String name) throws Exception {
        post("api/Identity/GenerateOtp/V2", Map.of("CountryCode", "+91", "MobileNumber", number));
        Map<String, Object> verified = post("api/Identity/VerifyOtp/V2",
                Map.of("CountryCode", "+91", "MobileNumber", number, "Otp", StandIns.lastOtp(number)));
        return post("api/Identity/RegisterUser/V2", Map.of("UserRegisterId", verified.get("userRegisterId"), "Name", name));
    }

    /** Stores the session as NameRegistrationFragment does after registering (on a phone, which has an ANDROID_ID). */
    public static void storeSession(Map<String, Object> session) {
        Settings.Secure.putString(SoulBookApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        SoulBookApplication.getInstance().setAuthToken((String) session.get("refreshToken"));
        SharedPreferenceUtil.getInstance().setRefreshToken((String) session.get("refreshToken"));
        SharedPrefUtils.getInstance().setAccessToken((String) session.get("accessToken"));
        SharedPrefUtils.getInstance().setChatAccessToken((String) session.get("chatAccessToken"));
        SharedPrefUtils.getInstance().setFeedAccessToken((String) session.get("feedAccessToken"));
        SharedPreferenceUtil.getInstance().setUserId((String) session.get("userId"));
        SharedPreferenceUtil.getInstance().setUser(new Gson().fromJson(new Gson().toJson(session), User.class));
    }

    /** Signs out as the app's logout does (the chat SDK's data is wiped and its connection closed). */
    public static void signOut() {
        SoulBookApplication.getInstance().logoutAndClear(null, false);
    }

    /** StandIns.waitFor with a longer limit, for the app's reconnection timers. */
    public static void waitFor(String what, int seconds, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        StandIns.waitFor(what, condition);
    }

    /** A plain XMPP client logged in as the user (the other person in a conversation). */
    public static XMPPTCPConnection client(Map<String, Object> session) throws Exception {
        XMPPTCPConnection c = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain("localhost")
                .setHostAddress(InetAddress.getByName("chat.example"))
                .setPort(5222)
                .setSecurityMode(ConnectionConfiguration.SecurityMode.required)
                .build());
        c.connect().login((String) session.get("userId"), (String) session.get("chatAccessToken"));
        return c;
    }

    /** Sends a text as the app writes one (its JSON message body) from a plain client; answers the message id. */
    public static String sendText(XMPPTCPConnection from, String senderName, Map<String, Object> to, String text) throws Exception {
        return sendText(from, senderName, to.get("userId") + "@localhost", Message.Type.chat, text);
    }

    /** The same to any address: a group's is its id at muclight.localhost, with the type groupchat. */
    public static String sendText(XMPPTCPConnection from, String senderName, String to, Message.Type type, String text) throws Exception {
        String id = UUID.randomUUID().toString().replace("-", "");
        XMPPInfoModel info = new XMPPInfoModel();
        info.setMessage(text);
        from.sendStanza(StanzaBuilder.buildMessage(id).ofType(type)
                .to(JidCreate.bareFrom(to))
                .setBody(new Gson().toJson(new XMPPMsgBody(id, senderName, 1, false, "text", info, null, "test")))
                .build());
        return id;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> post(String path, Map<String, Object> body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("https://identityapi.example/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "application/json");
        c.setDoOutput(true);
        try (OutputStream o = c.getOutputStream()) {
            o.write(new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
        }
        if (c.getResponseCode() != HttpURLConnection.HTTP_OK) throw new IllegalStateException(path + " -> " + c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), Map.class);
        }
    }
}
