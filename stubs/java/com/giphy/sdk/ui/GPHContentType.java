// Stand-in for Giphy's Android SDK (com.giphy.sdk), which is not served by any Maven registry.
package com.giphy.sdk.ui;

public enum GPHContentType {
    gif, sticker, text, emoji, recents, clips
}
