/*
 * Both outcomes carry an untyped payload that the receiver must cast.
 */
package com.selrario.app.interfaces;

/** The answer of one request the host makes for the clips module. */
public abstract class CommonNetworkCallBacks {
    public abstract void onSuccess(Object o);

    public abstract void onFailure(Object o);
}
