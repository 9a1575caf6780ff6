// Stand-in for Giphy's Android SDK (com.giphy.sdk), which is not served by any Maven registry.
package com.giphy.sdk.core.models.enums;

public enum MediaType {
    gif, sticker, text, emoji, video
}
