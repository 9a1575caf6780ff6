/*
 * Holds the call engine's process-wide objects as lazily created statics. For now this is only the
 * DorvavioCallManager.
 */
package com.pritelor.android.dependencies;

import com.pritelor.android.manager.DorvavioCallManager;

/**
 * The process-wide objects of the call engine.
 */
public class ApplicationDependencies {

    private static DorvavioCallManager dorvavioCallManager;

    /**
     * Synchronized, so two threads calling this at the same time still get the same manager.
     */
    public static synchronized DorvavioCallManager getDorvavioCallManager() {
        if (dorvavioCallManager == null) {
            dorvavioCallManager = new DorvavioCallManager();
        }
        return dorvavioCallManager;
    }
}
