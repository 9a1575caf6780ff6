/*
 * Records contact-sync runs as ContactSyncWork objects through the ContentProvider base class.
 * Each mark method builds a fresh record with the given process id, a UTC timestamp, a status and
 * a progress. It posts that record to a static LiveData shared by every instance and saves it
 * asynchronously. checkInProgressOrFailed and observeWork each start their own HandlerThread and
 * read the record with the latest startTimeStamp. The first reports that record as a boolean on
 * the main thread; the second posts a detached copy to the same LiveData.
 */
package com.pelrovex.soulbook.contactsyncquick.model;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dorvavio.Utils.RealmInstanceCounter;
import com.dorvavio.model.ContactSyncWork;
import com.dorvavio.providers.ContentProvider;

import io.realm.Realm;
import io.realm.Sort;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class ContactSyncWorkRepositary extends ContentProvider<ContactSyncWork> {

    public ContactSyncWorkRepositary() {
        super(ContactSyncWork.class, "processId");
    }

    /**
     * Static, so marks and reads from any instance reach the same observers; postValue lets
     * background threads publish.
     */
    private static final MutableLiveData<ContactSyncWork> workLiveData = new MutableLiveData<>();

    /**
     * Raw type, so callers get no compile-time check on the posted type.
     */
    static MutableLiveData getWorkLiveData() {
        return workLiveData;
    }

    /**
     * The current time as UTC text with fixed-width fields, so sorting it as text sorts by time.
     */
    private static String now() {
        // A new formatter per call keeps a SimpleDateFormat from being shared across threads;
        // fixed widths for year, fields and milliseconds keep text order equal to time order.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    public void markInProgress(long processId, int progress) {
        ContactSyncWork work = new ContactSyncWork();
        work.setProcessId(processId);
        // The timestamp is stored as text that sorts in time order.
        work.setStartTimeStamp(now());
        work.setStatus(ContactSyncWork.STATUS.INPROGRESS);
        // Only this state carries a caller-given progress; the other three always store 100.
        work.setProgress(progress);
        workLiveData.postValue(work);
        saveAsync(work);
    }


    public void markFailed(long processId) {
        ContactSyncWork work = new ContactSyncWork();
        work.setProcessId(processId);
        work.setStartTimeStamp(now());
        work.setStatus(ContactSyncWork.STATUS.FAILED);
        work.setProgress(100);
        workLiveData.postValue(work);
        saveAsync(work);

    }

    public void markCompleted(long processId) {
        ContactSyncWork work = new ContactSyncWork();
        work.setProcessId(processId);
        work.setStartTimeStamp(now());
        work.setStatus(ContactSyncWork.STATUS.COMPLETED);
        work.setProgress(100);
        workLiveData.postValue(work);
        saveAsync(work);
    }

    public void markEmpty(long processId) {
        ContactSyncWork work = new ContactSyncWork();
        work.setProcessId(processId);
        work.setStartTimeStamp(now());
        work.setStatus(ContactSyncWork.STATUS.EMPTY);
        work.setProgress(100);
        workLiveData.postValue(work);
        saveAsync(work);
    }


    /**
     * Delivers true on the main thread when the newest record is FAILED or INPROGRESS, and false
     * when there is none or it is COMPLETED or EMPTY.
     */
    public void checkInProgressOrFailed(DatabaseCallback<Boolean> callback) {
        // A new thread is started per call and quit once the check has run.
        HandlerThread handlerThread = new HandlerThread("checkIfInProgressOrFailed");
        handlerThread.start();
        Handler h = new Handler(handlerThread.getLooper());
        h.post(new Runnable() {
            @Override
            public void run() {
                // The Realm closes when the block ends, before the thread quits; the status is
                // read into a boolean first, so the callback never touches a Realm object.
                try (Realm realm = RealmInstanceCounter.openRealm()) {
                    ContactSyncWork workDetails
                            = realm.where(ContactSyncWork.class)
                            .sort("startTimeStamp", Sort.DESCENDING)
                            .findFirst();
                    // A newest record marked FAILED still counts as true, so a failed run reads
                    // the same as one still going.
                    boolean inProgress =workDetails !=null &&(workDetails.getStatus() == ContactSyncWork.STATUS.FAILED || workDetails.getStatus() == ContactSyncWork.STATUS.INPROGRESS);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(inProgress);
                        }
                    });
                } finally {
                    // The thread quits even when the query throws.
                    handlerThread.quit();
                }
            }
        });
    }

    /**
     * Returns the shared LiveData at once; the stored record arrives later, and if none exists the
     * LiveData keeps its last value.
     */
    public LiveData<ContactSyncWork> observeWork() {
        HandlerThread handlerThread = new HandlerThread("checkIfInProgressOrFailed");
        handlerThread.start();
        Handler h = new Handler(handlerThread.getLooper());
        h.post(new Runnable() {
            @Override
            public void run() {
                try (Realm realm = RealmInstanceCounter.openRealm()) {
                    ContactSyncWork workDetails
                            = realm.where(ContactSyncWork.class)
                            .sort("startTimeStamp", Sort.DESCENDING)
                            .findFirst();
                    if (workDetails != null)
                        getWorkLiveData().postValue(realm.copyFromRealm(workDetails));

                } finally {
                    handlerThread.quit();
                }
            }
        });
        return workLiveData;
    }

    /**
     * Used by checkInProgressOrFailed, which invokes it on the main thread.
     */
    public interface DatabaseCallback<T> {
        public void onResult(T result);
    }
}
