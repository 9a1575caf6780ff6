/*
 * Holds an account name, an account key and a container name in private fields, with native
 * getters a to c and native setters d to f whose parameters are named after those fields.
 */
package com.pelrovex.soulbook.plugins.storage.azure;

public class AzureModel {
    // Accessors are implemented in the native library
    public native String a();

    public native String b();

    public native String c();

    public native void d(String accountName);

    public native void e(String accountKey);

    public native void f(String containerName);

    static {
        System.loadLibrary("squid");
    }
    private String accountName;
    private String accountKey;
    private String containerName;

}
