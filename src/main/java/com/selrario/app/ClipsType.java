/*
 * Enum of six constants naming the kinds of clip collections.
 */
package com.selrario.app;

public enum ClipsType {
  GLOBAL_CLIPS,
  USER_CLIPS,
  MY_CLIPS,
  CHAT,
  EXPLORE_CLIPS,
  HASHTAG_CLIPS
}
