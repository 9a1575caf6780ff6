package com.pelrovex.soulbook.util;

/**
 * Playback events of a video, for a caller that times something by it (the story viewer).
 */
public interface VideoFinishCallback {
    void onStart();

    void onPause();

    void onResume();

    void onFinish();
}
