/*
 * Three kinds of track an input or player entry can belong to.
 */
package com.selrario.app.audiosoundeffects.model;

public enum SoundTrackType {
    SOURCE_TRACK,
    BACKGROUND_TRACK,
    SOUND_EMOJI
}
