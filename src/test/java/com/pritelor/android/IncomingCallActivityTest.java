package com.pritelor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.job.JobParameters;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.Network;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PersistableBundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrilor.chatsdk.xmpp.XMPPClient;
import com.evrilor.chatsdk.xmpp.messageparser.XMPPInfoModel;
import com.evrilor.chatsdk.xmpp.messageparser.XMPPMsgBody;
import com.google.gson.Gson;
import com.pelrovex.soulbook.SoulBookApplication;
import com.pelrovex.soulbook.calllog.CallLogActivity;
import com.pelrovex.soulbook.chat.InboxActivity;
import com.pritelor.android.app.services.BackgroundJobService;
import com.pritelor.android.app.services.IncomingCallService;
import com.pritelor.android.core.service.CurrentCallService;
import com.pritelor.android.core.service.VoiceCallManager;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.StanzaBuilder;
import org.json.JSONObject;
import org.jxmpp.jid.impl.JidCreate;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import in.dorvavio.mobile.ChatStandIns;
import in.dorvavio.mobile.R;
import in.dorvavio.mobile.StandIns;
import io.socket.client.IO;
import io.socket.client.Socket;
import stubserver.SignallingServer;

/** A call received: the call server's push starts the ringing screen, the user's answer reaches the caller, and a call the caller gives up on shows in the chat as missed. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class IncomingCallActivityTest {

    /**
     * Started once for the class; its port() is read back to build the call server URL.
     */
    private static SignallingServer calls;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void servers() throws Exception {
        ChatStandIns.start();
        calls = SignallingServer.start(0);
        System.setProperty(VoiceCallManager.SOCKET_URL_PROPERTY, "https://callapi.example:" + calls.port());
    }

    /**
     * Socket.io callbacks append from their own threads while find iterates, so a copy-on-write
     * list is used.
     */
    private final List<JSONObject> toBela = new CopyOnWriteArrayList<>();
    private String ashaId;
    private String belaId;
    private Map<String, Object> bela;
    /**
     * The caller's id, an underscore, then the callee's id, as ring builds it.
     */
    private String roomId;
    /**
     * A new socket for each call, so one test's events never reach another's list.
     */
    private Socket belasPhone;

    @Test
    public void belasCallRingsOnAshasPhoneAndHerRejectionReachesBela() throws Exception {
        IncomingCallActivity screen = ring("9100000041", "9100000042");
        assertEquals("Bela", ((TextView) screen.findViewById(R.id.caller_name)).getText().toString());
        screen.findViewById(R.id.ibReject).performClick();
        // The server sends call_rejected to the caller's socket, which find recognises even though
        // the event has no "type" field.
        StandIns.waitFor("Bela told of the rejection", () -> find("call_rejected") != null);
        assertEquals(roomId, find("call_rejected").getString("roomId"));
    }

    @Test
    public void ashaAnswersBelasCallAndBothAreConnected() throws Exception {
        IncomingCallActivity ringing = ring("9100000043", "9100000044");
        // Answering binds to CurrentCallService, which the ringing screen started. The service is
        // built by hand and its binder registered, so the bind receives this instance.
        CurrentCallService service = Robolectric.buildService(CurrentCallService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CurrentCallService.class), service.onBind(new Intent()));
        ringing.findViewById(R.id.ibAnswer).performClick();
        // Answering starts CallsActivity for a result, so its intent is read from the ringing
        // screen's shadow, not the application's.
        CallsActivity screen = Robolectric.buildActivity(CallsActivity.class, shadowOf(ringing).getNextStartedActivityForResult().intent).setup().get();
        // Asha's phone offers as the callee does; Bela's phone answers and sends its candidate.
        StandIns.waitFor("Asha's offer", () -> find("offer") != null);
        // A minimal SDP answer with one audio m-line, payload 111, mid "audio", sendrecv and a
        // single ssrc. Its mid matches the candidate's sdpMid, and index 0 refers to that only
        // m-line.
        belasPhone.emit("message", json("type", "SessionDescription", "roomId", roomId, "userId", belaId, "payload", json("type", "answer",
                "sdp", "v=0\r\ns=-\r\nt=0 0\r\nm=audio 9 UDP/TLS/RTP/SAVPF 111\r\na=mid:audio\r\na=sendrecv\r\na=ssrc:7 msid:bela bela-audio\r\n")));
        belasPhone.emit("message", json("type", "IceCandidate", "roomId", roomId, "userId", belaId, "payload",
                json("sdpMid", "audio", "sdpMLineIndex", 0, "sdp", "candidate:1 1 udp 2122260223 127.0.0.1 50000 typ host")));
        TextView duration = screen.findViewById(R.id.tvDuration);
        // The timer shows two-digit minutes and seconds only once the call connects.
        StandIns.waitFor("the call connected with its timer", () -> duration.getText().toString().matches("\\d\\d:\\d\\d"));
        // The caller leaves the room, which ends the call on the callee's side.
        belasPhone.emit("remove_user", json("roomId", roomId, "userId", belaId));
        StandIns.waitFor("the call ended", screen::isFinishing);

        // The call service records the call as it ends: Asha's Calls tab lists it as incoming.
        RecyclerView log = Robolectric.buildActivity(CallLogActivity.class).setup().get().findViewById(R.id.recyclerCallLog);
        // The adapter stays null until the log loads, and exactly one row is expected.
        StandIns.waitFor("the call in Asha's log", () -> log.getAdapter() != null && log.getChildCount() == 1);
        // The name and detail are joined with "|", so one assertion checks both.
        assertEquals("Bela|Incoming voice call", ((TextView) log.getChildAt(0).findViewById(R.id.tvCallLogName)).getText() + "|"
                + ((TextView) log.getChildAt(0).findViewById(R.id.tvCallLogDetail)).getText());
    }

    @Test
    public void belasCallIsAnsweredOnAPhoneWithoutACamera() throws Exception {
        IncomingCallActivity ringing = ring("9100000147", "9100000148");
        // Drops the front camera ring added, leaving none, before the call is answered.
        shadowOf(app.getSystemService(CameraManager.class)).removeCamera("1");
        CurrentCallService service = Robolectric.buildService(CurrentCallService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CurrentCallService.class), service.onBind(new Intent()));
        ringing.findViewById(R.id.ibAnswer).performClick();
        CallsActivity screen = Robolectric.buildActivity(CallsActivity.class, shadowOf(ringing).getNextStartedActivityForResult().intent).setup().get();
        StandIns.waitFor("Asha's offer", () -> find("offer") != null);
        // The offer was still sent without a camera, and the call ends cleanly when the caller
        // leaves.
        belasPhone.emit("remove_user", json("roomId", roomId, "userId", belaId));
        StandIns.waitFor("the call ended", screen::isFinishing);
    }

    @Test
    public void belaGivesUpBeforeAshaAnswersAndHerChatShowsTheMissedCall() throws Exception {
        IncomingCallActivity ringing = ring("9100000045", "9100000046");
        // Sent from the caller's own socket with isUserRejected false. The ringing screen
        // finishing is the check that this reached the callee.
        belasPhone.emit("reject_call", json("roomId", roomId, "intimate_users", new org.json.JSONArray().put(ashaId), "isUserRejected", false));
        StandIns.waitFor("the ringing stopped", ringing::isFinishing);
        // Bela's app then sends Asha the missed-call message carrying its call log entry.
        XMPPInfoModel info = new XMPPInfoModel();
        // The call's details travel as a JSON string inside the info's message.
        info.setMessage(json("id", roomId, "callStatus", "0", "callType", "audio", "fromId", belaId, "toId", ashaId).toString());
        // The stanza id is the room id, sent to the callee's bare JID on the localhost domain.
        ChatStandIns.client(bela).sendStanza(StanzaBuilder.buildMessage(roomId).ofType(Message.Type.chat).to(JidCreate.bareFrom(ashaId + "@localhost"))
                .setBody(new Gson().toJson(new XMPPMsgBody(roomId, "Bela", 1, false, "missedCall", info, null, "test"))).build());
        // The app logs in to chat only after the message was sent, so the message must still reach
        // the chat once it logs in.
        SoulBookApplication.getInstance().connectXmpp();
        StandIns.waitFor("chat login", () -> XMPPClient.getInstance().connection != null && XMPPClient.getInstance().connection.isAuthenticated());
        // The extras open InboxActivity straight on the thread with the caller.
        InboxActivity chat = Robolectric.buildActivity(InboxActivity.class, new Intent(app, InboxActivity.class).putExtra("SCREEN_NAME", "THREAD_DETAIL")
                .putExtra("SCREEN_DATA", json("id", belaId, "type", "chat", "name", "Bela").toString())).setup().get();
        RecyclerView list = chat.findViewById(R.id.messagesList);
        // The first row is looked up for a missed-call view, which exists only once the message
        // has been bound as a missed call.
        StandIns.waitFor("the missed call in the chat", () -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.missedCallText) != null);
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.missedCallText)).getText().toString().startsWith("Missed voice call "));
        // Back on her inbox, Bela's conversation reads the same.
        chat.onBackPressed();
        // dialogsList is looked up on each poll, because it may not exist until the inbox list is
        // back on screen.
        StandIns.waitFor("Bela's conversation in the inbox", () -> chat.findViewById(R.id.dialogsList) != null
                && ((RecyclerView) chat.findViewById(R.id.dialogsList)).getChildCount() == 1);
        assertEquals("Missed voice call", ((TextView) ((RecyclerView) chat.findViewById(R.id.dialogsList)).getChildAt(0)
                .findViewById(R.id.inboxLastMessage)).getText().toString());
    }

    /** Bela calls Asha (signed in on this phone); the call server's push runs the app's job up to the ringing screen. */
    private IncomingCallActivity ring(String ashasNumber, String belasNumber) throws Exception {
        Map<String, Object> asha = ChatStandIns.signUp(ashasNumber, "Asha");
        bela = ChatStandIns.signUp(belasNumber, "Bela");
        ashaId = (String) asha.get("userId");
        belaId = (String) bela.get("userId");
        roomId = belaId + "_" + ashaId;
        ChatStandIns.storeSession(asha);
        // Granted up front, so the ringing and call screens never stop to ask for them.
        shadowOf(app).grantPermissions(CallsActivity.MANDATORY_VIDEO_CALL_12_PERMISSIONS);
        // A front-facing camera with id "1" is added on every ring; the camera-less test removes
        // it again.
        CameraCharacteristics front = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(front).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT);
        shadowOf(app.getSystemService(CameraManager.class)).addCamera("1", front);
        // forceNew gives each test its own connection, using the websocket transport only. The
        // caller's token goes in the query string.
        belasPhone = IO.socket(VoiceCallManager.getInstance().getSocketIp() + "?token=" + bela.get("accessToken"),
                IO.Options.builder().setForceNew(true).setTransports(new String[]{"websocket"}).build());
        // Both listeners are registered before connect, so no event sent right after joining is
        // missed.
        belasPhone.on("call_rejected", args -> toBela.add(((JSONObject) args[0])));
        belasPhone.on("message", args -> toBela.add(((JSONObject) args[0])));
        // Once connected, the socket identifies the caller with connect_user before join_room,
        // which invites the callee to the room.
        belasPhone.on(Socket.EVENT_CONNECT, args -> {
            belasPhone.emit("connect_user", json("userId", belaId));
            belasPhone.emit("join_room", json("roomId", roomId, "my_userId", belaId, "callType", "audio", "my_name", "Bela",
                    "invite_users", new org.json.JSONArray().put(ashaId)));
        });
        belasPhone.connect();
        // The server records a push for the callee once the invitation is processed, so ring waits
        // for it before going on.
        StandIns.waitFor("the call pushed to Asha", () -> !calls.pushesTo(ashaId).isEmpty());

        // The push reaches Asha's phone as a data message, which schedules the app's job with it.
        PersistableBundle extras = new PersistableBundle();
        // The first recorded push becomes the job's "message" extra, alongside the callee's id,
        // name and an empty picture.
        extras.putString("message", new JSONObject(calls.pushesTo(ashaId).get(0)).toString());
        extras.putString("userId", ashaId);
        extras.putString("userName", "Asha");
        extras.putString("userPicture", "");
        // JobParameters has no public constructor, so this calls it by reflection. The argument
        // types must match the constructor of the SDK Robolectric runs; the job id is 1 and the
        // extras are the fourth argument.
        Robolectric.buildService(BackgroundJobService.class).create().get().onStartJob(ReflectionHelpers.callConstructor(JobParameters.class,
                from(IBinder.class, null), from(String.class, null), from(int.class, 1), from(PersistableBundle.class, extras),
                from(Bundle.class, null), from(ClipData.class, null), from(int.class, 0), from(boolean.class, false), from(boolean.class, false),
                from(boolean.class, false), from(Uri[].class, null), from(String[].class, null), from(Network.class, null)));
        // The job is expected to start IncomingCallService, which is built and started by hand
        // because Robolectric only records the start.
        Intent ringing = shadowOf(app).getNextStartedService();
        assertEquals(IncomingCallService.class.getName(), ringing.getComponent().getClassName());
        Robolectric.buildService(IncomingCallService.class, ringing).create().startCommand(0, 1);
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(IncomingCallActivity.class.getName(), screen.getComponent().getClassName());
        shadowOf(app.getSystemService(KeyguardManager.class)).setKeyguardLocked(true); // a locked phone, as the screen asks to dismiss it
        return Robolectric.buildActivity(IncomingCallActivity.class, screen).setup().get();
    }

    /**
     * Returns the first collected event of the given type, or null. An event with no "type" field
     * counts as "call_rejected". Events carrying a payload are also matched on the payload's type,
     * so "offer" finds a "message" event whose payload type is offer.
     */
    private JSONObject find(String type) {
        for (JSONObject m : toBela) {
            if (type.equals(m.optString("type", "call_rejected")) || m.optJSONObject("payload") != null && type.equals(m.optJSONObject("payload").optString("type"))) return m;
        }
        return null;
    }

    /**
     * Takes alternating keys and values, with each key cast to String. An odd number of arguments
     * throws ArrayIndexOutOfBoundsException. JSONException is rethrown unchecked, so the helper
     * can be used inside lambdas.
     */
    private static JSONObject json(Object... pairs) {
        try {
            JSONObject o = new JSONObject();
            for (int i = 0; i < pairs.length; i += 2) o.put((String) pairs[i], pairs[i + 1]);
            return o;
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
