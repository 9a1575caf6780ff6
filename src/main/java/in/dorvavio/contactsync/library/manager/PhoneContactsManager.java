/*
 * Watches the device contacts and reports changes since a stored timestamp to registered
 * listeners. After initialize stores the singleton and sets up the Contacts library, callers take
 * the SyncProcess from getSyncProcess, add OnChangeListeners and call registerForChange. A change
 * under the contacts Data URI then reaches onChange, which runs refreshContacts through an
 * AsyncRunner. refreshContacts reads the last-updated time from SharedPrefUtil, collects deleted
 * contact ids and updated contacts, and passes both lists to every listener. setPreferences should
 * come before any sync, since without preferences the stored time reads as 0 and no deleted ids
 * are fetched.
 */
package in.dorvavio.contactsync.library.manager;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import androidx.annotation.Nullable;

import com.phone.book.contacts.Contact;
import com.phone.book.contacts.Contacts;
import com.phone.book.contacts.Query;

import in.dorvavio.contactsync.library.utils.AsyncRunner;
import in.dorvavio.contactsync.library.utils.Logger;
import in.dorvavio.contactsync.library.utils.SharedPrefUtil;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public class PhoneContactsManager<T> {

    public interface SyncProcess<T>{
        void requestSync(ContentResolver resolver);
        void addChangeListener(OnChangeListener listener);
        void registerForChange(Context context);
        void unregisterForChange(Context context);
        void getAllContacts(Context context, OnContactChangeListener listener);
    }
    /**
     * Each manager object creates its own SyncProcessImpl, so listeners and the observer
     * registration belong to that object.
     */
    private SyncProcess<T> syncProcess = new SyncProcessImpl<>();
    private static PhoneContactsManager instance;

    private static Uri dataUri = ContactsContract.Data.CONTENT_URI
            .buildUpon()
            .build();

    private static Uri deletedContactsUri = ContactsContract.DeletedContacts.CONTENT_URI
            .buildUpon()
            .build();

    static Uri getDataUri() {
        return dataUri;
    }

    static Uri getDeletedContactsUri() {
        return deletedContactsUri;
    }

    public static class NotInitializedException extends Exception{

        @Nullable
        @Override
        public String getMessage() {
            return "Must call initialize(SyncManager<T> manager) first";
        }
    }

    /**
     * True only when both READ_CONTACTS and WRITE_CONTACTS are granted; either one alone gives
     * false.
     */
    public static boolean hasContactsPermission(Context context) {
        return (context.checkSelfPermission(android.Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED)
                && (context.checkSelfPermission(Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Throws until initialize has stored a manager; afterwards it keeps returning that same
     * object.
     */
    public static PhoneContactsManager getInstance() throws NotInitializedException{
        if (instance != null) {
            return instance;
        }
        throw new NotInitializedException();
    }


    /**
     * Sets up the Contacts library with the context before publishing the manager, so getInstance
     * never hands out a manager whose queries lack an initialized library.
     */
    public static <T> void initialize(Context context,PhoneContactsManager<T> manager) {
        Contacts.initialize(context);
        PhoneContactsManager.instance = manager;
    }

    /**
     * Storing 0 makes the next refresh skip the deleted-contacts lookup and pass 0 as the
     * LastUpdateTime condition.
     */
    public void resetLastUpdated(){
        SharedPrefUtil.getInstance().setLastUpdatedTime(0L);
    }
    public void setPreferences(SharedPreferences preferences) {
        SharedPrefUtil.getInstance().setPreferences(preferences);
    }

    public interface OnContactChangeListener{
        void onContactsLoaded(List<Contact> contacts);
    }

    public interface OnChangeListener{
        void onContactsChanged(List<Contact> updatedContacts,List<Long> deletedContactsIds);
    }

    public synchronized PhoneContactsManager.SyncProcess<T> getSyncProcess() {
        Logger.error("SyncManager------->getSyncProcess() called");
        return this.syncProcess;
    }

    /**
     * Acts both as the SyncProcess handed to callers and as the ContentObserver registered on the
     * Data URI, so one object receives change notifications and fans the results out to its
     * listeners.
     */
    private static class SyncProcessImpl<T> extends ContentObserver implements SyncProcess<T> {

        List<OnChangeListener> listeners;
        ContentResolver resolver = null;

        /**
         * A null Handler means onChange runs on whichever thread delivers the notification rather
         * than being posted to a looper.
         */
        private SyncProcessImpl() {
            super(null);
            listeners = new ArrayList<>();
        }

        @Override
        public void onChange(boolean selfChange, @Nullable Uri uri) {
            Logger.error("SyncManager------>onChange called selfChange:" +selfChange + " Uri:" + uri );
            // resolver stays null until registerForChange succeeds, so notifications arriving
            // before that start no sync.
            if(resolver != null) {
                requestSync(resolver);
            }
        }

        @Override
        public void onChange(boolean selfChange) {
            // Sends the one-argument callback through the two-argument form, so both paths behave
            // the same.
            this.onChange(selfChange,null);
        }

        private List<Long> getDeletedContactIds(final ContentResolver resolver, long lastUpdatedTimeStampToBeChecked) {
            String timeStamp;
            List<Long> deletedIds = new ArrayList<>();
            // With a stored time of 5000 the selection is "contact_deleted_timestamp > 5000", so
            // only contacts deleted after that moment come back; a stored 0 skips the query and
            // yields an empty list.
            if(lastUpdatedTimeStampToBeChecked != 0) {
                timeStamp = "contact_deleted_timestamp > " + lastUpdatedTimeStampToBeChecked;
                Cursor cursor = resolver.query(PhoneContactsManager.getDeletedContactsUri(), null, timeStamp, null, null);
                if (cursor != null) {
                    // For an empty cursor moveToFirst fails and isAfterLast is true, so the loop
                    // adds nothing. Otherwise each row appends its contact_id in cursor order, and
                    // the cursor is closed afterwards.
                    if (!cursor.isFirst()) {
                        cursor.moveToFirst();
                    }
                    while (cursor.isAfterLast() == false) {
                        int syncCol = cursor.getColumnIndex("contact_deleted_timestamp");
                        long timeStampLong = cursor.getLong(syncCol);
                        long contactId = cursor.getLong(cursor.getColumnIndex("contact_id"));
                        deletedIds.add(contactId);
                        cursor.moveToNext();
                    }
                    cursor.close();
                }
            }
            return deletedIds;
        }

        private List<Contact> getUpdatedContacts(long lastUpdatedTimeStampToBeChecked) {
            return queryContacts(lastUpdatedTimeStampToBeChecked,false);
        }

        /**
         * Sync and getAllContacts both query through here. The timestamp is handed to the Contacts
         * library as a condition on LastUpdateTime, and includeHandle adds includeHandles() to the
         * query, though both callers pass false.
         */
        private List<Contact> queryContacts(long lastUpdatedTimeStampToBeChecked, boolean includeHandle) {
            Query baseQuery = Contacts.getQuery()
                    .withStreamCallBack(new Query.StreamCallBack() {
                        @Override
                        public void onContact(Contact contact) {

                        }
                    });

            if(includeHandle){
                baseQuery = baseQuery.includeHandles();
            }
            List<Contact> contacts = baseQuery.where(Contact.Field.LastUpdateTime, lastUpdatedTimeStampToBeChecked)
                    .find();
            Logger.error("SyncManager--------->TotalContacts:"+contacts.size());
            return contacts;
        }

        /**
         * Reads the stored time once so both lookups use the same cut-off, fetching deleted ids
         * before updated contacts. Any exception, including one a listener throws inside
         * notifyListeners, is caught and only logged at debug level, so a failed refresh delivers
         * nothing and is not retried here.
         */
        private void refreshContacts(ContentResolver resolver) {
            try {
                Long lastUpdatedTimeStampToBeChecked = SharedPrefUtil.getInstance().getLastUpdatedTime();
                Logger.debug("sync prg ---> refreshContacts - " + lastUpdatedTimeStampToBeChecked);
                Logger.error("SyncManager----------->lastUpdatedTimeStampToBeChecked:"+ lastUpdatedTimeStampToBeChecked);
                List<Long> deletedContacts = getDeletedContactIds(resolver,lastUpdatedTimeStampToBeChecked);
                List<Contact> updatedContacts = getUpdatedContacts(lastUpdatedTimeStampToBeChecked);
                Logger.debug("sync prg ---> refreshContacts deletedContacts - " + deletedContacts.size());
                Logger.debug("sync prg ---> refreshContacts updatedContacts - " + updatedContacts.size());
                notifyListeners(updatedContacts,deletedContacts);
            }catch (Exception e){
                Logger.debug(e.getMessage());
            }
        }

        /**
         * Listeners get the same two list objects, in the order they were added.
         */
        private void notifyListeners(List<Contact> updatedContacts, List<Long> deletedContactIds) {
            if(this.listeners != null && this.listeners.size() > 0){
                for (OnChangeListener listener: this.listeners){
                    listener.onContactsChanged(updatedContacts,deletedContactIds);
                }
            }
        }

        @Override
        synchronized public void requestSync(final ContentResolver resolver) {
            Logger.error("SyncManager------>requestSync called");
             // The refresh runs inside the AsyncRunner's doInBackground, which is also where
             // listeners are called.
             new AsyncRunner() {

                 @Override
                 public Object doInBackground(ContentResolver resolver, Continuation<? super Unit> continuation) {
                     refreshContacts(resolver);
                     return null;
                 }
             }.execute(resolver);
        }

        @Override
        public void addChangeListener(OnChangeListener listener) {
            listeners.add(listener);
        }

        @Override
        public void registerForChange(Context context) {
            Logger.error("SyncManager------>registerForChange called");
            // Without both contact permissions, nothing is registered and resolver stays null, so
            // onChange would ignore changes.
            if(hasContactsPermission(context)) {
                this.resolver = context.getContentResolver();
                // Passing true also delivers changes to URIs beneath the Data URI.
                resolver.registerContentObserver(dataUri, true, this);
            }
        }

        @Override
        public void unregisterForChange(Context context) {
            Logger.error("SyncManager------>unRegisterForChange called");
            context.getContentResolver().unregisterContentObserver(this);
        }

        @Override
        public void getAllContacts(Context context, OnContactChangeListener listener) {
            // Always queries with 0 and ignores the stored time; the listener is called from
            // doInBackground, and no exception raised there is caught here.
            new AsyncRunner() {
                 @Override
                 public Object doInBackground(ContentResolver resolver, Continuation<? super Unit> continuation) {
                     List<Contact> contacts = queryContacts(0L,false);
                     listener.onContactsLoaded(contacts);
                     return null;
                 }
             }.execute(context.getContentResolver());
        }
    }

}
