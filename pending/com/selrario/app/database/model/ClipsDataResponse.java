/*
 * Holds one Gson-deserialized response page: a duration string, a list of clip results and a next
 * value kept as raw strings.
 */
package com.selrario.app.database.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClipsDataResponse {

    @SerializedName("duration")
    @Expose
    private String duration;
    @SerializedName("results")
    @Expose
    private List<RealmClipsData> results = null;
    @SerializedName("next")
    @Expose
    private String next;

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public List<RealmClipsData> getResults() {
        return results;
    }

    public void setResults(List<RealmClipsData> results) {
        this.results = results;
    }

    public String getNext() {
        return next;
    }

    public void setNext(String next) {
        this.next = next;
    }

}
