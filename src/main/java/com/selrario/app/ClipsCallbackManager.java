/*
 * Keeps the app's callback listeners and a few shared settings in one instance that callers reach
 * through getInstance. Account, tag and user-clips listeners are kept in queues, so several can be
 * registered at once and removed one by one. Every other listener and setting occupies a single
 * slot that each setter overwrites. Each slot stays null until its setter runs. The queue getters
 * hand out the live queues, so callers see later additions and removals.
 */
package com.selrario.app;

import com.selrario.app.interfaces.AccountNetworksCallback;
import com.selrario.app.interfaces.ChannelsNetworksCallback;
import com.selrario.app.interfaces.ClipsNetworksCallback;
import com.selrario.app.interfaces.ClipsUICallback;
import com.selrario.app.interfaces.CreateClipsCallBacks;
import com.selrario.app.interfaces.TagNetworksCallback;
import com.selrario.app.interfaces.UserClipsNetworksCallback;

import java.io.File;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ClipsCallbackManager {
  /**
   * A ConcurrentLinkedQueue lets listeners be added or removed while another thread iterates it,
   * without a ConcurrentModificationException.
   */
  private final ConcurrentLinkedQueue<AccountNetworksCallback> accountNetworksCallback = new ConcurrentLinkedQueue<>();
  /**
   * Holds the shared instance; getInstance creates it on first use.
   */
  static ClipsCallbackManager clipsCallbackManager;
  /**
   * Single-slot listener: each call to its setter replaces the previous one, and the getter
   * returns null until it is set.
   */
  private ChannelsNetworksCallback channelsNetworksCallback;
  private String CLIPS_IMAGE_STORAGE;
  private ClipsNetworksCallback clipsNetworksCallback;
  private ClipsUICallback clipsUICallback;
  private CreateClipsCallBacks createClipsCallBacks;
  private ExploreUiLoaderCallback exploreUiLoaderCallback;
  private String MUX_ENV_KEY;
  private File scopedStorage;
  private ConcurrentLinkedQueue<TagNetworksCallback> tagInfoNetworksCallbacks = new ConcurrentLinkedQueue<>();
  private ConcurrentLinkedQueue<UserClipsNetworksCallback> userClipsNetworksCallback = new ConcurrentLinkedQueue<>();

  /**
   * The first call creates the instance, and every later call returns that same object.
   */
  public static ClipsCallbackManager getInstance() {
    if (clipsCallbackManager == null) {
      clipsCallbackManager = new ClipsCallbackManager();
    }
    return clipsCallbackManager;
  }

  /**
   * Returns the queue itself rather than a copy, so iterating callers reflect later add and remove
   * calls.
   */
  public ConcurrentLinkedQueue<AccountNetworksCallback> getAccountNetworksCallback() {
    return accountNetworksCallback;
  }

  public ChannelsNetworksCallback getChannelsNetworksCallback() {
    return channelsNetworksCallback;
  }

  public String getClipsImageStorage() {
    return CLIPS_IMAGE_STORAGE;
  }

  public ClipsNetworksCallback getClipsNetworksCallback() {
    return clipsNetworksCallback;
  }

  public ClipsUICallback getClipsUICallback() {
    return clipsUICallback;
  }

  public CreateClipsCallBacks getCreateClipsCallBacks() {
    return createClipsCallBacks;
  }

  public ExploreUiLoaderCallback getExploreUICallback() {
    return exploreUiLoaderCallback;
  }

  public String getMuxEnvKey() {
    return MUX_ENV_KEY;
  }

  public File getScopedStorage() {
    return scopedStorage;
  }

  public ConcurrentLinkedQueue<TagNetworksCallback> getTagNetworksCallback() {
    return tagInfoNetworksCallbacks;
  }

  public ConcurrentLinkedQueue<UserClipsNetworksCallback> getUserClipsNetworksCallback() {
    return userClipsNetworksCallback;
  }

  /**
   * Removes one element equal to the argument; nothing changes if it is not registered.
   */
  public void removeAccountNetworksCallback(AccountNetworksCallback callback) {
    this.accountNetworksCallback.remove(callback);
  }

  public void removeTagInfoNetworksCallback(TagNetworksCallback tagNetworks) {
    this.tagInfoNetworksCallbacks.remove(tagNetworks);
  }

  public void removeUserClipsNetworksCallback(UserClipsNetworksCallback userActivities) {
    this.userClipsNetworksCallback.remove(userActivities);
  }

  /**
   * Appends instead of replacing, so registering the same callback twice stores it twice and one
   * remove call drops only one copy.
   */
  public void setAccountNetworksCallback(AccountNetworksCallback callback) {
    this.accountNetworksCallback.add(callback);
  }

  public void setChannelsNetworksCallback(ChannelsNetworksCallback callback) {
    this.channelsNetworksCallback = callback;
  }

  /**
   * Stores the ClipsUICallback that getClipsUICallback returns, replacing any earlier one.
   */
  public void setClipsCallbackManager(ClipsUICallback callback) {
    this.clipsUICallback = callback;
  }

  public void setClipsImageStorage(String imagePath) {
    this.CLIPS_IMAGE_STORAGE = imagePath;
  }

  public void setClipsNetworksCallback(ClipsNetworksCallback callback) {
    this.clipsNetworksCallback = callback;
  }

  public void setCreateClipsCallBacks(CreateClipsCallBacks callBacks) {
    this.createClipsCallBacks = callBacks;
  }

  /**
   * Stores the listener that getExploreUICallback returns.
   */
  public void setExploreCallbackManager(ExploreUiLoaderCallback exploreUiLoaderCallback) {
    this.exploreUiLoaderCallback = exploreUiLoaderCallback;
  }

  public void setMuxEnvKey(String muxKey) {
    this.MUX_ENV_KEY = muxKey;
  }

  public void setScopedStorage(File file) {
    this.scopedStorage = file;
  }

  /**
   * Appends to the tag queue; duplicates are kept, as with the account queue.
   */
  public void setTagInfoNetworksCallback(TagNetworksCallback callback) {
    this.tagInfoNetworksCallbacks.add(callback);
  }

  public void setUserClipsNetworksCallback(UserClipsNetworksCallback callback) {
    this.userClipsNetworksCallback.add(callback);
  }


  /**
   * Single-method listener that receives a string naming what was loaded.
   */
  public interface ExploreUiLoaderCallback {
    void uiLoaded(String loadedType);

  }

}
