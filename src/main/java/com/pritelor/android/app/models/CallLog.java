/*
 * Plain data holder for one call-log entry, with one getter and one setter per field and no other
 * logic. The field names are snake_case, and each accessor reuses that spelling, as in
 * getCall_duration for call_duration.
 */
package com.pritelor.android.app.models;

public class CallLog {
    private String _id;
    /**
     * Kept as a String, not a number, so any arithmetic on a duration needs parsing first.
     */
    private String call_duration;
    private String call_status;
    private String call_type;
    /**
     * Boxed Long rather than long, so an unset timestamp stays null, and unboxing it into a long
     * throws NullPointerException.
     */
    private Long end_timestamp;
    private Long start_timestamp;
    /**
     * from and to are plain strings that sit beside their own profile name and picture fields;
     * nothing here links them to a user object.
     */
    private String from;
    private String from_profile_name;
    private String from_profile_picture;
    /**
     * The accessors for this flag are isRead and setRead, not the underscore style used by the
     * other fields.
     */
    private boolean isRead;
    private String to;
    private String to_profile_name;
    private String to_profile_picture;

    public String getCall_duration() {
        return this.call_duration;
    }

    public String getCall_status() {
        return this.call_status;
    }

    public String getCall_type() {
        return this.call_type;
    }

    public Long getEnd_timestamp() {
        return this.end_timestamp;
    }

    public String getFrom() {
        return this.from;
    }

    public String getFrom_profile_name() {
        return this.from_profile_name;
    }

    public String getFrom_profile_picture() {
        return this.from_profile_picture;
    }

    public Long getStart_timestamp() {
        return this.start_timestamp;
    }

    public String getTo() {
        return this.to;
    }

    public String getTo_profile_name() {
        return this.to_profile_name;
    }

    public String getTo_profile_picture() {
        return this.to_profile_picture;
    }

    public String get_id() {
        return this._id;
    }

    public boolean isRead() {
        return this.isRead;
    }

    public void setCall_duration(String value) {
        this.call_duration = value;
    }

    public void setCall_status(String value) {
        this.call_status = value;
    }

    public void setCall_type(String value) {
        this.call_type = value;
    }

    public void setEnd_timestamp(Long value) {
        this.end_timestamp = value;
    }

    public void setFrom(String value) {
        this.from = value;
    }

    public void setFrom_profile_name(String value) {
        this.from_profile_name = value;
    }

    public void setFrom_profile_picture(String value) {
        this.from_profile_picture = value;
    }

    public void setRead(boolean value) {
        this.isRead = value;
    }

    public void setStart_timestamp(Long value) {
        this.start_timestamp = value;
    }

    public void setTo(String value) {
        this.to = value;
    }

    public void setTo_profile_name(String value) {
        this.to_profile_name = value;
    }

    public void setTo_profile_picture(String value) {
        this.to_profile_picture = value;
    }

    public void set_id(String value) {
        this._id = value;
    }
}
