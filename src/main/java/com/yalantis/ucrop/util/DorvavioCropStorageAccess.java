/*
 * Process-wide holder for a single File folder, set and read through one lazily created shared
 * instance.
 */
package com.yalantis.ucrop.util;

import java.io.File;

public class DorvavioCropStorageAccess {

    static DorvavioCropStorageAccess dorvavioCropStorageAccess;

    private File scopedStorage;

    /**
     * Creates the instance on first call and then keeps returning it; getScopedStorage gives null
     * until a folder has been set.
     */
    public static DorvavioCropStorageAccess getInstance(){
        if (dorvavioCropStorageAccess==null){
            dorvavioCropStorageAccess = new DorvavioCropStorageAccess();
        }
        return  dorvavioCropStorageAccess;
    }
    public File getScopedStorage(){
        return scopedStorage;
    }
    public void setScopedStorage(File folder){
        this.scopedStorage = folder;
    }

}
