/*
 * Manages channel profiles and follower records in the ClipsDataBaseManager realm, binding
 * BaseClipsProvider to ChannelProfileData keyed by userId. Incoming channel lists are merged with
 * stored rows so the locally stored subscription flag survives a refresh. getAccountById,
 * getAllInfluencersList and searchInfluencers fetch a realm without closing it, while the other
 * methods close theirs on exit. The int counts come from the inherited Long counts via Math.round.
 */
package com.selrario.app.database;

import com.selrario.app.database.model.ChannelProfileData;
import com.selrario.app.database.model.FollowersData;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class ChannelsDataProvider extends BaseClipsProvider<ChannelProfileData> {

    public ChannelsDataProvider() {
        super(ChannelProfileData.class, "userId");
    }

    /**
     * The -1 start value is always replaced by the FollowersData count, because a failing query
     * throws instead of returning.
     */
    public long FollowersCount() {
        long followersCount = -1;
        try (Realm realm = ClipsDataBaseManager.getInstance().getRealm()) {
            followersCount = realm.where(FollowersData.class).count();
        }
        return followersCount;
    }

    /**
     * Deletes only the first FollowersData whose followerId equals channelId, in a blocking
     * transaction. The ChannelProfileData row is untouched, and a missing follower leads to no
     * transaction at all.
     */
    public void deleteChannel(String channelId) {
        try (Realm realm = ClipsDataBaseManager.getInstance().getRealm()) {
            FollowersData fld = realm.where(FollowersData.class).equalTo("followerId", channelId).findFirst();
            if(fld != null) {
                realm.executeTransaction(
                        new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                fld.deleteFromRealm();
                            }
                        }
                );
            }
        }
    }

    // The realm stays open so the returned managed object remains usable.
    public ChannelProfileData getAccountById(String accountId) {
        try {
            return ClipsDataBaseManager.getInstance().getRealm().where(ChannelProfileData.class).equalTo("isDeleted", false).equalTo("userId", accountId).findFirst();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * findAllAsync returns a result at once that fills in later on a Looper thread, so callers
     * must listen for changes. Any exception is printed and turned into null.
     */
    public RealmResults<ChannelProfileData> getAllInfluencersList() {
        try {
            return ClipsDataBaseManager.getInstance().getRealm().where(ChannelProfileData.class).equalTo("isDeleted", false).findAllAsync();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public RealmResults<FollowersData> getFollowingAccounts() {
        try (Realm realm = ClipsDataBaseManager.getInstance().getRealm()) {
            return realm.where(FollowersData.class).findAll();
        }
    }

    public Long getFollowingAccountsCount() {
        try (Realm realm = ClipsDataBaseManager.getInstance().getRealm()) {
            return realm.where(FollowersData.class).count();
        }
    }

    /**
     * Copies the follower rows out of the realm so the returned list can be used after the realm
     * closes.
     */
    public List<FollowersData> getFollowingAccountsData() {
        try (Realm realm = ClipsDataBaseManager.getInstance().getRealm()) {
            return realm.copyFromRealm(getFollowingAccounts());
        }
    }

    public ChannelProfileData getLastInfluencerItem() {
        return getLastChannel();
    }

    /**
     * Unboxes the inherited Long count and converts it to int with Math.round.
     */
    public int influencersCount() {
        return Math.round(getChannelsCount());
    }

    /**
     * Completion is relayed to onSuccess on the calling thread once the upsert commits.
     */
    public void insertFollowersData(List<FollowersData> data, Realm.Transaction.OnSuccess onSuccess) {
        try (Realm realm = ClipsDataBaseManager.getInstance().getRealm()) {
            // This upserts the followers. Followers whose key already exists are updated in
            // place.
            realm.executeTransactionAsync(r -> r.copyToRealmOrUpdate(data), new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    onSuccess.onSuccess();
                }
            });
        }
    }

    /**
     * Runs on a Realm background thread and gives each incoming channel the subscription flag of
     * its stored copy. For example, stored true with incoming false is saved as true. All channels
     * are then upserted together.
     */
    public void insertInfluencersData(List<ChannelProfileData> data) {
        try (Realm realm = ClipsDataBaseManager.getInstance().getRealm()) {
            realm.executeTransactionAsync(r -> {
                List<ChannelProfileData> channelProfileData = new ArrayList<>();
                for (ChannelProfileData channel : data) {
                    // getChannelByID opens its own realm and skips deleted rows. A deleted or
                    // absent stored channel therefore yields null, and the incoming flag is kept.
                    ChannelProfileData influencerProfile = getChannelByID(channel.getUserId());
                    if (influencerProfile != null) {
                        channel.setSubscribed(influencerProfile.getSubscribed());
                    }
                    channelProfileData.add(channel);
                }
                r.copyToRealmOrUpdate(channelProfileData);
            });
        }
    }

    /**
     * Unlike getChannelsByName, contains here is case-sensitive, so "art" does not match
     * "ARTISTS". Results load asynchronously and the realm is left open.
     */
    public RealmResults<ChannelProfileData> searchInfluencers(String input) {
        try {
            return ClipsDataBaseManager.getInstance().getRealm().where(ChannelProfileData.class).equalTo("isDeleted", false).contains("name", input).findAllAsync();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public int subscribedChannelsCount() {
        return Math.round(getSubscribedChannelsCount());
    }
}
