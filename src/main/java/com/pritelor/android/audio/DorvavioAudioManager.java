/*
 * Lists the audio outputs that WebRtcCallService maps to and from AppRTCAudioManager's outputs by
 * constant name, so both enums must keep the same names.
 */
package com.pritelor.android.audio;

/**
 * The audio outputs of the new call flow (WebRtcCallService and its screen). They match
 * AppRTCAudioManager's, which does the routing.
 */
public class DorvavioAudioManager {

    public enum AudioDevice { SPEAKER_PHONE, WIRED_HEADSET, EARPIECE, BLUETOOTH, NONE }
}
