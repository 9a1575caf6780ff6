/*
 * Stores a clip's status and description in Realm, keyed by id, so at most one record exists per
 * id.
 */
package com.selrario.app.database.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ClipsStatusCheck extends RealmObject {
    @SerializedName("description")
    @Expose
    private String description;

    /**
     * The JSON id and the Realm primary key are the same field, so the server's id becomes the
     * stored key; as an int it reads 0 when never set.
     */
    @SerializedName("id")
    @Expose
    @PrimaryKey
    private int id;

    @SerializedName("status")
    @Expose
    private String status;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
