/*
 * Serves contact and connection requests. processRequest maps each code to a handler that reads
 * Intent extras and works on three things: stored connections (ConnectionsRepository), stored
 * phone contacts (ContactSyncRepositoryQuick), and profile summaries fetched through UsersApi.
 * initMessages ties each code to the event its ApiResponse is published under. Unconnect, cancel,
 * unblock and block only rewrite the stored connection through updateConnectionStatus, with no
 * server call. Add, import and sync link fetched profiles onto stored contacts in batches through
 * updateContactProfiles. Import and sync then report those user ids to ConnectionsApi through
 * submitInBatches. The CONNECTED lists come out sorted by full name through ContactSyncService$1.
 */
package com.dorvavio.services;

import android.content.Intent;
import android.text.TextUtils;

import com.dorvavio.Utils.Logger;
import com.dorvavio.Utils.SharedPrefUtils;
import com.dorvavio.api.ConnectionsApi;
import com.dorvavio.api.UsersApi;
import com.dorvavio.model.ConnectionsViewModel;
import com.dorvavio.model.ContactSyncData;
import com.dorvavio.model.User;
import com.dorvavio.model.UserProfile;
import com.dorvavio.providers.ConnectionsRepository;
import com.dorvavio.providers.ContactSyncRepositoryQuick;
import com.dorvavio.providers.ProfileContentProviderQuick;
import com.dorvavio.providers.ProfileSummariesRepository;
import com.dorvavio.services.models.ProfileSummaryResponseQuick;

import runtime.ValueProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Contact and connection requests are dispatched through processRequest. The key strings below
 * name the Intent extras those requests carry.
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
    public static String ACTION_USER_SUMMARIES;
    /**
     * Each ACTION_ name is assigned in the static block as an alias of one event string. For
     * example, ACTION_POST_CONNECTS is aggregateConnectionsEvent.
     */
    public static String ACTION_MY_REQUESTS, ACTION_BLOCKED_CONNECTS, ACTION_GET_CONNECTS, ACTION_POST_CONNECTS, ACTION_CONNECTS_UPDATE,
            ACTION_CONNECTIONS_UPDATE, ACTION_UNCONNECTS, ACTION_CANCEL_REQUEST, ACTION_UNBLOCK_REQUEST;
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
        //Action
        myRequestEvent = ContactSyncService.class.getName() + ".MyRequestEvent";
        pendingRequestEvent = ContactSyncService.class.getName() + ".PendingRequestEvent";
        blockedConnectEvent = ContactSyncService.class.getName() + ".BlockedConnectEvent";
        getConnectsEvent = ContactSyncService.class.getName() + ".GetConnectsEvent";
        getProfileConnectEvent = ContactSyncService.class.getName() + ".GetProfileConnectEvent";

        blockedMeConnectEvent = ContactSyncService.class.getName() + ".BlockedMeConnectEvent";
        getContactsEvent = ContactSyncService.class.getName() + ".GetContactsEvent";
        getProfileSummariesEvent = ContactSyncService.class.getName() + ".GetProfileSummariesEvent";
        ACTION_USER_SUMMARIES = getProfileSummariesEvent;
        ACTION_MY_REQUESTS = myRequestEvent;
        ACTION_BLOCKED_CONNECTS = blockedConnectEvent;
        ACTION_GET_CONNECTS = getConnectsEvent;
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
        ACTION_POST_CONNECTS = aggregateConnectionsEvent;
        ACTION_CONNECTS_UPDATE = connectionsUpdateEvent;
        ACTION_CONNECTIONS_UPDATE = getConnectionsUpdateEvent;
        ACTION_UNCONNECTS = unConnectsEvent;
        ACTION_CANCEL_REQUEST = cancelRequestEvent;
        ACTION_UNBLOCK_REQUEST = unBlockRequestEvent;
        // Gets the same string as aggregateConnectionsEvent, so a receiver registered for either
        // one receives both.
        aggregateConnectionsRefreshEvent = ContactSyncService.class.getName() + ".AggregateConnectionsEvent";

        getConnectsOnNetwork = ContactSyncService.class.getName() + ".GetConnectsOnNetwork";
        profileSummariesWithConnectsEvent = ContactSyncService.class.getName() + ".ProfileSummariesWithConnectsEvent";
        // Same string as profileSummariesWithConnectsEvent, which is also the event SYNC publishes
        // under.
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
        int size = userIds.size();
        // The batch size depends only on the sign of this value: negative gives 49, zero gives 44,
        // positive gives 561.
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
        // When there are fewer ids than one batch, the whole list becomes the single batch.
        // Example with 100 ids and size 44: batches of 44, then 44, then 12 (12/44 is 0), then an
        // empty list. For the empty list batchSize becomes 0, which ends the recursion.
        if (size / batchSize == 0) {
            batchSize = userIds.size();
        }
        Logger.log(ValueProvider.get("27") + batchSize);
        if (batchSize > 0) {
            // fetchProfiles logs errors and returns an empty list, so a failed batch links nothing
            // while the later batches still run.
            List profiles = fetchProfiles(userIds.subList(0, batchSize));
            List<ContactSyncData> contacts = new ArrayList<>();
            for (int index = 0; index < profiles.size(); index++) {
                UserProfile profile = (UserProfile) profiles.get(index);
                ContactSyncData contact = contactSyncRepository.findByUserId(profile.getUserId());
                // Only profiles that match a stored contact are saved. The contact's saved name is
                // copied onto the profile before the profile is attached.
                if (contact != null) {
                    profile.setContactName(contact.getContactName());
                    contact.setUserProfile(profile);
                    contacts.add(contact);
                }
            }
            contactSyncRepository.saveAll(contacts);
            // subList is a view of the caller's list, so no copying happens. The recursion depth
            // equals the number of batches.
            updateContactProfiles(contactSyncRepository, userIds.subList(batchSize, userIds.size()));
        }
    }

    /**
     * Sends the given user ids to the connections api batch by batch.
     */
    private boolean submitInBatches(List<String> userIds) throws Exception {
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
        // Same rule as in updateContactProfiles: when fewer ids remain than one batch, they go out
        // together, and an empty list ends the recursion.
        if (size / batchSize == 0) {
            batchSize = userIds.size();
        }
        if (batchSize > 0) {
            Logger.log(ValueProvider.get("28"));
            // An exception from the API leaves this method and stops the later batches; batches
            // already sent stay sent. Without an exception the method returns true.
            new ConnectionsApi().submitUserIds(userIds.subList(0, batchSize));
            submitInBatches(userIds.subList(batchSize, userIds.size()));
        }
        return true;
    }

    /**
     * Fetches the profile summaries of the given user ids batch by batch, stores them and adds them to the given list.
     */
    private List<UserProfile> fetchProfileSummaries(List<UserProfile> profiles, List<String> userIds) throws Exception {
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
        // Same batching rule as above: the remainder goes in one final call.
        if (size / batchSize == 0) {
            batchSize = userIds.size();
        }
        if (batchSize > 0) {
            List<String> batch = userIds.subList(0, batchSize);
            ProfileSummaryResponseQuick response = new UsersApi().getProfileSummaries(batch);
            List<UserProfile> summaries = response.getProfileSummaryWithConnectStatus();
            profiles.addAll(summaries);
            ProfileContentProviderQuick profileProvider = new ProfileContentProviderQuick();
            // This tests the accumulated list, not this batch. Once an earlier batch added
            // profiles, the handler still runs for a batch that returned none.
            if (profiles.size() > 0) {
                profileProvider.handleFetchedProfiles(response.getLastUpdatedTime(), summaries);
            }
            // Every batch's summaries are also written to ProfileSummariesRepository, whether or
            // not they are empty.
            new ProfileSummariesRepository().addProfileSummaries(summaries);
            fetchProfileSummaries(profiles, userIds.subList(batchSize, userIds.size()));
        }
        Logger.log(ValueProvider.get("29") + profiles.size());
        return profiles;
    }

    // Request codes the initiators send.
    static final int MY_REQUESTS = 0;
    static final int PENDING_REQUESTS = 1;
    static final int BLOCKED = 2;
    static final int CONNECTS = 3;
    static final int BLOCKED_ME = 4;
    static final int PROFILE_CONNECTS = 5;
    static final int CONTACTS = 6;
    static final int PROFILE_SUMMARIES = 7;
    static final int ADD_CONTACTS = 8;
    static final int IMPORT_CONTACTS = 9;
    static final int CONNECTIONS_UPDATE = 10;
    static final int GET_CONNECTIONS_UPDATE = 11;
    static final int UNCONNECT = 12;
    static final int CANCEL_REQUEST = 13;
    static final int UNBLOCK = 14;
    static final int CONNECTS_ON_NEXT = 15;
    static final int BLOCK_UNCONNECT = 16;
    static final int AGGREGATE_CONNECTIONS = 17;
    static final int CONNECTS_ON_NETWORK = 18;
    static final int SYNC = 24;

    /**
     * The stored connections, by name.
     */
    public List getConnectionsByName() {
        return getConnectionsByName(new ConnectionsRepository());
    }

    /**
     * The user ids of the stored connections.
     */
    public List getConnectionUserIds() {
        // The ids come out in the same name order as getConnectionsByName.
        List<String> userIds = new ArrayList<>();
        for (Object connection : getConnectionsByName()) {
            userIds.add(((ConnectionsViewModel) connection).getUserId());
        }
        return userIds;
    }

    private ApiResponse getMyRequests() {
        return byStatus(ConnectionsViewModel.MINE);
    }

    private ApiResponse getPendingRequests() {
        return byStatus(ConnectionsViewModel.PENDING);
    }

    private ApiResponse getBlocked() {
        return byStatus(ConnectionsViewModel.BLOCKED);
    }

    private ApiResponse getConnects() {
        return new ApiResponse<>(getConnectionsByName());
    }

    private ApiResponse getBlockedMe() {
        return byStatus(ConnectionsViewModel.BLOCKED_BY_OTHERS);
    }

    /**
     * The stored phone contacts, app users first by name.
     */
    private ApiResponse getContacts() {
        return new ApiResponse<>(new ContactSyncRepositoryQuick().findAllContacts());
    }

    /**
     * The connections refreshed from the server: their profile summaries replace the stored ones.
     */
    private ApiResponse refreshConnections() {
        try {
            List<String> userIds = getConnectionUserIds();
            List<UserProfile> profiles = new ArrayList<>();
            // With no stored connections, no server call is made and an empty list is saved and
            // returned.
            if (!userIds.isEmpty()) {
                ProfileSummaryResponseQuick response = new UsersApi().getProfileSummaries(userIds);
                if (response != null && response.getProfileSummaryWithConnectStatus() != null) {
                    profiles.addAll(response.getProfileSummaryWithConnectStatus());
                }
            }
            // Each profile is saved with the connect status the server reports. A connection whose
            // status changed therefore drops out of the CONNECTED list.
            return new ApiResponse<>(saveAsConnections(profiles));
        } catch (Exception e) {
            return ApiResponse.failure(e);
        }
    }

    /**
     * The connections shown on the profile of the user in userIdKey: the signed-in user's own.
     */
    private ApiResponse getProfileConnects(Intent intent) {
        String userId = intent.getStringExtra(userIdKey);
        // A missing user id is treated as the signed-in user. For any other user this answers an
        // empty list, since only the user's own connections are stored.
        if (userId == null || userId.equals(SharedPrefUtils.getInstance().getUserId())) {
            return new ApiResponse<>(getConnectionsByName());
        }
        return new ApiResponse<>(new ArrayList<>());
    }

    /**
     * The stored connections sorted by name with ContactSyncService$1.
     */
    private List getConnectionsByName(ConnectionsRepository connectionsRepository) {
        // The repository's list is copied before sorting so the sort does not touch it.
        // ContactSyncService$1 treats a null name as "", so null, "alice", "Bob" sorts as null,
        // "alice", "Bob".
        List<ConnectionsViewModel> connections = new ArrayList<>(connectionsRepository.getByStatus(ConnectionsViewModel.CONNECTED));
        Collections.sort(connections, new ContactSyncService$1(this));
        return connections;
    }

    /**
     * User summaries of the user ids in requestedUserIdKey.
     */
    private ApiResponse getUserSummaries(Intent intent) {
        try {
            ArrayList<User> users = new ArrayList<>();
            // Summaries are fetched in batches and each profile is converted to a User. A missing
            // id list gives an empty result.
            for (UserProfile profile : fetchProfileSummaries(new ArrayList<>(), ids(intent, requestedUserIdKey))) {
                users.add(new User(profile));
            }
            return new ApiResponse<>(users);
        } catch (Exception e) {
            return ApiResponse.failure(e);
        }
    }

    /**
     * Links the profiles of the user ids in addContactsIdKey to the stored contacts.
     */
    private ApiResponse addContacts(Intent intent) {
        try {
            ContactSyncRepositoryQuick repository = new ContactSyncRepositoryQuick();
            updateContactProfiles(repository, ids(intent, addContactsIdKey));
            // The answer is the app-using contacts after linking, not only the ones added.
            return new ApiResponse<>(repository.findElyUsers());
        } catch (Exception e) {
            return ApiResponse.failure(e);
        }
    }

    /**
     * Sets the stored connection with this user id to the given status.
     */
    public ApiResponse updateConnectionStatus(String userId, Integer status) {
        return updateConnectionStatus(userId, status, new ConnectionsRepository());
    }

    /**
     * NONE removes the stored connection; any other status is written onto it.
     */
    public ApiResponse updateConnectionStatus(String userId, Integer status, ConnectionsRepository repo) {
        try {
            // status is compared after unboxing, so a null status throws and the catch turns it
            // into a failure.
            if (status == ConnectionsViewModel.NONE) {
                repo.deleteById(userId);
            } else {
                ConnectionsViewModel stored = repo.findById(userId);
                // When the user is not stored yet, a new entry is made that carries only the id
                // and the status.
                if (stored == null) {
                    stored = new ConnectionsViewModel();
                    stored.setUserId(userId);
                }
                stored.setStatus(status);
                repo.save(stored);
            }
            return new ApiResponse<>(userId);
        } catch (Exception e) {
            return ApiResponse.failure(e);
        }
    }

    /**
     * The connections aggregated from the stored contacts: their profile summaries with the
     * contact names.
     */
    private ApiResponse getAggregateConnections() {
        // false: the aggregated profiles are returned without being saved, unlike
        // CONNECTS_ON_NETWORK.
        return new ApiResponse<>(applyContactNames(fetchProfiles(contactUserIds()), false));
    }

    /**
     * Imports the contacts in importContactsIdKey and links the profiles of the user ids in
     * remainingContactsIdKey.
     */
    private ApiResponse importContacts(Intent intent) {
        ArrayList<ContactSyncData> contacts = intent.getParcelableArrayListExtra(importContactsIdKey);
        // A missing contact list is treated as empty, so only the remaining ids are linked.
        return importContacts(contacts != null ? contacts : new ArrayList<>(), ids(intent, remainingContactsIdKey));
    }

    /**
     * Sends the user ids in connectsIdKey to the server as the user's connects.
     */
    private ApiResponse submitConnects(Intent intent) {
        try {
            List<String> userIds = ids(intent, connectsIdKey);
            submitInBatches(userIds);
            // Answers the number of ids sent, counted before batching.
            return new ApiResponse<>(userIds.size());
        } catch (Exception e) {
            return ApiResponse.failure(e);
        }
    }

    private ApiResponse unconnect(Intent intent) {
        // Unconnect, cancel and unblock all remove the stored entry by setting NONE. Nothing is
        // sent to the server.
        return updateConnectionStatus(intent.getStringExtra(unConnectsIdKey), ConnectionsViewModel.NONE);
    }

    private ApiResponse cancelRequest(Intent intent) {
        return updateConnectionStatus(intent.getStringExtra(cancelRequestIdKey), ConnectionsViewModel.NONE);
    }

    private ApiResponse unblock(Intent intent) {
        return updateConnectionStatus(intent.getStringExtra(unblockRequestIdKey), ConnectionsViewModel.NONE);
    }

    /**
     * The connections that follow the user in userIdKey in the order getConnectionsByName() gives.
     */
    private ApiResponse getConnectsAfter(Intent intent) {
        List connections = getConnectionsByName();
        String after = intent.getStringExtra(userIdKey);
        int start = 0;
        // There is no break, so if the id appears twice the last match wins. Example with [A,B,C]:
        // after B gives [C], after C gives [], and an unknown id gives all three.
        for (int index = 0; index < connections.size(); index++) {
            if (((ConnectionsViewModel) connections.get(index)).getUserId().equals(after)) {
                start = index + 1;
            }
        }
        // The sublist is copied because subList is only a view of the list.
        return new ApiResponse<>(new ArrayList<>(connections.subList(start, connections.size())));
    }

    private ApiResponse block(Intent intent) {
        // Stores the user as BLOCKED locally; the server is not called.
        return updateConnectionStatus(intent.getStringExtra(userIdKey), ConnectionsViewModel.BLOCKED);
    }

    /**
     * The name to show: the one saved in the phone's contacts, else the user's own.
     */
    private String displayName(String contactName, String fullName) {
        // An empty or null contact name falls back to the full name.
        return TextUtils.isEmpty(contactName) ? fullName : contactName;
    }

    /**
     * User summaries of the given connect ids, fetched from the server.
     */
    public List fetchUsers(List connects) {
        List<User> users = new ArrayList<>();
        // One request for all the ids, with no batching. A failed fetch gives an empty list.
        for (Object profile : fetchProfiles(connects)) {
            users.add(new User((UserProfile) profile));
        }
        return users;
    }

    /**
     * Tells the server which of the user's contacts use the app; a failure is only logged.
     */
    private void submitCommonContacts(List<String> commonContacts) {
        try {
            // A failure here is only logged, so import and sync still answer with the contacts.
            submitInBatches(commonContacts);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Stores the contacts, links the profiles of the user ids and answers with the contacts that
     * use the app.
     */
    private ApiResponse importContacts(List<ContactSyncData> contacts, List<String> userIds) {
        try {
            ContactSyncRepositoryQuick repository = new ContactSyncRepositoryQuick();
            // Contacts are saved one by one before linking, so findByUserId in
            // updateContactProfiles can find them. If linking throws, the server is not told.
            for (ContactSyncData contact : contacts) {
                repository.save(contact);
            }
            updateContactProfiles(repository, userIds);
            submitCommonContacts(userIds);
            return new ApiResponse<>(repository.findElyUsers());
        } catch (Exception e) {
            return ApiResponse.failure(e);
        }
    }

    /**
     * Profile summaries of the given user ids from the server; empty when they cannot be had.
     */
    public List fetchProfiles(List<String> userIds) {
        List<UserProfile> profiles = new ArrayList<>();
        // A null or empty list returns at once without a server call.
        if (userIds == null || userIds.isEmpty()) {
            return profiles;
        }
        try {
            // Unlike fetchProfileSummaries, all ids go in a single request.
            ProfileSummaryResponseQuick response = new UsersApi().getProfileSummaries(userIds);
            if (response != null && response.getProfileSummaryWithConnectStatus() != null) {
                profiles.addAll(response.getProfileSummaryWithConnectStatus());
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        return profiles;
    }

    /**
     * Stores the fetched profiles as connections with their connect status and returns them.
     */
    public List saveAsConnections(List<UserProfile> fetchedProfiles) {
        List<ConnectionsViewModel> connections = new ArrayList<>();
        for (UserProfile profile : fetchedProfiles) {
            ConnectionsViewModel connection = new ConnectionsViewModel();
            connection.setUserId(profile.getUserId());
            connection.setName(profile.getName());
            connection.setLastName(profile.getLastName());
            connection.setHandle(profile.getHandle());
            connection.setProfilePicture(profile.getProfilePicture());
            connection.setStatus(profile.getConnectionStatus());
            connection.setServerFetchTime(profile.getServerFetchTime());
            connections.add(connection);
        }
        new ConnectionsRepository().saveAll(connections);
        return connections;
    }

    /**
     * The fetched profiles with the names saved in the phone's contacts, by name; from the network
     * they are stored first.
     */
    public List applyContactNames(List fetchedProfiles, boolean isAggregateNetwork) {
        ContactSyncRepositoryQuick contacts = new ContactSyncRepositoryQuick();
        List<UserProfile> profiles = new ArrayList<>();
        for (Object item : fetchedProfiles) {
            UserProfile profile = (UserProfile) item;
            ContactSyncData contact = contacts.findByUserId(profile.getUserId());
            // Every profile gets a contact name: the phone contact's name when a contact exists,
            // otherwise the profile's full name.
            profile.setContactName(displayName(contact != null ? contact.getContactName() : null, profile.getFullName()));
            profiles.add(profile);
        }
        if (isAggregateNetwork) {
            // Only the network path persists the profiles.
            new ProfileContentProviderQuick().saveAll(profiles);
        }
        // The sort uses the full name, not the contact name just set. String.valueOf turns a null
        // name into "null", which then sorts among the names starting with n.
        Collections.sort(profiles, (first, second) -> String.valueOf(first.getFullName()).compareToIgnoreCase(String.valueOf(second.getFullName())));
        return profiles;
    }

    /**
     * The connections aggregated from the network: profile summaries of the stored contacts.
     */
    private ApiResponse getConnectionsFromNetwork(Intent intent) {
        return new ApiResponse<>(applyContactNames(fetchProfiles(contactUserIds()), true));
    }

    /**
     * Sync of the signed-in user's contacts: the profiles of the contacts that use the app are
     * fetched and linked, and the server told of them.
     */
    private ApiResponse sync(Intent intent) {
        try {
            // The user ids come from the stored contacts, so contacts must be imported first or
            // this syncs nothing.
            List<String> userIds = contactUserIds();
            updateContactProfiles(new ContactSyncRepositoryQuick(), userIds);
            submitCommonContacts(userIds);
            return new ApiResponse<>(new ContactSyncRepositoryQuick().findElyUsers());
        } catch (Exception e) {
            return ApiResponse.failure(e);
        }
    }

    @Override
    protected ApiResponse processRequest(int requestCode, Intent intent) {
        switch (requestCode) {
            case MY_REQUESTS:
                return getMyRequests();
            case PENDING_REQUESTS:
                return getPendingRequests();
            case BLOCKED:
                return getBlocked();
            case CONNECTS:
                return getConnects();
            case BLOCKED_ME:
                return getBlockedMe();
            case PROFILE_CONNECTS:
                return getProfileConnects(intent);
            case CONTACTS:
                return getContacts();
            case PROFILE_SUMMARIES:
                return getUserSummaries(intent);
            case ADD_CONTACTS:
                return addContacts(intent);
            case IMPORT_CONTACTS:
                return importContacts(intent);
            case CONNECTIONS_UPDATE:
                return submitConnects(intent);
            case GET_CONNECTIONS_UPDATE:
                return refreshConnections();
            case UNCONNECT:
                return unconnect(intent);
            case CANCEL_REQUEST:
                return cancelRequest(intent);
            case UNBLOCK:
                return unblock(intent);
            case CONNECTS_ON_NEXT:
                return getConnectsAfter(intent);
            case BLOCK_UNCONNECT:
                return block(intent);
            case AGGREGATE_CONNECTIONS:
                return getAggregateConnections();
            case CONNECTS_ON_NETWORK:
                return getConnectionsFromNetwork(intent);
            case SYNC:
                return sync(intent);
            default:
                // Codes without a case get a failure response rather than null.
                return ApiResponse.failure(new IllegalArgumentException("Unknown contact request " + requestCode));
        }
    }

    @Override
    protected void initMessages() {
        super.initMessages();
        messageMap.put(MY_REQUESTS, myRequestEvent);
        messageMap.put(PENDING_REQUESTS, pendingRequestEvent);
        messageMap.put(BLOCKED, blockedConnectEvent);
        messageMap.put(CONNECTS, getConnectsEvent);
        messageMap.put(BLOCKED_ME, blockedMeConnectEvent);
        messageMap.put(PROFILE_CONNECTS, getProfileConnectEvent);
        messageMap.put(CONTACTS, getContactsEvent);
        messageMap.put(PROFILE_SUMMARIES, getProfileSummariesEvent);
        messageMap.put(ADD_CONTACTS, addContactEvent);
        messageMap.put(IMPORT_CONTACTS, importContactEvent);
        messageMap.put(CONNECTIONS_UPDATE, connectionsUpdateEvent);
        messageMap.put(GET_CONNECTIONS_UPDATE, getConnectionsUpdateEvent);
        messageMap.put(UNCONNECT, unConnectsEvent);
        messageMap.put(CANCEL_REQUEST, cancelRequestEvent);
        messageMap.put(UNBLOCK, unBlockRequestEvent);
        messageMap.put(CONNECTS_ON_NEXT, getConnectsOnNextEvent);
        messageMap.put(BLOCK_UNCONNECT, blockUnConnectEvent);
        messageMap.put(AGGREGATE_CONNECTIONS, aggregateConnectionsEvent);
        messageMap.put(CONNECTS_ON_NETWORK, getConnectsOnNetwork);
        // SYNC publishes under profileSummariesWithConnectsEvent, which is the same string as
        // profileSummariesWithConnectsRefreshEvent.
        messageMap.put(SYNC, profileSummariesWithConnectsEvent);
    }

    private ApiResponse byStatus(int status) {
        return new ApiResponse<>(new ConnectionsRepository().getByStatus(status));
    }

    private static List<String> ids(Intent intent, String key) {
        // A missing extra gives an empty list, which the batch helpers end on at once.
        ArrayList<String> ids = intent.getStringArrayListExtra(key);
        return ids != null ? ids : new ArrayList<>();
    }

    /**
     * The user ids of the stored phone contacts that use the app.
     */
    private static List<String> contactUserIds() {
        List<String> userIds = new ArrayList<>();
        for (ContactSyncData contact : new ContactSyncRepositoryQuick().findAllContacts()) {
            // A contact's id is used as its app user id; contacts with an empty id are skipped.
            if (!TextUtils.isEmpty(contact.getId())) {
                userIds.add(contact.getId());
            }
        }
        return userIds;
    }
}
