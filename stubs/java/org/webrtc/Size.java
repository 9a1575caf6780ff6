/*
 * Stand-in for WebRTC's org.webrtc.Size (org.webrtc:google-webrtc), whose native media engine can't
 * load on the JVM: a width and a height in pixels.
 */
package org.webrtc;

public class Size {

    public int width;
    public int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
