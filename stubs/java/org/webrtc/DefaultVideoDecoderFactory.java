/*
 * Stand-in for WebRTC's org.webrtc.DefaultVideoDecoderFactory (org.webrtc:google-webrtc), whose
 * native media engine can't load on the JVM: it decodes nothing.
 */
package org.webrtc;

public class DefaultVideoDecoderFactory {

    /**
     * Ignores the context, where the library's factory uses it to set up hardware decoders.
     */
    public DefaultVideoDecoderFactory(EglBase.Context eglContext) {
    }
}
