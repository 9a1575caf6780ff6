/*
 * Each test runs one call from two ends: Asha's side is the app itself, driven by taps on the chat
 * and call screens, and Bela's side is a raw socket that the test scripts by hand. call() signs
 * both users up and connects Bela's socket. It then opens Asha's chat, taps a call button and
 * returns the call screen bound to a service instance the test holds. Everything the server relays
 * to Bela collects in shared lists that find() and held() search while StandIns.waitFor polls.
 * Each test signs up its own pair of numbers, and the @After check keeps one call's signalling
 * from overlapping the next.
 */
package com.pritelor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrovex.soulbook.SoulBookApplication;
import com.pelrovex.soulbook.calllog.CallLogActivity;
import com.pelrovex.soulbook.chat.InboxActivity;
import com.evrilor.chatsdk.xmpp.XMPPClient;
import com.pritelor.android.CallsActivity;
import com.pritelor.android.app.services.SignallingClient;
import com.pritelor.android.app.utils.AppRTCAudioManager;
import com.pritelor.android.core.service.VoiceCallManager;
import com.pritelor.android.service.WebRtcCallService;

import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import in.dorvavio.mobile.ChatStandIns;
import in.dorvavio.mobile.R;
import in.dorvavio.mobile.StandIns;
import io.socket.client.IO;
import io.socket.client.Socket;
import stubserver.SignallingServer;

/** A call placed from a chat: signalling through the call server, offer/answer and ICE, connected with its timer, mute and speaker, hold, switch to video, hang-up, and the missed-call message a call unanswered leaves. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WebRtcCallActivityTest {

    /**
     * One signalling server serves every test in the class; the app is pointed at it once, before
     * any call starts.
     */
    private static SignallingServer calls;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void servers() throws Exception {
        ChatStandIns.start();
        calls = SignallingServer.start(0);
        // The app reads its call-server URL from this property, so it must be set before
        // VoiceCallManager builds a socket, and it uses the port the server reports.
        System.setProperty(VoiceCallManager.SOCKET_URL_PROPERTY, "https://callapi.example:" + calls.port());
    }

    /**
     * The socket's listeners add to these lists on the socket's own threads while the test thread
     * reads them, hence copy-on-write lists; JUnit makes a new instance per test, so each test
     * starts with both lists empty.
     */
    private final List<JSONObject> toBela = new CopyOnWriteArrayList<>();
    private final List<JSONObject> belaLeft = new CopyOnWriteArrayList<>();
    /**
     * Set by call() at the start of each test; the tests and helpers read them only after that.
     */
    private String ashaId;
    private String belaId;
    private Map<String, Object> bela;
    private Socket belasPhone;
    private WebRtcCallService service;

    /** A call's signalling closes a second after it ends (SignallingClient.flushAndClose); the next test's call, by other users, starts after that. */
    @After
    public void signallingClosed() {
        StandIns.waitFor("the ended call's signalling closed", () -> !SignallingClient.getInstance().isRunning());
    }

    /**
     * Covers a whole answered call: Bela's side offers and Asha's app answers, so the app's answer
     * and ICE candidate have to appear in what Bela receives before the timer can start.
     */
    @Test
    public void ashaCallsBelaFromTheirChatTheyTalkAndAshaHangsUp() throws Exception {
        // Every test uses its own pair of numbers, so users and pushes from one test never match
        // another's.
        WebRtcCallActivity screen = call("9100000031", "9100000032", R.id.audio_call);
        // The first push may take a while, since it follows sign-up, chat login and the tap, so
        // this wait is given a longer limit.
        ChatStandIns.waitFor("the call pushed to Bela", 60, () -> !calls.pushesTo(belaId).isEmpty());
        // The push carries the room id that every later message from Bela must name.
        Map<String, Object> push = calls.pushesTo(belaId).get(0);
        assertEquals("Asha", ((String) push.get("name")).trim());
        assertEquals("audio", push.get("callType"));
        String roomId = (String) push.get("roomId");
        // Bela's phone answers as the callee does: it joins the room, offers, and sends its candidate.
        belasPhone.emit("join_room", json("roomId", roomId, "my_userId", belaId, "callType", "audio", "my_name", "Bela"));
        belasPhone.emit("message", json("type", "SessionDescription", "roomId", roomId, "userId", belaId, "payload", json("type", "offer",
                "sdp", "v=0\r\ns=-\r\nt=0 0\r\nm=audio 9 UDP/TLS/RTP/SAVPF 111\r\na=mid:audio\r\na=sendrecv\r\na=ssrc:7 msid:bela bela-audio\r\n")));
        // find() also looks inside the payload, so the relayed SessionDescription whose payload
        // type is "answer" is found here.
        StandIns.waitFor("Asha's answer", () -> find(toBela, "answer") != null);
        belasPhone.emit("message", json("type", "IceCandidate", "roomId", roomId, "userId", belaId, "payload",
                json("sdpMid", "audio", "sdpMLineIndex", 0, "sdp", "candidate:1 1 udp 2122260223 127.0.0.1 50000 typ host")));
        StandIns.waitFor("Asha's candidate", () -> find(toBela, "IceCandidate") != null);
        TextView duration = screen.findViewById(R.id.audio_call_duration);
        // Two digits, a colon and two digits, for example "00:04"; any other text, such as
        // "Reconnecting", means the call is not running.
        StandIns.waitFor("the call connected with its timer", () -> duration.getText().toString().matches("\\d\\d:\\d\\d"));

        // Both toggles act on the service bound in call(), so their effect is read from that
        // instance and not from the views.
        screen.findViewById(R.id.audio_mic_toggle).performClick();
        screen.findViewById(R.id.audio_toggle_speaker).performClick();
        assertFalse(service.isMicEnabled());
        assertEquals(AppRTCAudioManager.AudioDevice.SPEAKER_PHONE, service.audioManager.getSelectedAudioDevice());

        // A phone call ringing on Asha's phone holds the call on both sides until it ends; Bela's hold shows Asha it is reconnecting.
        phone(TelephonyManager.EXTRA_STATE_RINGING);
        StandIns.waitFor("Bela told of the hold", () -> held(toBela, "HOLD"));
        assertEquals("Reconnecting", duration.getText().toString());
        phone(TelephonyManager.EXTRA_STATE_IDLE);
        StandIns.waitFor("Bela told of the release", () -> held(toBela, "RELEASE"));
        // Now Bela holds from the far end; while held, the switch-to-video button is disabled.
        belasPhone.emit("message", json("type", "call_hold", "roomId", roomId, "userId", belaId, "status", "HOLD"));
        StandIns.waitFor("Bela's hold shown", () -> duration.getText().toString().equals("Reconnecting"));
        assertFalse(screen.findViewById(R.id.video_call_transfer).isEnabled());
        belasPhone.emit("message", json("type", "call_hold", "roomId", roomId, "userId", belaId, "status", "RELEASE"));
        StandIns.waitFor("the call resumed", () -> duration.getText().toString().matches("\\d\\d:\\d\\d"));

        // Asha asks to switch to video; once Bela accepts, her screen shows the video call.
        screen.findViewById(R.id.video_call_transfer).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIns.waitFor("Bela asked to switch to video", () -> find(toBela, "convert_to_video") != null);
        // The waiting-for-answer panel stays up until Bela replies.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layoutRequestToSwitchToVideo).getVisibility());
        belasPhone.emit("message", json("type", "call_accept_video_convert", "roomId", roomId, "userId", belaId));
        StandIns.waitFor("the video call", () -> screen.findViewById(R.id.layoutRequestToSwitchToVideo).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.active_video_call_container).getVisibility());
        assertTrue(service.getRecipientCallModel().isVideoCall());

        // Hanging up reaches Bela as a "user_removed" event naming the room, which is the event
        // collected in belaLeft.
        screen.findViewById(R.id.audio_call_disconnect).performClick();
        StandIns.waitFor("Bela told of the hang-up", () -> !belaLeft.isEmpty());
        assertEquals(roomId, belaLeft.get(0).optString("roomId"));
        assertTrue(screen.isFinishing());
        // The call log records it as a video call because the call was switched before it ended.
        StandIns.waitFor("the call in Asha's call log", () -> StandIns.logged("video call " + ashaId + " -> " + belaId + ", status 1"));
        // The socket is closed so that no later event reaches this test's lists.
        belasPhone.close();
    }

    /**
     * The rejection comes straight from Bela's socket, so Asha's screen must close on the server's
     * word alone, and the call log screen must then list the attempt.
     */
    @Test
    public void belaRejectsAshasVideoCallAndHerCallsTabShowsItUnanswered() throws Exception {
        WebRtcCallActivity screen = call("9100000033", "9100000034", R.id.video_call);
        ChatStandIns.waitFor("the call pushed to Bela", 60, () -> !calls.pushesTo(belaId).isEmpty());
        assertEquals("video", calls.pushesTo(belaId).get(0).get("callType"));
        // The rejection names the room from the push and lists Asha in intimate_users, with
        // isUserRejected true marking it as Bela's refusal.
        belasPhone.emit("reject_call", json("roomId", calls.pushesTo(belaId).get(0).get("roomId"), "intimate_users", new JSONArray().put(ashaId), "isUserRejected", true));
        StandIns.waitFor("the call ended as rejected", screen::isFinishing);
        // The call log screen is opened afresh after the call ends, so its list is built from what
        // the ended call stored.
        CallLogActivity log = Robolectric.buildActivity(CallLogActivity.class).setup().get();
        RecyclerView list = log.findViewById(R.id.recyclerCallLog);
        StandIns.waitFor("the call in the Calls tab", () -> list.getChildCount() > 0);
        assertEquals("Outgoing video call", ((TextView) list.getChildAt(0).findViewById(R.id.tvCallLogDetail)).getText().toString());
        belasPhone.close();
    }

    /**
     * Bela never answers, so the only trace she gets is a chat message, which is checked here
     * field by field.
     */
    @Test
    public void ashaHangsUpBeforeBelaAnswersAndBelaIsToldOfTheMissedCall() throws Exception {
        WebRtcCallActivity screen = call("9100000035", "9100000036", R.id.audio_call);
        List<String> belasChat = new CopyOnWriteArrayList<>();
        // The listener goes on Bela's chat connection before the push is awaited, so a message
        // sent at hang-up cannot arrive before anyone is listening.
        ChatStandIns.client(bela).addAsyncStanzaListener(s -> belasChat.add(((Message) s).getBody()), MessageTypeFilter.CHAT);
        ChatStandIns.waitFor("the call pushed to Bela", 60, () -> !calls.pushesTo(belaId).isEmpty());
        long pushed = System.currentTimeMillis();
        // The hang-up comes at least 1.5 seconds after the push, so the call has been ringing on
        // Bela's side.
        StandIns.waitFor("a few rings", () -> System.currentTimeMillis() - pushed > 1500);
        screen.findViewById(R.id.audio_call_disconnect).performClick();
        StandIns.waitFor("Bela's missed-call message", () -> !belasChat.isEmpty());
        // The chat body is JSON, and its info.message field is itself a JSON string, so it is
        // parsed a second time to reach the call-log fields.
        JSONObject message = new JSONObject(belasChat.get(0)), log = new JSONObject(message.getJSONObject("info").getString("message"));
        assertEquals("missedCall", message.getString("type"));
        // All four fields are joined into one string, so a failure shows every field at once.
        assertEquals(ashaId + " -> " + belaId + ", audio, status 0", log.getString("fromId") + " -> " + log.getString("toId") + ", " + log.getString("callType") + ", status " + log.getString("callStatus"));
        belasPhone.close();
    }

    /** Signs Asha and Bela up, connects Bela's phone to the call server, and has Asha tap the call button in their chat. */
    private WebRtcCallActivity call(String ashasNumber, String belasNumber, int button) throws Exception {
        Map<String, Object> asha = ChatStandIns.signUp(ashasNumber, "Asha");
        bela = ChatStandIns.signUp(belasNumber, "Bela");
        ashaId = (String) asha.get("userId");
        belaId = (String) bela.get("userId");
        // forceNew gives each test its own connection instead of a shared one, and only the
        // websocket transport is used; Bela's access token goes in the query string.
        belasPhone = IO.socket(VoiceCallManager.getInstance().getSocketIp() + "?token=" + bela.get("accessToken"),
                IO.Options.builder().setForceNew(true).setTransports(new String[]{"websocket"}).build());
        belasPhone.on("message", args -> toBela.add((JSONObject) args[0]));
        belasPhone.on("user_removed", args -> belaLeft.add((JSONObject) args[0]));
        // connect_user is sent on every connect, so Bela is registered again if the socket
        // reconnects; the listeners above are attached before connect() so no early message is
        // lost.
        belasPhone.on(Socket.EVENT_CONNECT, args -> belasPhone.emit("connect_user", json("userId", belaId)));
        belasPhone.connect();

        // Asha's session must be stored before the chat connects, because connectXmpp signs in as
        // whoever the stored session names.
        ChatStandIns.storeSession(asha);
        SoulBookApplication.getInstance().connectXmpp();
        StandIns.waitFor("chat login", () -> XMPPClient.getInstance().connection != null && XMPPClient.getInstance().connection.isAuthenticated());
        // The inbox opens straight on the thread-detail screen for Bela, which is where the call
        // buttons are.
        InboxActivity chat = Robolectric.buildActivity(InboxActivity.class, new Intent(app, InboxActivity.class).putExtra("SCREEN_NAME", "THREAD_DETAIL")
                .putExtra("SCREEN_DATA", json("id", belaId, "type", "chat", "name", "Bela").toString())).setup().get();
        // With every call permission granted up front, the tap goes straight to the call and no
        // permission prompt appears.
        shadowOf(app).grantPermissions(CallsActivity.MANDATORY_VIDEO_CALL_12_PERMISSIONS);
        // A front-facing camera is registered under id "1", so code that looks for a front camera
        // finds one.
        CameraCharacteristics front = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(front).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT);
        shadowOf(app.getSystemService(CameraManager.class)).addCamera("1", front);
        chat.findViewById(button).performClick();
        // The tap starts the call screen; Robolectric records the intent instead of launching it,
        // so the screen is built below from that same intent.
        StandIns.waitFor("the call screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent callScreen = shadowOf(app).getNextStartedActivity();
        assertEquals(WebRtcCallActivity.class.getName(), callScreen.getComponent().getClassName());
        // The service is created here and registered for bindService, so the call screen binds to
        // this instance and the test can read its mic, audio-device and call-model state.
        service = Robolectric.buildService(WebRtcCallService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, WebRtcCallService.class), service.onBind(new Intent()));
        shadowOf(app.getSystemService(KeyguardManager.class)).setKeyguardLocked(true); // the phone is locked, as the call screen asks to dismiss it
        // Built only after the binding and the locked keyguard are in place, because setup() runs
        // the screen's onCreate and onResume.
        return Robolectric.buildActivity(WebRtcCallActivity.class, callScreen).setup().get();
    }

    private void phone(String state) {
        // Only EXTRA_STATE is set, which is the extra the call screen's phone-state listener is
        // sent here.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state));
    }

    private static boolean held(List<JSONObject> messages, String status) {
        // Matches only call_hold messages with the given status, so a HOLD never counts as a
        // RELEASE.
        return messages.stream().anyMatch(m -> "call_hold".equals(m.optString("type")) && status.equals(m.optString("status")));
    }

    private static JSONObject find(List<JSONObject> messages, String type) {
        for (JSONObject m : messages) {
            // A message matches when its own type matches or its payload's does, for example
            // {"type":"SessionDescription","payload":{"type":"answer"}} matches "answer"; when
            // there is no payload object, the second test compares with null and fails.
            if (type.equals(m.optString("type")) || type.equals(m.optJSONObject("payload") == null ? null : m.optJSONObject("payload").optString("type"))) return m;
        }
        return null;
    }

    private static JSONObject json(Object... pairs) {
        try {
            JSONObject o = new JSONObject();
            // Arguments alternate key and value, so an odd count throws
            // ArrayIndexOutOfBoundsException at the last key; a non-String key throws
            // ClassCastException.
            for (int i = 0; i < pairs.length; i += 2) o.put((String) pairs[i], pairs[i + 1]);
            return o;
        } catch (org.json.JSONException e) {
            // Wrapped as unchecked so that callers, lambdas included, need no throws clause.
            throw new IllegalArgumentException(e);
        }
    }
}
