// Stand-in for Giphy's Android SDK (com.giphy.sdk), which is not served by any Maven registry:
// a content request is only described, never fetched.
package com.giphy.sdk.ui.pagination;

import com.giphy.sdk.core.models.enums.MediaType;

public class GPHContent {
    public static final GPHContent trendingGifs = new GPHContent(MediaType.gif, null);
    public static final GPHContent trendingStickers = new GPHContent(MediaType.sticker, null);
    public static final GPHContent trendingText = new GPHContent(MediaType.text, null);
    public static final GPHContent emoji = new GPHContent(MediaType.emoji, null);
    /**
     * Recents has the same fields as trendingGifs here, so only identity tells them apart; Giphy's
     * SDK gives recents its own request kind.
     */
    public static final GPHContent recents = new GPHContent(MediaType.gif, null);

    private final MediaType mediaType;
    private final String searchQuery;

    private GPHContent(MediaType mediaType, String searchQuery) {
        this.mediaType = mediaType;
        this.searchQuery = searchQuery;
    }

    public static GPHContent searchQuery(String query, MediaType mediaType) {
        return new GPHContent(mediaType, query);
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public String getSearchQuery() {
        return searchQuery;
    }
}
