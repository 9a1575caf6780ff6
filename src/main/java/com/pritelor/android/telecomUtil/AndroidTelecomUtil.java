/*
 * Reads the call service's public started flag and asks the call manager from
 * ApplicationDependencies for its current call, so this class holds no state of its own.
 */
package com.pritelor.android.telecomUtil;

import com.pritelor.android.core.service.CurrentCallService;
import com.pritelor.android.dependencies.ApplicationDependencies;

/**
 * The app's own (VoIP) call state, as opposed to the phone's.
 */
public class AndroidTelecomUtil {

    /**
     * True while a call of either flow is under way: the old flow's call service has started one,
     * or the new flow's call manager holds one.
     */
    public static boolean isActiveVOIPCall() {
        return CurrentCallService.isStarted || ApplicationDependencies.getDorvavioCallManager().getCurrentCall() != null;
    }
}
