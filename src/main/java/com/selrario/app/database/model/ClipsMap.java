/*
 * Realm-backed group of clips keyed by a unique typeId, with a type name, a next value and an
 * ordered list of ClipsData. The constructor starts the list empty, so setClips(List) can append
 * to it right away. setClips(RealmList) replaces the list outright instead.
 */
package com.selrario.app.database.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_selrario_app_database_model_ClipsMapRealmProxyInterface;

import java.util.List;

public class ClipsMap extends RealmObject implements com_selrario_app_database_model_ClipsMapRealmProxyInterface {

    @SerializedName("typeId")
    @PrimaryKey
    private String typeId;

    @SerializedName("typeName")
    private String typeName;

    @SerializedName("next")
    private String next;

    private RealmList<ClipsData> clips;

    /**
     * Makes clips non-null for a freshly built map; setClips(List) needs this because it calls
     * contains and add on the list with no null check.
     */
    public ClipsMap() {
        realmSet$clips(new RealmList<>());
    }

    public String getTypeId() {
        return realmGet$typeId();
    }

    public void setTypeId(String typeId) {
        realmSet$typeId(typeId);
    }

    public String getNext() {
        return realmGet$next();
    }

    public void setNext(String next) {
        realmSet$next(next);
    }

    public String getTypeName() {
        return realmGet$typeName();
    }

    public void setTypeName(String typeName) {
        realmSet$typeName(typeName);
    }

    public RealmList<ClipsData> getClips() {
        return realmGet$clips();
    }

    /**
     * Replaces the whole list. A RealmList argument binds to this overload rather than the merging
     * List one, since RealmList is the more specific type.
     */
    public void setClips(RealmList<ClipsData> clips) {
        realmSet$clips(clips);
    }

    /**
     * Appends each clip in order and skips any the list already contains, so passing the same
     * clips twice adds them only once. Null or empty input leaves the list unchanged. Duplicates
     * are judged by contains, so where that compares with ClipsData.equals, a clip without a
     * playerRef is never found unless it is the same object.
     */
    public void setClips(List<ClipsData> clips) {
        if (clips != null && !clips.isEmpty()) {
            for (ClipsData clipsData : clips) {
                if (!realmGet$clips().contains(clipsData)) {
                    realmGet$clips().add(clipsData);
                }
            }
        }
    }

    @Override
    public RealmList realmGet$clips() {
        return clips;
    }

    @Override
    public void realmSet$clips(RealmList clips) {
        this.clips = clips;
    }

    @Override
    public String realmGet$typeId() {
        return typeId;
    }

    @Override
    public void realmSet$typeId(String typeId) {
        this.typeId = typeId;
    }

    @Override
    public String realmGet$typeName() {
        return typeName;
    }

    @Override
    public void realmSet$typeName(String typeName) {
        this.typeName = typeName;
    }

    @Override
    public String realmGet$next() {
        return next;
    }

    @Override
    public void realmSet$next(String next) {
        this.next = next;
    }
}
