/*
 * Reads and writes the app's Realm data for channels, clips, tags, themes and upload status. Each
 * call borrows a Realm from ClipsDataBaseManager or ClipsInMemoryDataBaseManager and closes it
 * through try-with-resources before returning. ClipsData deletes, UserClipsData and ClipsMap go to
 * the ClipsInMemoryDataBaseManager realm, and everything else uses ClipsDataBaseManager. Reads
 * that call copyFromRealm return detached objects that stay usable after the realm closes. Writes
 * either block the caller with executeTransaction or run on a Realm background thread with
 * executeTransactionAsync, and some report completion through an OnSuccess callback.
 */
package com.selrario.app.database;

import android.util.Log;

import com.selrario.app.database.model.ChannelProfileData;
import com.selrario.app.database.model.ClipTag;
import com.selrario.app.database.model.ClipsData;
import com.selrario.app.database.model.ClipsMap;
import com.selrario.app.database.model.ClipsStatusCheck;
import com.selrario.app.database.model.Theme;
import com.selrario.app.database.model.UserClipsData;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Subclasses fix T to one model class, and only save and saveAsync use it; the other methods name
 * their model classes directly.
 */
public class BaseClipsProvider<T extends RealmObject> {
    private final Class clazz;
    private final String primaryKeyName;

    /**
     * Stores the model class and its primary key field name, both fixed for the provider's
     * lifetime.
     */
    public BaseClipsProvider(Class clazz, String primaryKeyName) {
        this.clazz = clazz;
        this.primaryKeyName = primaryKeyName;
    }

    /**
     * Deletes every ChannelProfileData row, including ones flagged isDeleted, on a Realm
     * background thread. The method returns before the delete commits and gives the caller no
     * completion signal.
     */
    public void deleteAllChannels() {
        try (Realm realm = ClipsDataBaseManager.getInstance().getRealm()) {
            realm.executeTransactionAsync(r -> {
                RealmResults<ChannelProfileData> results = r.where(ChannelProfileData.class).findAll();
                // An empty but valid result deletes nothing, so an already empty table is
                // harmless.
                if (results.isValid()) {
                    results.deleteAllFromRealm();
                }
            });
        }
    }

    /**
     * Clears all ClipsData from the ClipsInMemoryDataBaseManager realm asynchronously. onSuccess
     * must be non-null, or forwarding the commit throws a NullPointerException.
     */
    public void deleteAllClips(final Realm.Transaction.OnSuccess onSuccess) {
        try (Realm realm = ClipsInMemoryDataBaseManager.getInstance().getRealm()) {
            realm.executeTransactionAsync(r -> {
                RealmResults<ClipsData> results = r.where(ClipsData.class).findAll();
                if (results.isValid()) {
                    results.deleteAllFromRealm();
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    // Realm delivers this on the thread that started the transaction, after the
                    // delete has committed.
                    onSuccess.onSuccess();
                }
            });
        }
    }


    /**
     * Deletes the UserClipsData rows whose userId equals postIds: "42" removes every row for
     * userId "42" and leaves the rest. With no match nothing is deleted, but onSuccess still
     * fires.
     */
    public void deleteAllClipsByUser(String postIds, final Realm.Transaction.OnSuccess onSuccess) {
        try (Realm realm = ClipsInMemoryDataBaseManager.getInstance().getRealm()) {
            realm.executeTransactionAsync(r -> {
                RealmResults<UserClipsData> results = r.where(UserClipsData.class).equalTo("userId", postIds).findAll();
                if (results.isValid()) {
                    results.deleteAllFromRealm();
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    onSuccess.onSuccess();
                }
            });
        }
    }

    /**
     * Works like deleteAllClipsByUser without the userId filter, so every UserClipsData row is
     * removed.
     */
    public void deleteAllUserClips(final Realm.Transaction.OnSuccess onSuccess) {
        try (Realm realm = ClipsInMemoryDataBaseManager.getInstance().getRealm()) {
            realm.executeTransactionAsync(r -> {
                RealmResults<UserClipsData> results = r.where(UserClipsData.class).findAll();
                if (results.isValid()) {
                    results.deleteAllFromRealm();
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    onSuccess.onSuccess();
                }
            });
        }
    }

    /**
     * Removes the ClipsStatusCheck entries whose id equals clip_id asynchronously; with no match
     * the transaction commits without changes.
     */
    public void deleteUploadedClips(int clip_id) {
        try (Realm realm = ClipsDataBaseManager.getInstance().getRealm()) {
            realm.executeTransactionAsync(r -> {
                RealmResults<ClipsStatusCheck> results = r.where(ClipsStatusCheck.class).equalTo("id", clip_id).findAll();
                if (results.isValid()) {
                    results.deleteAllFromRealm();
                }
            });
        }
    }

    /**
     * Returns non-deleted channels sorted by name from A to Z as RealmResults, not as detached
     * copies.
     */
    public RealmResults<ChannelProfileData> getAllChannels() {
        RealmResults<ChannelProfileData> channelProfileData;
        try (Realm realm = ClipsDataBaseManager.getInstance().getRealm()) {
            channelProfileData = realm.where(ChannelProfileData.class).equalTo("isDeleted", false).sort("name", Sort.ASCENDING).findAll();
        }
        return channelProfileData;
    }

    /**
     * Returns detached copies of all tags in insertOrder order. An empty store yields
     * Collections.emptyList(), which rejects add and remove, so callers must copy it before
     * changing it.
     */
    public List<ClipTag> getAllHashTags() {
        List<ClipTag> clipTags;
        try (Realm realm = ClipsDataBaseManager.getInstance().getRealm()) {
            RealmResults<ClipTag> clipTagRealmResults = realm.where(ClipTag.class).sort("insertOrder", Sort.ASCENDING).findAll();
            if (clipTagRealmResults != null && clipTagRealmResults.size() > 0) {
                clipTags = realm.copyFromRealm(clipTagRealmResults);
            } else {
                clipTags = Collections.emptyList();
            }
        }
        return clipTags;
    }

    /**
     * Same flow as getAllHashTags, applied to Theme rows, including the unmodifiable empty list
     * when none exist.
     */
    public List<Theme> getAllThemes() {
        List<Theme> themes;
        try (Realm realm = ClipsDataBaseManager.getInstance().getRealm()) {
            RealmResults results = realm.where(Theme.class).sort("insertOrder", Sort.ASCENDING).findAll();
            if (results != null && results.size() > 0) {
                themes = realm.copyFromRealm(results);
            } else {
                themes = Collections.emptyList();
            }
        }
        return themes;
    }

    /**
     * Returns the first non-deleted channel with this userId as a managed object, or null. Unlike
     * getChannelNameById, it neither requires a subscription nor copies the result.
     */
    public ChannelProfileData getChannelByID(final String userId) {
        ChannelProfileData channelProfileData;
        try (Realm realm = ClipsDataBaseManager.getInstance().getRealm()) {
            channelProfileData = realm.where(ChannelProfileData.class).equalTo("userId", userId).equalTo("isDeleted", false).findFirst();
        }
        return channelProfileData;
    }


    /**
     * Returns a detached copy only when the channel is non-deleted and subscribed. Otherwise it
     * returns null, even if an unsubscribed row with this userId exists.
     */
    public ChannelProfileData getChannelNameById(final String userId) {
        try (Realm realm = ClipsDataBaseManager.getInstance().getRealm()) {
            ChannelProfileData channelProfileData = realm.where(ChannelProfileData.class).equalTo("isDeleted", false).equalTo("userId", userId).equalTo("isSubscribed", true).findFirst();
            if (channelProfileData != null) {
                return realm.copyFromRealm(channelProfileData);
            } else {
                return null;
            }
        }
    }

    /**
     * Matches names case-insensitively as a substring, so "art" matches both "Smart Clips" and
     * "ARTISTS"; deleted channels are excluded.
     */
    public RealmResults<ChannelProfileData> getChannelsByName(String channelName) {
        try (Realm realm = ClipsDataBaseManager.getInstance().getRealm()) {
            return realm.where(ChannelProfileData.class).contains("name", channelName, Case.INSENSITIVE).equalTo("isDeleted", false).findAll();
        }
    }

    public Long getChannelsCount() {
        Long channelsCount = 0L;
        try (Realm realm = ClipsDataBaseManager.getInstance().getRealm()) {
            channelsCount = realm.where(ChannelProfileData.class).equalTo("isDeleted", false).count();
        }
        return channelsCount;
    }

    /**
     * Counts non-deleted ClipsData rows in the ClipsDataBaseManager realm, not in the
     * ClipsInMemoryDataBaseManager realm that deleteAllClips clears.
     */
    public Long getClips() {
        Long clipsCount = 0L;
        try (Realm realm = ClipsDataBaseManager.getInstance().getRealm()) {
            clipsCount = realm.where(ClipsData.class).equalTo("isDeleted", false).count();
        }
        return clipsCount;
    }

    /**
     * Same as getAllHashTags but limited to tags whose themeId equals id.
     */
    public List<ClipTag> getHashTagsByTheme(String id) {
        List<ClipTag> clipTags;
        try (Realm realm = ClipsDataBaseManager.getInstance().getRealm()) {
            RealmResults<ClipTag> clipTagRealmResults = realm.where(ClipTag.class).equalTo("themeId", id).sort("insertOrder", Sort.ASCENDING).findAll();
            if (clipTagRealmResults != null && clipTagRealmResults.size() > 0) {
                clipTags = realm.copyFromRealm(clipTagRealmResults);
            } else {
                clipTags = Collections.emptyList();
            }
        }
        return clipTags;
    }

    /**
     * Sorts non-deleted channels by lastUpdate descending and copies the first one, so of rows
     * with lastUpdate 100 and 250 the 250 row is returned. Returns null when no channel remains.
     */
    public ChannelProfileData getLastChannel() {
        try (Realm realm = ClipsDataBaseManager.getInstance().getRealm()) {
            ChannelProfileData lastChannel = realm.where(ChannelProfileData.class).equalTo("isDeleted", false).sort("lastUpdate", Sort.DESCENDING).findFirst();
            if (lastChannel != null) {
                return realm.copyFromRealm(lastChannel);
            } else {
                return null;
            }
        }
    }

    /**
     * Returns the newest ClipsData by lastUpdate as a detached copy. Unlike getLastChannel, it
     * does not skip rows with isDeleted set.
     */
    public ClipsData getLastClips() {
        try (Realm realm = ClipsDataBaseManager.getInstance().getRealm()) {
            ClipsData lastClips = realm.where(ClipsData.class).sort("lastUpdate", Sort.DESCENDING).findFirst();
            if (lastClips != null) {
                return realm.copyFromRealm(lastClips);
            } else {
                return null;
            }
        }
    }

    public Long getSubscribedChannelsCount() {
        Long channelsCount = 0L;
        try (Realm realm = ClipsDataBaseManager.getInstance().getRealm()) {
            channelsCount = realm.where(ChannelProfileData.class)
                    .equalTo("isDeleted", false)
                    .equalTo("isSubscribed", true)
                    .count();
        }
        return channelsCount;
    }

    /**
     * Returns the ClipsStatusCheck rows themselves as detached copies, not a count. When there are
     * none, the new ArrayList stays empty and can be modified by the caller.
     */
    public List<ClipsStatusCheck> getUploadClipsCount() {
        List<ClipsStatusCheck> uploadingClipsResults = new ArrayList<>();
        try (Realm realm = ClipsDataBaseManager.getInstance().getRealm()) {
            RealmResults<ClipsStatusCheck> clipsStatusChecks = realm.where(ClipsStatusCheck.class).findAll();
            if (clipsStatusChecks != null && clipsStatusChecks.size() > 0) {
                uploadingClipsResults = realm.copyFromRealm(clipsStatusChecks);
            }
            // Logs the whole list at error level on every call.
            Log.e("uploadingClipsResults -->", "getUploadClips: " + uploadingClipsResults);
        }
        return uploadingClipsResults;
    }

    /**
     * Runs on the caller's thread, so the write has committed by the time this returns. Realm
     * requires T to declare a primary key for copyToRealmOrUpdate.
     */
    public void save(final T obj) {
        try (Realm realm = ClipsDataBaseManager.getInstance().getRealm()) {
            realm.executeTransaction(r -> {
                // copyToRealmOrUpdate updates the existing row when the primary key already exists.
                r.copyToRealmOrUpdate(obj);
            });
        }
    }

    /**
     * Upserts the whole collection in one transaction, so if the transaction fails none of the
     * objects are written.
     */
    public void save(final Iterable<T> objs) {
        try (Realm realm = ClipsDataBaseManager.getInstance().getRealm()) {
            realm.executeTransaction(r -> {
                r.copyToRealmOrUpdate(objs);
            });
        }
    }

    /**
     * Same upsert as save(Iterable), but on a Realm background thread; it returns before the write
     * commits and gives no completion callback.
     */
    public void saveAsync(final Iterable<T> objs) {
        try (Realm realm = ClipsDataBaseManager.getInstance().getRealm()) {
            realm.executeTransactionAsync(r -> {
                r.copyToRealmOrUpdate(objs);
            });
        }
    }

    /**
     * Upserts one ClipsMap into the ClipsInMemoryDataBaseManager realm asynchronously and forwards
     * the commit to onSuccess.
     */
    public void saveAsyncClips(final ClipsMap clipsMap, final Realm.Transaction.OnSuccess onSuccess) {
        try (Realm realm = ClipsInMemoryDataBaseManager.getInstance().getRealm()) {
            realm.executeTransactionAsync(r -> {
                r.copyToRealmOrUpdate(clipsMap);

            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    onSuccess.onSuccess();
                }
            });
        }
    }

    /**
     * Upserts the UserClipsData list into the ClipsInMemoryDataBaseManager realm. An empty list
     * still commits and fires onSuccess.
     */
    public void saveAsyncUserClips(final List<UserClipsData> userClipsdata, final Realm.Transaction.OnSuccess onSuccess) {
        try (Realm realm = ClipsInMemoryDataBaseManager.getInstance().getRealm()) {
            realm.executeTransactionAsync(r -> {
                r.copyToRealmOrUpdate(userClipsdata);

            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    onSuccess.onSuccess();
                }
            });
        }
    }

    /**
     * Blocking upsert of the status rows; the size is logged inside the transaction, before the
     * commit.
     */
    public void saveClipsStatusCheck(final List<ClipsStatusCheck> clipsStatusCheck) {
        try (Realm realm = ClipsDataBaseManager.getInstance().getRealm()) {
            realm.executeTransaction(r -> {
                r.copyToRealmOrUpdate(clipsStatusCheck);
                Log.e("uploadingClipsResults -->", "saveClips: " + clipsStatusCheck.size());
            });
        }
    }
}
