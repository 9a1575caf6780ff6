/*
 * Holds the activity id, kind and user id for a reaction. The fields are package-private and carry
 * no serialization annotations, and the accessor names reuse their snake-case names.
 */
package com.selrario.app.database.model;

public class ReactionRequest {
    String activity_id;
    String kind;
    String user_id;
    public String getActivity_id() {
        return activity_id;
    }

    public String getKind() {
        return kind;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

}
