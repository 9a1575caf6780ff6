/*
 * Reads and writes clip records, with every query except getPlayedClipsById going to the in-memory
 * Realm of ClipsInMemoryDataBaseManager. Clips are ordered by sortingPosition, and the browsing
 * methods walk that order forward or backward, optionally filtered by language values or by
 * userId, and keep only clips whose channel profile and its name are set. The first, last, next
 * and previous lookups open a Realm in try-with-resources and return detached copies. List queries
 * and counts return live results, or null, zero or an empty list when an exception is caught.
 * deleteClip and updateClipsReaction write in background transactions.
 */
package com.selrario.app.database;

import android.text.TextUtils;

import com.selrario.app.database.model.ClipsData;
import com.selrario.app.database.model.ClipsMap;
import com.selrario.app.database.model.LanguageId;
import com.selrario.app.database.model.PlayedClipsData;
import com.selrario.app.database.model.UserClipsData;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ClipsDataProvider extends BaseClipsProvider<ClipsData> {

    public interface ClipsCallback {
        void onChange(ClipsData data);
    }

    public ClipsDataProvider() {
        super(ClipsData.class, "id");
    }

    /**
     * A clip matches when any of its languages has a val in languageId; for example, a clip with
     * languages 1 and 4 matches {4, 7}. findAllAsync returns at once and the results fill in
     * later, so callers wait for isLoaded or a change listener. Null comes back if the query
     * throws.
     */
    public RealmResults<ClipsData> clipsByLanguage(Integer[] languageId) {
        try {
            return ClipsInMemoryDataBaseManager.getInstance()
                    .getRealm()
                    .where(ClipsData.class)
                    .in("languages.val", languageId)
                    .sort("sortingPosition", Sort.ASCENDING)
                    .isNotNull("channelProfileData")
                    .and()
                    .isNotNull("channelProfileData.name")
                    .findAllAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uses the same asynchronous pattern for one user's clips, but without the channel-profile
     * filter that the per-channel first, last, next and previous lookups apply.
     */
    public RealmResults<UserClipsData> clipsByUsers(String userId) {
        try {
            return ClipsInMemoryDataBaseManager.getInstance()
                    .getRealm()
                    .where(UserClipsData.class)
                    .equalTo("userId", userId)
                    .sort("sortingPosition", Sort.ASCENDING)
                    .findAllAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public int clipsCount() {
        return Math.round(getClips());
    }

    /**
     * Counts synchronously; a result of 0 means either that the user has no clips or that an
     * exception was caught.
     */
    public long clipsCountByUsers(String userId) {
        try {
            return ClipsInMemoryDataBaseManager.getInstance()
                    .getRealm()
                    .where(UserClipsData.class)
                    .equalTo("userId", userId)
                    .count();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Removes the ClipsData and UserClipsData rows that share this id in one background
     * transaction, so both deletions commit together. A missing row is skipped, and success runs
     * after the commit. Only exceptions thrown while starting the transaction reach the catch.
     */
    public void deleteClip(int id, Realm.Transaction.OnSuccess success) {
        try {
            ClipsInMemoryDataBaseManager.getInstance().getRealm().executeTransactionAsync(realm -> {
                ClipsData clipsData = realm.where(ClipsData.class).equalTo("id", id).findFirst();
                if (clipsData != null && clipsData.isValid()) {
                    clipsData.deleteFromRealm();
                }
                final UserClipsData userClipsData = realm.where(UserClipsData.class).equalTo("id", id).findFirst();
                if (userClipsData != null && userClipsData.isValid()) {
                    userClipsData.deleteFromRealm();
                }
            }, success);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives the size of the clip list stored in the ClipsMap for typeId, or 0 when there is no
     * such map, the map has no list, or the query fails.
     */
    public long getAllClipsCount(String typeId){
        try {
            ClipsMap clipsMap = ClipsInMemoryDataBaseManager.getInstance()
                    .getRealm()
                    .where(ClipsMap.class)
                    .equalTo("typeId", typeId)
                    .findFirst();

            if (clipsMap != null && clipsMap.getClips() != null) {
                return clipsMap.getClips().size();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns the map's live list, not a copy. The result is null when no map has this typeId, and
     * it can also be null when the map holds no list.
     */
    public RealmList<ClipsData> getAllClipsList(String typeId) {
        try {
            ClipsMap clipsMap = ClipsInMemoryDataBaseManager.getInstance()
                    .getRealm()
                    .where(ClipsMap.class)
                    .equalTo("typeId", typeId)
                    .findFirst();

            if (clipsMap != null) {
                return clipsMap.getClips();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Gathers the languages of every clip that passes the channel-profile filter and sorts them
     * ascending by val. Repeats are kept, so clips with languages {2, 1} and {1} give 1, 1, 2. An
     * empty list comes back when nothing matches or on an exception.
     */
    public List<LanguageId> getAllLanguageId() {
        try {
            RealmResults<ClipsData> patients = ClipsInMemoryDataBaseManager.getInstance()
                    .getRealm()
                    .where(ClipsData.class)
                    .sort("sortingPosition", Sort.ASCENDING)
                    .isNotNull("channelProfileData")
                    .and()
                    .isNotNull("channelProfileData.name")
                    .findAll();
            List<LanguageId> languages = new ArrayList<>();
            if (patients != null && patients.isValid()) {
                for (ClipsData data : patients) {
                    languages.addAll(data.getLanguages());
                }
            }
            if (languages.size()>0) {
                Collections.sort(languages, (c1, c2) -> {
                    if (c1.getVal() == (c2.getVal())) {
                        return 0;
                    }
                    if (c1.getVal() > (c2.getVal())) {
                        return 1;
                    } else {
                        return -1;
                    }
                });
            }

            return languages;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Unlike getAllClipsList, this returns a detached copy of the map, so changes to it do not
     * reach the database. Null comes back when no map has this id or on an exception.
     */
    public ClipsMap getClipsMap(String id) {
        try {
            Realm realm = ClipsInMemoryDataBaseManager.getInstance().getRealm();
            ClipsMap clips = realm.where(ClipsMap.class)
                    .equalTo("typeId", id)
                    .findFirst();
            if (clips != null && clips.isValid()) {
                return realm.copyFromRealm(clips);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the clip with the lowest sortingPosition among those whose channel profile and its
     * name are set. The try has no catch, so query exceptions reach the caller.
     */
    public ClipsData getFirstClip() {
        try (Realm realm = ClipsInMemoryDataBaseManager.getInstance().getRealm()) {
            ClipsData clips = realm.where(ClipsData.class)
                    .sort("sortingPosition", Sort.ASCENDING)
                    .isNotNull("channelProfileData")
                    .and()
                    .isNotNull("channelProfileData.name")
                    .findFirst();
            if (clips != null) {
                // copyFromRealm is needed because the try block closes the Realm, and closing it
                // invalidates any live object taken from it.
                return realm.copyFromRealm(clips);
            }
        }
        return null;
    }


    /**
     * Works like getFirstClip, but only over the UserClipsData rows of one userId.
     */
    public UserClipsData getFirstClipByChannel(String userId) {
        try (Realm realm = ClipsInMemoryDataBaseManager.getInstance().getRealm()) {
            UserClipsData clips = realm.where(UserClipsData.class)
                    .equalTo("userId", userId)
                    .sort("sortingPosition", Sort.ASCENDING)
                    .isNotNull("channelProfileData")
                    .and()
                    .isNotNull("channelProfileData.name")
                    .findFirst();
            if (clips != null) {
                return realm.copyFromRealm(clips);
            }
        }
        return null;
    }

    /**
     * Returns the lowest-positioned clip that has at least one language val in languageId.
     */
    public ClipsData getFirstClipByLanguage(Integer[] languageId) {
        try (Realm realm = ClipsInMemoryDataBaseManager.getInstance().getRealm()) {
            ClipsData clips = realm.where(ClipsData.class)
                    .in("languages.val", languageId)
                    .sort("sortingPosition", Sort.ASCENDING)
                    .isNotNull("channelProfileData")
                    .and()
                    .isNotNull("channelProfileData.name")
                    .findFirst();
            if (clips != null) {
                return realm.copyFromRealm(clips);
            }
        }
        return null;
    }

    /**
     * Mirrors getFirstClip with descending order, so it yields the highest sortingPosition.
     */
    public ClipsData getLastClip() {
        try (Realm realm = ClipsInMemoryDataBaseManager.getInstance().getRealm()) {
            ClipsData clips = realm.where(ClipsData.class)
                    .sort("sortingPosition", Sort.DESCENDING)
                    .isNotNull("channelProfileData")
                    .and()
                    .isNotNull("channelProfileData.name")
                    .findFirst();
            if (clips != null) {
                return realm.copyFromRealm(clips);
            }
        }
        return null;
    }

    public UserClipsData getLastClipByChannel(String userId) {
        try (Realm realm = ClipsInMemoryDataBaseManager.getInstance().getRealm()) {
            UserClipsData clips = realm.where(UserClipsData.class)
                    .equalTo("userId", userId)
                    .sort("sortingPosition", Sort.DESCENDING)
                    .isNotNull("channelProfileData")
                    .and()
                    .isNotNull("channelProfileData.name")
                    .findFirst();
            if (clips != null) {
                return realm.copyFromRealm(clips);
            }
        }
        return null;
    }

    public ClipsData getLastClipByLanguage(Integer[] languageId) {
        try (Realm realm = ClipsInMemoryDataBaseManager.getInstance().getRealm()) {
            ClipsData clips = realm.where(ClipsData.class)
                    .in("languages.val", languageId)
                    .sort("sortingPosition", Sort.DESCENDING)
                    .isNotNull("channelProfileData")
                    .and()
                    .isNotNull("channelProfileData.name")
                    .findFirst();
            if (clips != null) {
                return realm.copyFromRealm(clips);
            }
        }
        return null;
    }

    public ClipsData getLastClipsItem() {
        return getLastClips();
    }

    /**
     * Finds the smallest sortingPosition strictly greater than sortingPos. With positions 3, 5 and
     * 9, getNextClip(5) gives 9 and getNextClip(9) gives null. Clips that share the position
     * sortingPos are skipped.
     */
    public ClipsData getNextClip(Long sortingPos) {
        try (Realm realm = ClipsInMemoryDataBaseManager.getInstance().getRealm()) {

            ClipsData clips = realm.where(ClipsData.class)
                    .sort("sortingPosition", Sort.ASCENDING)
                    .isNotNull("channelProfileData")
                    .and()
                    .isNotNull("channelProfileData.name")
                    .and()
                    .greaterThan("sortingPosition", sortingPos)
                    .findFirst();
            if (clips != null) {
                return realm.copyFromRealm(clips);
            }
        }
        return null;
    }

    /**
     * Looks up the ClipsMap for clipsTypeId only to sort its list by sortingPosition. The returned
     * clip comes from the same query over all ClipsData as getNextClip(Long), not from that list.
     */
    public ClipsData getNextClip(Long sortingPos, String clipsTypeId) {
        try (Realm realm = ClipsInMemoryDataBaseManager.getInstance().getRealm()) {
            ClipsMap clipsData = realm.where(ClipsMap.class).equalTo("typeId", clipsTypeId).findFirst();
            if (clipsData != null && clipsData.getClips() != null && !clipsData.getClips().isEmpty()) {
                Comparator<ClipsData> longComparator = new Comparator<ClipsData>() {
                    @Override
                    public int compare(ClipsData o1, ClipsData o2) {
                        // Long.compare avoids the overflow that subtracting two large positions
                        // could cause.
                        return Long.compare(o1.getSortingPosition(), o2.getSortingPosition());
                    }
                };
                Collections.sort(clipsData.getClips(), longComparator);
            }
            ClipsData clips = realm.where(ClipsData.class)
                    .sort("sortingPosition", Sort.ASCENDING)
                    .isNotNull("channelProfileData")
                    .and()
                    .isNotNull("channelProfileData.name")
                    .and()
                    .greaterThan("sortingPosition", sortingPos)
                    .findFirst();
            if (clips != null) {
                return realm.copyFromRealm(clips);
            }
        }
        return null;
    }

    /**
     * Same strict "greater than" step as getNextClip, limited to one user's rows.
     */
    public UserClipsData getNextClipByChannel(String userId, Long sortingPos) {
        try (Realm realm = ClipsInMemoryDataBaseManager.getInstance().getRealm()) {

            UserClipsData clips = realm.where(UserClipsData.class)
                    .equalTo("userId", userId)
                    .sort("sortingPosition", Sort.ASCENDING)
                    .isNotNull("channelProfileData")
                    .and()
                    .isNotNull("channelProfileData.name")
                    .and()
                    .greaterThan("sortingPosition", sortingPos)
                    .findFirst();
            if (clips != null) {
                return realm.copyFromRealm(clips);
            }
        }
        return null;
    }

    public ClipsData getNextClipByLanguage(Long sortingPos, Integer[] languageId) {
        try (Realm realm = ClipsInMemoryDataBaseManager.getInstance().getRealm()) {

            ClipsData clips = realm.where(ClipsData.class)
                    .in("languages.val", languageId)
                    .sort("sortingPosition", Sort.ASCENDING)
                    .isNotNull("channelProfileData")
                    .and()
                    .isNotNull("channelProfileData.name")
                    .and()
                    .greaterThan("sortingPosition", sortingPos)
                    .findFirst();
            if (clips != null) {
                return realm.copyFromRealm(clips);
            }
        }
        return null;
    }


    /**
     * Unlike the other lookups, this reads the persistent database of ClipsDataBaseManager. It
     * returns the live object, which stays usable only while that Realm instance is open. Null
     * comes back if no row has the id or on an exception.
     */
    public PlayedClipsData getPlayedClipsById(int id) {
        try {
            return ClipsDataBaseManager.getInstance()
                    .getRealm()
                    .where(PlayedClipsData.class)
                    .equalTo("id", id)
                    .findFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Finds the largest sortingPosition strictly below sortingPos. With positions 3, 5 and 9,
     * getPrevClip(5) gives 3 and getPrevClip(3) gives null.
     */
    public ClipsData getPrevClip(Long sortingPos) {
        try (Realm realm = ClipsInMemoryDataBaseManager.getInstance().getRealm()) {
            ClipsData clips = realm.where(ClipsData.class)
                    .sort("sortingPosition", Sort.DESCENDING)
                    .isNotNull("channelProfileData")
                    .and()
                    .isNotNull("channelProfileData.name")
                    .and()
                    .lessThan("sortingPosition", sortingPos)
                    .findFirst();
            if (clips != null) {
                return realm.copyFromRealm(clips);
            }
        }

        return null;
    }

    public UserClipsData getPrevClipByChannel(String userId, Long sortingPos) {
        try (Realm realm = ClipsInMemoryDataBaseManager.getInstance().getRealm()) {

            UserClipsData clips = realm.where(UserClipsData.class)
                    .equalTo("userId", userId)
                    .sort("sortingPosition", Sort.DESCENDING)
                    .isNotNull("channelProfileData")
                    .and()
                    .isNotNull("channelProfileData.name")
                    .and()
                    .lessThan("sortingPosition", sortingPos)
                    .findFirst();
            if (clips != null) {
                return realm.copyFromRealm(clips);
            }
        }
        return null;
    }

    public ClipsData getPrevClipByLanguage(Long sortingPos, Integer[] languageId) {
        try (Realm realm = ClipsInMemoryDataBaseManager.getInstance().getRealm()) {

            ClipsData clips = realm.where(ClipsData.class)
                    .in("languages.val", languageId)
                    .sort("sortingPosition", Sort.DESCENDING)
                    .isNotNull("channelProfileData")
                    .and()
                    .isNotNull("channelProfileData.name")
                    .and()
                    .lessThan("sortingPosition", sortingPos)
                    .findFirst();
            if (clips != null) {
                return realm.copyFromRealm(clips);
            }
        }
        return null;
    }

    /**
     * Returns the first clip that has a description but no playerRef, as a live object rather than
     * a copy.
     */
    public ClipsData getUploadingClipDataRealm() {
        try {
            return ClipsInMemoryDataBaseManager.getInstance()
                    .getRealm()
                    .where(ClipsData.class)
                    .isNull("playerRef")
                    .and()
                    .isNotNull("description")
                    .findFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Builds the ClipsMap for typeId and passes it to saveAsyncClips together with the success
     * callback. nextPage acts only as a flag: when it is non-empty the stored clips come first, so
     * stored A, B plus new C give A, B, C, and when it is empty the list is just C. The map's next
     * value comes from nextClip. Clips present in both lists are not merged, so the same clip can
     * appear twice.
     */
    public void insertClipsData(String nextPage,
                                String typeName,
                                String typeId,
                                String nextClip,
                                List<ClipsData> clipLists,
                                Realm.Transaction.OnSuccess success
    ) {
        ClipsMap clipsList = new ClipsMap();
        clipsList.setTypeName(typeName);
        clipsList.setNext(nextClip);

        List<ClipsData> finalClipsList = new ArrayList<>();
        // When paging, keep the clips already stored for this type in front of the new ones
        if (!TextUtils.isEmpty(nextPage)) {
            RealmList<ClipsData> realmList = getAllClipsList(typeId);
            if (realmList != null && !realmList.isEmpty()) {
                // copyFromRealm turns the live list into plain objects, so finalClipsList holds
                // only unmanaged clips, just as clipLists does.
                List<ClipsData> detachedList = ClipsInMemoryDataBaseManager.getInstance()
                        .getRealm()
                        .copyFromRealm(realmList);
                if (detachedList != null && !detachedList.isEmpty()) {
                    finalClipsList.addAll(detachedList);
                }
            }
        }
        finalClipsList.addAll(clipLists);

        clipsList.setTypeId(typeId);
        clipsList.setClips(finalClipsList);
        saveAsyncClips(clipsList, success);
    }


    /**
     * Applies one reaction in two independent background transactions: one for the ClipsData row
     * and one for the UserClipsData row whose activityId equals clipId, so one can commit while
     * the other fails. Status matching ignores case, and any other status changes no count but
     * still rewrites the row.
     */
    public void updateClipsReaction(final String clipId, final String status) {
        ClipsInMemoryDataBaseManager.getInstance().getRealm().executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {

                ClipsData clips = realm.where(ClipsData.class)
                        .equalTo("activityId",clipId)
                        .findFirst();

                if(clips!=null) {
                    if (status.equalsIgnoreCase("share")) {
                        clips.setShareCount(clips.getShareCount() + 1);
                    } else if (status.equalsIgnoreCase("listen")) {
                        clips.setPlayCount(clips.getPlayCount() + 1);
                    } else if (status.equalsIgnoreCase("like")) {
                        // A "like" toggles the state. A likeCount of 5 with liked false becomes 6
                        // and true, and a second like brings it back to 5 and false.
                        if(clips.isLiked()) {
                            clips.setLikeCount(clips.getLikeCount() - 1);
                            clips.setLiked(false);
                        } else {
                            clips.setLikeCount(clips.getLikeCount() + 1);
                            clips.setLiked(true);
                        }
                    }

                    realm.insertOrUpdate(clips);
                }

            }
        });
        ClipsInMemoryDataBaseManager.getInstance().getRealm().executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {

                UserClipsData clips = realm.where(UserClipsData.class)
                        .equalTo("activityId",clipId)
                        .findFirst();

                // The user copy tracks only share and listen counts and ignores "like".
                if(clips!=null) {
                    if (status.equalsIgnoreCase("share")) {
                        clips.setShareCount(clips.getShareCount() + 1);
                    } else if (status.equalsIgnoreCase("listen")) {
                        clips.setPlayCount(clips.getPlayCount() + 1);
                    }

                    realm.insertOrUpdate(clips);
                }
            }
        });
    }
}
