/*
 * Realm record for one call log entry, keyed by _id. It holds caller and callee ids, embedded
 * profile records, string-coded status, type and duration, boxed start and end timestamps, and
 * local flags for read, uploaded and pending-delete state. Accessor names differ from field names
 * (getFrom reads from_id, getTo_profile reads to_details), and Realm queries must use the field
 * names. toString serializes the record with Gson.
 */
package com.pritelor.android.repositary.model;

import com.google.gson.Gson;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class CallLogRealm extends RealmObject {

    @PrimaryKey
    private String _id;

    private String call_duration;
    /**
     * Holds one of the CALLSTATUS string codes; CallLogProvider queries it by the field name
     * call_status.
     */
    private String call_status;
    private String call_type;
    private String from_id;
    private String to_id;
    private String options;
    private CallLogProfileRealm to_details;
    private CallLogProfileRealm from_details;

    /**
     * Boxed Longs, so either timestamp may be null; findByFromId sorts on start_timestamp.
     */
    private Long end_timestamp;
    private Long start_timestamp;
    /**
     * isRead is cleared by nothing shown here; markAllRead sets it and countUnread filters on
     * false.
     */
    private boolean isRead;
    private boolean isScheduledForDelete;
    private boolean isUploaded;


    public CallLogRealm() {
    }

    public String getCall_duration() {
        return call_duration;
    }

    public void setCall_duration(String call_duration) {
        this.call_duration = call_duration;
    }

    public String getCall_status() {
        return call_status;
    }

    public void setCall_status(String call_status) {
        this.call_status = call_status;
    }

    public String getCall_type() {
        return call_type;
    }

    public void setCall_type(String call_type) {
        this.call_type = call_type;
    }

    public Long getEnd_timestamp() {
        return end_timestamp;
    }

    public void setEnd_timestamp(Long end_timestamp) {
        this.end_timestamp = end_timestamp;
    }

    public String getFrom() {
        return from_id;
    }

    public void setFrom(String from) {
        this.from_id = from;
    }

    public CallLogProfileRealm getFrom_profile() {
        return from_details;
    }

    public void setFrom_profile(CallLogProfileRealm profile) {
        this.from_details = profile;
    }


    public String getOptions() {
        return options;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public Long getStart_timestamp() {
        return start_timestamp;
    }

    public void setStart_timestamp(Long start_timestamp) {
        this.start_timestamp = start_timestamp;
    }

    public CallLogProfileRealm getTo_profile() {
        return to_details;
    }

    public void setTo_profile(CallLogProfileRealm to_profile) {
        this.to_details = to_profile;
    }

    public String getTo() {
        return to_id;
    }

    public void setTo(String to) {
        this.to_id = to;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public boolean isScheduledForDelete() {
        return isScheduledForDelete;
    }

    public void setScheduledForDelete(boolean scheduledForDelete) {
        isScheduledForDelete = scheduledForDelete;
    }

    public boolean isUploaded() {
        return isUploaded;
    }

    public void setUploaded(boolean uploaded) {
        isUploaded = uploaded;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    @Override
    public String toString() {
        // Builds a new Gson on each call and serializes the fields, including the nested profile
        // records.
        return new Gson().toJson(this);
    }

    /**
     * Strings rather than ints because call_status is a String column; countUnread matches
     * MISSEDCALL and findByFromId's query tests FAILED.
     */
    public interface CALLSTATUS {
        String ANSWEREDCALL = "1";
        String MISSEDCALL = "0";
        String FAILED = "2";
    }
}
