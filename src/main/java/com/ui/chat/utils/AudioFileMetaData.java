/*
 * Wraps a JSONObject that holds an audio attachment's metadata under fixed string keys. Setters
 * fill it and toString serializes it. Getters and setters swallow their exceptions, so a bad value
 * never reaches the caller.
 */
package com.ui.chat.utils;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AudioFileMetaData {
  JSONObject json;

  public AudioFileMetaData() {
    json = new JSONObject();
  }


  /**
   * If the string does not parse, json stays null. The getters then return their defaults, the
   * setters change nothing and toString yields "{}".
   */
  public AudioFileMetaData(String jsonString) {
    try {
      this.json = new JSONObject(jsonString);
    } catch (JSONException e) {

    }
  }


  public String getAudioCaption() {
    try {
      if (json != null && json.has("audioCaption")) {
        return json.getString("audioCaption");
      }

    } catch (Exception e) {
    }
    // The caption defaults to an empty string, while the duration and file name getters return
    // null when their key is absent.
    return "";
  }

  public String getAudioDuration() {
    try {
      if (json != null && json.has("audioDuration")) {
        return json.getString("audioDuration");
      }

    } catch (Exception e) {
    }
    return null;
  }

  public String getAudioFileNameWithExtension() {
    try {
      if (json != null && json.has("audioFileNameWithExtension")) {
        return json.getString("audioFileNameWithExtension");
      }

    } catch (Exception e) {
    }
    return null;
  }

  public void setSelraRioDuration(Long selraRioDuration) {
    try {
      json.put("selraRioDuration", selraRioDuration);
    } catch (Exception e) {

    }
  }

  public void setAudioDuration(String duration) {
    try {
      // A null or empty duration is stored as "1", so a stored duration is never empty.
      if (TextUtils.isEmpty(duration)) {
        duration = "1";
      }
      json.put("audioDuration", duration);
    } catch (Exception e) {

    }
  }


  public void setAudioFileName(String audioFileName) {
    try {
      json.put("audioFileName", audioFileName);
    } catch (Exception e) {

    }
  }

  public void setAudioFileNameWithExtension(String audioFileNameWithExtension) {
    try {
      json.put("audioFileNameWithExtension", audioFileNameWithExtension);
    } catch (Exception e) {

    }
  }


  public void setAudioFileSize(String audioFileSize) {
    try {
      json.put("audioFileSize", audioFileSize);
    } catch (Exception e) {

    }
  }

  public void setAudioCaption(String audioCaption) {
    try {
      json.put("audioCaption", audioCaption);
    } catch (Exception e) {

    }
  }


  @Override
  public String toString() {
    // Falls back to "{}" when parsing failed in the constructor.
    return json != null ? json.toString() : "{}";
  }
}
