/*
 * Stand-in for WebRTC's org.webrtc.DefaultVideoEncoderFactory (org.webrtc:google-webrtc), whose
 * native media engine can't load on the JVM: names the codecs offered; it encodes nothing.
 */
package org.webrtc;

public class DefaultVideoEncoderFactory {

    /**
     * All three arguments are ignored, where the library's factory uses them to pick hardware
     * encoders, Intel VP8 and H.264 High profile.
     */
    public DefaultVideoEncoderFactory(EglBase.Context eglContext, boolean enableIntelVp8Encoder, boolean enableH264HighProfile) {
    }
}
