/*
 * Records one tracked process as a Realm object keyed by processId, with start and end timestamps
 * kept as strings, an integer progress and an integer status. The nested STATUS class supplies
 * named int values for status. Accessors forward to realmGet$/realmSet$ as in the other models;
 * there is no Gson mapping and no equals override, and the constructor sets no fields, so a new
 * instance has processId 0, null timestamps, progress 0 and status 0, the same value as
 * STATUS.INPROGRESS.
 */
package com.dorvavio.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_dorvavio_model_ContactSyncWorkRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class ContactSyncWork extends RealmObject implements com_dorvavio_model_ContactSyncWorkRealmProxyInterface {
    /**
     * Plain static ints rather than an enum, so setStatus accepts any int; the defined values are
     * 0, 1, 3 and 4, with 2 unassigned.
     */
    public static class STATUS {
        public static int INPROGRESS = 0;
        public static int COMPLETED = 1;
        public static int FAILED = 3;
        public static int EMPTY = 4;
        int value;
    }

    /**
     * A primitive long that defaults to 0, so each record needs a distinct processId assigned
     * before it is stored under this primary key.
     */
    @PrimaryKey
    private long processId;
    /**
     * Timestamps are kept as free-form strings; nothing here parses or checks them.
     */
    private String startTimeStamp;
    private String endTimeStamp;
    private int progress;
    private int status;

    public ContactSyncWork() {
        // Managed proxies set up their Realm context first
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public long getProcessId() {
        return realmGet$processId();
    }

    public void setProcessId(long processId) {
        realmSet$processId(processId);
    }

    public String getStartTimeStamp() {
        return realmGet$startTimeStamp();
    }

    public void setStartTimeStamp(String startTimeStamp) {
        realmSet$startTimeStamp(startTimeStamp);
    }

    public String getEndTimeStamp() {
        return realmGet$endTimeStamp();
    }

    public void setEndTimeStamp(String endTimeStamp) {
        realmSet$endTimeStamp(endTimeStamp);
    }

    public int getProgress() {
        return realmGet$progress();
    }

    public void setProgress(int progress) {
        realmSet$progress(progress);
    }

    public int getStatus() {
        return realmGet$status();
    }

    public void setStatus(int status) {
        realmSet$status(status);
    }

    @Override
    public long realmGet$processId() {
        return processId;
    }

    @Override
    public void realmSet$processId(long processId) {
        this.processId = processId;
    }

    @Override
    public String realmGet$startTimeStamp() {
        return startTimeStamp;
    }

    @Override
    public void realmSet$startTimeStamp(String startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }

    @Override
    public String realmGet$endTimeStamp() {
        return endTimeStamp;
    }

    @Override
    public void realmSet$endTimeStamp(String endTimeStamp) {
        this.endTimeStamp = endTimeStamp;
    }

    @Override
    public int realmGet$progress() {
        return progress;
    }

    @Override
    public void realmSet$progress(int progress) {
        this.progress = progress;
    }

    @Override
    public int realmGet$status() {
        return status;
    }

    @Override
    public void realmSet$status(int status) {
        this.status = status;
    }
}
