/*
 * Stand-in for WebRTC's org.webrtc.EglBase (org.webrtc:google-webrtc), whose native media engine
 * can't load on the JVM: the shared rendering context handed to codecs and renderers. No EGL here.
 */
package org.webrtc;

public interface EglBase {

    interface Context {
    }

    static EglBase create() {
        Context context = new Context() {
        };
        return new EglBase() {
            @Override
            public Context getEglBaseContext() {
                return context;
            }

            @Override
            public void release() {
            }
        };
    }

    Context getEglBaseContext();

    void release();
}
