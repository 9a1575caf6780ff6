package com.pelrovex.soulbook.feedpost.util;

import java.util.HashMap;

/**
 * One shared instance holds the positions for the whole process. getInstance has no locking, so
 * first use should come from one thread.
 */
public class AutoPlayVideoUtil {
    static AutoPlayVideoUtil instance;
    /**
     * Stores playback positions for each video, keyed by its URL.
     */
    HashMap<String, Long> playbackPositions = new HashMap<>();
    private String currentUrl = null;

    public static AutoPlayVideoUtil getInstance() {
        if (instance == null) {
            instance = new AutoPlayVideoUtil();
        }
        return instance;
    }

    /**
     * A null URL is ignored. Saving again for the same URL replaces the earlier position.
     */
    public void savePosition(String currentUrl, long playbackPosition) {
        if (currentUrl == null) {
            return;
        }
        playbackPositions.put(currentUrl, playbackPosition);

    }

    /**
     * Returns null when no position was saved for the URL.
     */
    public Long getPosition(String currentUrl) {
        return playbackPositions.get(currentUrl);

    }

    /**
     * Whether feed videos play on their own when mostly in view; on unless the user turned it off.
     */
    private boolean autoPlayEnabled = true;

    public boolean isAutoPlayEnabled() {
        return autoPlayEnabled;
    }
}
