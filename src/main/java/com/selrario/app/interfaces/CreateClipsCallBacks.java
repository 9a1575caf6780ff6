/*
 * Progress is a plain int, and an error carries an untyped payload.
 */
package com.selrario.app.interfaces;

/** Progress of posting a new clip (upload, then the clip's record). */
public interface CreateClipsCallBacks {
    void onSuccess();

    void onError(Object o);

    void onProgress(int progress);
}
