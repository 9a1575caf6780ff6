/*
 * Holds the constant id string that the global MAM state backup uses.
 */
package com.evrilor.chatsdk.mam.mamstate;

public final class GlobalMamStateBkupKt {
    public static final String GLOBAL_MAM_ID = "GLOBAL";
}
