package com.dorvavio.services;

import android.content.Intent;

import com.dorvavio.Utils.Logger;
import com.dorvavio.api.ConnectionsApi;
import com.dorvavio.api.UsersApi;
import com.dorvavio.model.ContactSyncData;
import com.dorvavio.model.UserProfile;
import com.dorvavio.providers.ConnectionsRepository;
import com.dorvavio.providers.ContactSyncRepositoryQuick;
import com.dorvavio.providers.ProfileContentProviderQuick;
import com.dorvavio.providers.ProfileSummariesRepository;
import com.dorvavio.services.models.ProfileSummaryResponseQuick;

import runtime.RuntimeInitializer;
import runtime.ValueProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Contact and connection requests are dispatched through c. The key strings below name the Intent
 * extras those requests carry.
 */
public class ContactSyncService extends DorvavioApiService {

    public static String myRequestEvent;
    public static String pendingRequestEvent;
    public static String blockedConnectEvent;
    public static String getConnectsEvent;
    public static String blockedMeConnectEvent;
    public static String getProfileConnectEvent;

    public static String getContactsEvent;
    public static String getProfileSummariesEvent;
    public static String addContactEvent;
    public static String importContactEvent;

    public static String connectionsUpdateEvent;
    public static String getConnectionsUpdateEvent;
    public static String unConnectsEvent;
    public static String cancelRequestEvent;
    public static String unBlockRequestEvent;
    public static String getConnectsOnNextEvent;
    public static String blockUnConnectEvent;
    public static String aggregateConnectionsEvent;
    public static String aggregateConnectionsRefreshEvent;


    public static String getConnectsOnNetwork;
    public static String profileSummariesWithConnectsEvent;
    public static String profileSummariesWithConnectsRefreshEvent;

    public static String userIdKey;
    public static String addContactsIdKey;
    public static String importContactsIdKey;
    public static String remainingContactsIdKey;
    public static String connectsIdKey;
    public static String unConnectsIdKey;
    public static String cancelRequestIdKey;
    public static String unblockRequestIdKey;
    public static String requestedUserIdKey;
    public static String isNetworkNecessaryKey;


    static {
        RuntimeInitializer.onInitialize(ContactSyncService.class);
        //Action
        myRequestEvent = ContactSyncService.class.getName() + ".MyRequestEvent";
        pendingRequestEvent = ContactSyncService.class.getName() + ".PendingRequestEvent";
        blockedConnectEvent = ContactSyncService.class.getName() + ".BlockedConnectEvent";
        getConnectsEvent = ContactSyncService.class.getName() + ".GetConnectsEvent";
        getProfileConnectEvent = ContactSyncService.class.getName() + ".GetProfileConnectEvent";

        blockedMeConnectEvent = ContactSyncService.class.getName() + ".BlockedMeConnectEvent";
        getContactsEvent = ContactSyncService.class.getName() + ".GetContactsEvent";
        getProfileSummariesEvent = ContactSyncService.class.getName() + ".GetProfileSummariesEvent";
        addContactEvent = ContactSyncService.class.getName() + ".AddContactEvent";
        importContactEvent = ContactSyncService.class.getName() + ".ImportContactEvent";
        connectionsUpdateEvent = ContactSyncService.class.getName() + ".ConnectionsUpdateEvent";
        getConnectionsUpdateEvent = ContactSyncService.class.getName() + ".GetConnectionsUpdateEvent";
        unConnectsEvent = ContactSyncService.class.getName() + ".UnConnectsEvent";
        cancelRequestEvent = ContactSyncService.class.getName() + ".CancelRequestEvent";
        unBlockRequestEvent = ContactSyncService.class.getName() + ".UnBlockRequestEvent";
        getConnectsOnNextEvent = ContactSyncService.class.getName() + ".GetConnectsOnNextEvent";
        blockUnConnectEvent = ContactSyncService.class.getName() + ".BlockUnConnectEvent";
        aggregateConnectionsEvent = ContactSyncService.class.getName() + ".AggregateConnectionsEvent";
        // Same string as aggregateConnectionsEvent, so a listener for either event also receives
        // the other.
        aggregateConnectionsRefreshEvent = ContactSyncService.class.getName() + ".AggregateConnectionsEvent";

        getConnectsOnNetwork = ContactSyncService.class.getName() + ".GetConnectsOnNetwork";
        profileSummariesWithConnectsEvent = ContactSyncService.class.getName() + ".ProfileSummariesWithConnectsEvent";
        // Same string as profileSummariesWithConnectsEvent, so the two events cannot be told apart
        // by name.
        profileSummariesWithConnectsRefreshEvent = ContactSyncService.class.getName() + ".ProfileSummariesWithConnectsEvent";

        //Key
        userIdKey = ContactSyncService.class.getName() + ".UserID";
        addContactsIdKey = ContactSyncService.class.getName() + ".AddContactsID";
        importContactsIdKey = ContactSyncService.class.getName() + ".ImportContactsID";
        remainingContactsIdKey = ContactSyncService.class.getName() + ".RemainingContactsID";
        connectsIdKey = ContactSyncService.class.getName() + ".ConnectsID";
        unConnectsIdKey = ContactSyncService.class.getName() + ".UnConnectsID";
        cancelRequestIdKey = ContactSyncService.class.getName() + ".CancelRequestID";
        unblockRequestIdKey = ContactSyncService.class.getName() + ".UnblockRequestID";
        requestedUserIdKey = ContactSyncService.class.getName() + ".RequestedUserId";
        isNetworkNecessaryKey = ContactSyncService.class.getName() + ".IsNetworkNecessary";
    }

    /**
     * Fetches the profiles of the given user ids batch by batch and stores them with their matching contacts.
     */
    private void updateContactProfiles(ContactSyncRepositoryQuick contactSyncRepository, List<String> userIds) throws Exception {
        // Recursive batching. Each call handles the first batchSize ids and then recurses on the
        // rest, so stack depth grows with size / batchSize.
        int size = userIds.size();
        int selector = ValueProvider.get(15);
        int batchSize;
        if (selector >= 0) {
            if (selector != 0) {
                batchSize = 561;
            } else {
                batchSize = 44;
            }
        } else {
            batchSize = 49;
        }
        // A list shorter than one batch goes out whole. With batchSize 44 and 100 ids the batches
        // are 44, 44 and then 12. An empty list gives 0 and ends the recursion.
        if (size / batchSize == 0) {
            batchSize = userIds.size();
        }
        Logger.log(ValueProvider.get("27") + batchSize);
        if (batchSize > 0) {
            List profiles = G(userIds.subList(0, batchSize));
            List<ContactSyncData> contacts = new ArrayList<>();
            for (int index = 0; index < profiles.size(); index++) {
                UserProfile profile = (UserProfile) profiles.get(index);
                // Profiles with no stored contact for their user id are dropped from this batch
                // rather than saved.
                ContactSyncData contact = contactSyncRepository.findByUserId(profile.getUserId());
                if (contact != null) {
                    // The contact's name is copied onto the profile before the profile is
                    // attached, so the saved contact carries its own name.
                    profile.setContactName(contact.getContactName());
                    contact.setUserProfile(profile);
                    contacts.add(contact);
                }
            }
            // Saved once per batch, so batches completed before an exception stay saved.
            contactSyncRepository.saveAll(contacts);
            updateContactProfiles(contactSyncRepository, userIds.subList(batchSize, userIds.size()));
        }
    }

    /**
     * Sends the given user ids to the connections api batch by batch.
     */
    private boolean submitInBatches(List<String> userIds) throws Exception {
        // Same batching as updateContactProfiles. Batches go out in order, and an exception from
        // any batch propagates out of this method.
        int size = userIds.size();
        int selector = ValueProvider.get(16);
        int batchSize;
        if (selector >= 0) {
            if (selector != 0) {
                batchSize = -116;
            } else {
                batchSize = 22;
            }
        } else {
            batchSize = 99;
        }
        // With batchSize 22 and 50 ids the batches are 22, 22 and then 6. An empty list ends the
        // recursion with nothing sent.
        if (size / batchSize == 0) {
            batchSize = userIds.size();
        }
        if (batchSize > 0) {
            Logger.log(ValueProvider.get("28"));
            new ConnectionsApi().submitUserIds(userIds.subList(0, batchSize));
            submitInBatches(userIds.subList(batchSize, userIds.size()));
        }
        // Returns true whenever no exception was thrown. The recursive result is not used.
        return true;
    }

    /**
     * Fetches the profile summaries of the given user ids batch by batch, stores them and adds them to the given list.
     */
    private List<UserProfile> fetchProfileSummaries(List<UserProfile> profiles, List<String> userIds) throws Exception {
        // Summaries accumulate into the caller's list, which is also the return value, so entries
        // already in it are kept.
        int size = userIds.size();
        int selector = ValueProvider.get(17);
        int batchSize;
        if (selector >= 0) {
            if (selector != 0) {
                batchSize = -85;
            } else {
                batchSize = 49;
            }
        } else {
            batchSize = 1801906547;
        }
        // When batchSize is larger than the list, as with 1801906547, the whole list is sent in a
        // single request.
        if (size / batchSize == 0) {
            batchSize = userIds.size();
        }
        if (batchSize > 0) {
            List<String> batch = userIds.subList(0, batchSize);
            ProfileSummaryResponseQuick response = new UsersApi().getProfileSummaries(batch);
            List<UserProfile> summaries = response.getProfileSummaryWithConnectStatus();
            profiles.addAll(summaries);
            ProfileContentProviderQuick profileProvider = new ProfileContentProviderQuick();
            // Tests the accumulated list, not this batch, so once any summaries exist, later
            // batches are saved even when empty.
            if (profiles.size() > 0) {
                profileProvider.saveProfiles(response.getLastUpdatedTime(), summaries);
            }
            new ProfileSummariesRepository().saveAll(summaries);
            // Recursion on the remainder. The final log reports the total across all batches at
            // each level.
            fetchProfileSummaries(profiles, userIds.subList(batchSize, userIds.size()));
        }
        Logger.log(ValueProvider.get("29") + profiles.size());
        return profiles;
    }

    // The following methods are implemented in native code.

    public native List u();

    public native List w();

    private native ApiResponse B();

    private native ApiResponse C();

    private native ApiResponse D();

    private native ApiResponse m();

    private native ApiResponse o();

    private native ApiResponse p();

    private native ApiResponse x();

    private native ApiResponse E(Intent intent);

    private native List v(ConnectionsRepository connectionsRepository);

    private native ApiResponse I(Intent intent);

    private native ApiResponse K(Intent intent);

    public native ApiResponse M(String connection, Integer id);

    public native ApiResponse N(String connection, Integer id, ConnectionsRepository repo);

    private native ApiResponse y();

    private native ApiResponse L(Intent intent);

    private native ApiResponse l(Intent intent);

    private native ApiResponse n(Intent intent);

    private native ApiResponse q(Intent intent);

    private native ApiResponse r(Intent intent);

    private native ApiResponse s(Intent intent);

    private native ApiResponse t(Intent intent);

    private native String k(String contactName, String fullName);

    public native List F(List connects);

    private native void P(List<String> commonContacts);

    private native ApiResponse A(List<ContactSyncData> list, List<String> userIds);

    public native List G(List<String> userIds);

    public native List H(List<UserProfile> fetchedProfiles);

    public native List J(List fetchedProfiles, boolean isAggregateNetwork);

    private native ApiResponse z(Intent intent);

    @Override
    protected native ApiResponse c(int requestCode, Intent intent);

    @Override
    protected native void g();


}
