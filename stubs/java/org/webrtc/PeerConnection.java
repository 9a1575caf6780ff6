/*
 * Stand-in for WebRTC's org.webrtc.PeerConnection (org.webrtc:google-webrtc), whose native media
 * engine can't load on the JVM. It negotiates as the real one does from the app's side, with no
 * media: offers and answers are SDP text naming the local streams' tracks (Plan B, one "a=ssrc ...
 * msid:" line a track), a remote description's streams are reported through onAddStream, a local
 * description is followed by host candidates on 127.0.0.1, and once both descriptions are set and a
 * remote candidate has arrived the ICE state goes CHECKING then CONNECTED. Like the real one, it
 * works on its own signalling thread, in call order, and calls its observers there.
 */
package org.webrtc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

public class PeerConnection {

    public enum IceGatheringState { NEW, GATHERING, COMPLETE }

    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    public enum TcpCandidatePolicy { ENABLED, DISABLED }

    public enum BundlePolicy { BALANCED, MAXBUNDLE, MAXCOMPAT }

    public enum RtcpMuxPolicy { NEGOTIATE, REQUIRE }

    public enum ContinualGatheringPolicy { GATHER_ONCE, GATHER_CONTINUALLY }

    public enum KeyType { RSA, ECDSA }

    /**
     * The library's observer has more callbacks, among them onSignalingChange, onRemoveStream,
     * onDataChannel and onRenegotiationNeeded; this one has four, so no stream is ever reported
     * removed.
     */
    public interface Observer {
        void onIceConnectionChange(IceConnectionState newState);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onAddStream(MediaStream stream);
    }

    public static class IceServer {
        public final List<String> urls;
        public final String username;
        public final String password;

        private IceServer(List<String> urls, String username, String password) {
            this.urls = urls;
            this.username = username;
            this.password = password;
        }

        public static Builder builder(String uri) {
            return new Builder(Collections.singletonList(uri));
        }

        public static class Builder {
            private final List<String> urls;
            private String username = "";
            private String password = "";

            private Builder(List<String> urls) {
                if (urls == null || urls.isEmpty()) {
                    throw new IllegalArgumentException("urls == null || urls.isEmpty(): " + urls);
                }
                this.urls = urls;
            }

            public Builder setUsername(String username) {
                this.username = username;
                return this;
            }

            public Builder setPassword(String password) {
                this.password = password;
                return this;
            }

            public IceServer createIceServer() {
                return new IceServer(urls, username, password);
            }
        }
    }

    public static class RTCConfiguration {
        public List<IceServer> iceServers;
        public TcpCandidatePolicy tcpCandidatePolicy = TcpCandidatePolicy.ENABLED;
        public BundlePolicy bundlePolicy = BundlePolicy.BALANCED;
        public RtcpMuxPolicy rtcpMuxPolicy = RtcpMuxPolicy.REQUIRE;
        public ContinualGatheringPolicy continualGatheringPolicy = ContinualGatheringPolicy.GATHER_ONCE;
        public KeyType keyType = KeyType.ECDSA;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    private static final Random RANDOM = new Random();

    private final RTCConfiguration config;
    private final Observer observer;
    private final ExecutorService signalingThread = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "signaling_thread");
        thread.setDaemon(true);
        return thread;
    });
    private final List<MediaStream> localStreams = new ArrayList<>();
    private final Map<String, MediaStream> remoteStreams = new LinkedHashMap<>();
    private final String iceUfrag = randomString(4);
    private final String icePwd = randomString(24);
    private final long sessionId = Math.abs(RANDOM.nextLong());
    private int sessionVersion = 2;
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private int remoteCandidates;
    private boolean gathered;
    private IceConnectionState iceConnectionState = IceConnectionState.NEW;
    private volatile boolean closed;

    PeerConnection(RTCConfiguration config, Observer observer) {
        this.config = config;
        this.observer = observer;
    }

    public boolean addStream(MediaStream stream) {
        synchronized (localStreams) {
            return !localStreams.contains(stream) && localStreams.add(stream);
        }
    }

    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        post(() -> {
            List<String> kinds = new ArrayList<>();
            if (hasLocalTrack(MediaStreamTrack.AUDIO_TRACK_KIND) || "true".equals(constraints.mandatoryValue("OfferToReceiveAudio"))) {
                kinds.add(MediaStreamTrack.AUDIO_TRACK_KIND);
            }
            if (hasLocalTrack(MediaStreamTrack.VIDEO_TRACK_KIND) || "true".equals(constraints.mandatoryValue("OfferToReceiveVideo"))) {
                kinds.add(MediaStreamTrack.VIDEO_TRACK_KIND);
            }
            sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, buildSdp(kinds, null)));
        });
    }

    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        post(() -> {
            if (remoteDescription == null || remoteDescription.type != SessionDescription.Type.OFFER) {
                sdpObserver.onCreateFailure("PeerConnection cannot create an answer in a state other than have-remote-offer or have-local-pranswer.");
                return;
            }
            List<String> kinds = mediaKinds(remoteDescription.description);
            sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, buildSdp(kinds, remoteDescription.description)));
        });
    }

    /**
     * Always succeeds, whatever the type or text of the description, where the library reports a
     * malformed or out-of-order description through onSetFailure.
     */
    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        post(() -> {
            localDescription = sdp;
            sdpObserver.onSetSuccess();
            gatherCandidates(mediaKinds(sdp.description));
            checkConnectivity();
        });
    }

    /**
     * Also always succeeds, and streams stay in remoteStreams once added, even when a later
     * description no longer names them.
     */
    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        post(() -> {
            remoteDescription = sdp;
            for (MediaStream stream : remoteStreams(sdp.description)) {
                if (!remoteStreams.containsKey(stream.getId())) {
                    remoteStreams.put(stream.getId(), stream);
                    observer.onAddStream(stream);
                }
            }
            sdpObserver.onSetSuccess();
            checkConnectivity();
        });
    }

    /**
     * Returns true as soon as the candidate is queued, even if it is then dropped for want of a
     * remote description; the library's call reports whether the candidate was actually added.
     */
    public boolean addIceCandidate(IceCandidate candidate) {
        return post(() -> {
            // As in the real library, a candidate needs the remote description it belongs to.
            if (remoteDescription == null) {
                Logging.d("PeerConnection", "Dropping ICE candidate without a remote description: " + candidate);
                return;
            }
            remoteCandidates++;
            checkConnectivity();
        });
    }

    /**
     * Delivers one peer-connection entry with no values, not the transport, codec and RTP
     * statistics the library reports.
     */
    public void getStats(RTCStatsCollectorCallback callback) {
        post(() -> {
            Map<String, RTCStats> stats = new LinkedHashMap<>();
            stats.put("RTCPeerConnection", new RTCStats("RTCPeerConnection", "peer-connection"));
            callback.onStatsDelivered(new RTCStatsReport(stats));
        });
    }

    public void close() {
        closed = true;
        iceConnectionState = IceConnectionState.CLOSED;
        signalingThread.shutdown();
    }

    /**
     * Only closes, where the library's dispose also disposes the local streams added through
     * addStream and frees the native connection.
     */
    public void dispose() {
        close();
    }

    private boolean post(Runnable task) {
        if (closed) {
            return false;
        }
        try {
            signalingThread.execute(task);
            return true;
        } catch (RejectedExecutionException e) {
            return false;
        }
    }

    private boolean hasLocalTrack(String kind) {
        synchronized (localStreams) {
            for (MediaStream stream : localStreams) {
                if (!(kind.equals(MediaStreamTrack.AUDIO_TRACK_KIND) ? stream.audioTracks : stream.videoTracks).isEmpty()) {
                    return true;
                }
            }
            return false;
        }
    }

    /** Host candidates for each media section, or only the first when the sections are bundled. */
    private void gatherCandidates(List<String> kinds) {
        if (gathered || closed) {
            return;
        }
        gathered = true;
        observer.onIceGatheringChange(IceGatheringState.GATHERING);
        int sections = config.bundlePolicy == BundlePolicy.MAXBUNDLE ? Math.min(1, kinds.size()) : kinds.size();
        for (int i = 0; i < sections; i++) {
            int port = 49152 + RANDOM.nextInt(16383);
            observer.onIceCandidate(new IceCandidate(kinds.get(i), i, "candidate:" + (1000000 + RANDOM.nextInt(9000000))
                    + " 1 udp 2122260223 127.0.0.1 " + port + " typ host generation 0 ufrag " + iceUfrag + " network-id 1"));
        }
        if (config.continualGatheringPolicy == ContinualGatheringPolicy.GATHER_ONCE) {
            observer.onIceGatheringChange(IceGatheringState.COMPLETE);
        }
    }

    private void checkConnectivity() {
        if (closed || iceConnectionState != IceConnectionState.NEW) {
            return;
        }
        // Goes to CONNECTED without running connectivity checks, so the state never reaches
        // FAILED, DISCONNECTED or COMPLETED here, where the library reports those as checks run
        // and the network changes.
        if (localDescription != null && remoteDescription != null && remoteCandidates > 0) {
            iceConnectionState = IceConnectionState.CHECKING;
            observer.onIceConnectionChange(IceConnectionState.CHECKING);
            iceConnectionState = IceConnectionState.CONNECTED;
            observer.onIceConnectionChange(IceConnectionState.CONNECTED);
        }
    }

    private String buildSdp(List<String> kinds, String offer) {
        StringBuilder sdp = new StringBuilder();
        List<String> streamIds = new ArrayList<>();
        synchronized (localStreams) {
            for (MediaStream stream : localStreams) {
                streamIds.add(stream.getId());
            }
        }
        sdp.append("v=0\r\n")
                .append("o=- ").append(sessionId).append(' ').append(sessionVersion++).append(" IN IP4 127.0.0.1\r\n")
                .append("s=-\r\nt=0 0\r\n")
                .append("a=group:BUNDLE ").append(String.join(" ", kinds)).append("\r\n")
                .append("a=msid-semantic: WMS ").append(String.join(" ", streamIds)).append("\r\n");
        for (String kind : kinds) {
            boolean audio = kind.equals(MediaStreamTrack.AUDIO_TRACK_KIND);
            boolean sends = hasLocalTrack(kind);
            boolean receives = offer == null || offer.contains("m=" + kind) && sectionOf(offer, kind).matches("(?s).*a=(sendrecv|sendonly).*");
            // Each section carries one codec and no a=fingerprint line, where the library's SDP
            // also gives the DTLS fingerprint and every codec it supports.
            sdp.append("m=").append(kind).append(audio ? " 9 UDP/TLS/RTP/SAVPF 111\r\n" : " 9 UDP/TLS/RTP/SAVPF 96\r\n")
                    .append("c=IN IP4 0.0.0.0\r\n")
                    .append("a=rtcp:9 IN IP4 0.0.0.0\r\n")
                    .append("a=ice-ufrag:").append(iceUfrag).append("\r\n")
                    .append("a=ice-pwd:").append(icePwd).append("\r\n")
                    .append("a=ice-options:trickle\r\n")
                    .append("a=setup:").append(offer == null ? "actpass" : "active").append("\r\n")
                    .append("a=mid:").append(kind).append("\r\n")
                    .append("a=").append(sends ? (receives ? "sendrecv" : "sendonly") : (receives ? "recvonly" : "inactive")).append("\r\n")
                    .append("a=rtcp-mux\r\n")
                    .append(audio ? "a=rtpmap:111 opus/48000/2\r\n" : "a=rtpmap:96 VP8/90000\r\n");
            synchronized (localStreams) {
                for (MediaStream stream : localStreams) {
                    for (MediaStreamTrack track : audio ? stream.audioTracks : stream.videoTracks) {
                        long ssrc = 1 + (long) RANDOM.nextInt(Integer.MAX_VALUE);
                        sdp.append("a=ssrc:").append(ssrc).append(" cname:").append(iceUfrag).append("\r\n")
                                .append("a=ssrc:").append(ssrc).append(" msid:").append(stream.getId()).append(' ').append(track.id()).append("\r\n");
                    }
                }
            }
        }
        return sdp.toString();
    }

    /** The media kinds of an SDP's "m=" lines, in order. */
    private static List<String> mediaKinds(String sdp) {
        List<String> kinds = new ArrayList<>();
        for (String line : sdp.split("\r?\n")) {
            if (line.startsWith("m=")) {
                kinds.add(line.substring(2, line.indexOf(' ')));
            }
        }
        return kinds;
    }

    private static String sectionOf(String sdp, String kind) {
        int start = sdp.indexOf("m=" + kind);
        int end = sdp.indexOf("\nm=", start + 1);
        return end < 0 ? sdp.substring(start) : sdp.substring(start, end);
    }

    /** The streams an SDP's "a=ssrc:N msid:STREAM TRACK" lines name, with their tracks. */
    private static List<MediaStream> remoteStreams(String sdp) {
        Map<String, MediaStream> streams = new LinkedHashMap<>();
        String kind = null;
        for (String line : sdp.split("\r?\n")) {
            if (line.startsWith("m=")) {
                kind = line.substring(2, line.indexOf(' '));
            } else if (line.startsWith("a=ssrc:") && line.contains(" msid:") && kind != null) {
                List<String> ids = Arrays.asList(line.substring(line.indexOf(" msid:") + 6).trim().split(" "));
                MediaStream stream = streams.computeIfAbsent(ids.get(0), MediaStream::new);
                String trackId = ids.size() > 1 ? ids.get(1) : ids.get(0);
                if (kind.equals(MediaStreamTrack.AUDIO_TRACK_KIND)) {
                    stream.addTrack(new AudioTrack(trackId));
                } else if (kind.equals(MediaStreamTrack.VIDEO_TRACK_KIND)) {
                    stream.addTrack(new VideoTrack(trackId));
                }
            }
        }
        return new ArrayList<>(streams.values());
    }

    private static String randomString(int length) {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < length; i++) {
            builder.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return builder.toString();
    }
}
