package com.pelrovex.soulbook.util;

/**
 * To handle feed video volume and keep the setting for next video
 */

public class FeedVolumeUtil {

    private static FeedVolumeUtil instance;

    /**
     * Stays null until it is first set, and it is written through to preferences on every call.
     */
    private Boolean volumeEnabled = null;


    public static FeedVolumeUtil getInstance() {
        if (instance == null) {
            instance = new FeedVolumeUtil();
        }
        return instance;
    }

    /**
     * The value passed in is stored as setFeedVideoMute, so true for "enabled" is saved under the
     * mute preference.
     */
    public void setVolumeEnabled(boolean volumeEnabled) {
        this.volumeEnabled = volumeEnabled;
        SharedPreferenceUtil.getInstance2().setFeedVideoMute(this.volumeEnabled);
    }

}
