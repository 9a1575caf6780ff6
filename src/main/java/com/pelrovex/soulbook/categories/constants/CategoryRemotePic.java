/*
 * Keeps one process-wide map from a name to a remote link. The instance is created on the first
 * getInstance call and is then filled through putUrl and read through getUrl.
 */
package com.pelrovex.soulbook.categories.constants;

import java.util.HashMap;

public class CategoryRemotePic {

    private static CategoryRemotePic mInstance = null;
    private HashMap<String, String> remoteUrls = new HashMap<>();

    public static CategoryRemotePic getInstance() {
        if (mInstance == null) {
            mInstance = new CategoryRemotePic();
        }
        return mInstance;
    }

    public String getUrl(String name) {
        // Returns null both for a name never stored and for a name stored with a null link, so
        // callers cannot tell the two apart.
        if (remoteUrls.containsKey(name)) {
            return remoteUrls.get(name);
        }
        return null;
    }

    public void putUrl(String name, String link) {
        this.remoteUrls.put(name, link);
    }
}
