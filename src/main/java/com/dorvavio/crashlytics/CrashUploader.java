/*
 * Routes error reports through one shared CrashUploader to whichever Updator was last set; reports
 * made while none is set are dropped.
 */
package com.dorvavio.crashlytics;

public class CrashUploader {
    Updator updator;
    public static CrashUploader instance = null;

    /**
     * Creates the shared instance on the first call and returns that same object afterward.
     */
    public static CrashUploader getInstance(){
        if ( instance == null ){
            instance = new CrashUploader();
        }

        return instance;
    }

    public void setUpdator(Updator updator1){
        this.updator = updator1;
    }
    public void reportError(String message, Exception exception){
        if ( updator != null ){
            updator.onError(message, exception);
        }
    }

    public interface Updator{
        public void onError(String message, Exception exception);
    }
}
