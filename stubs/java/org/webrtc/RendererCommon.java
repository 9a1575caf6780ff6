/*
 * Stand-in for WebRTC's org.webrtc.RendererCommon (org.webrtc:google-webrtc), whose native media
 * engine can't load on the JVM: the listener type a renderer is initialised with.
 */
package org.webrtc;

public class RendererCommon {

    public interface RendererEvents {
    }
}
