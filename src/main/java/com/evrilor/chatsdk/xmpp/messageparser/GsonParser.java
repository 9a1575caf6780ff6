/*
 * Holds one lazily created shared instance that wraps a Gson object; getGSON returns null until
 * initializeGSON has been called.
 */
package com.evrilor.chatsdk.xmpp.messageparser;

import com.google.gson.Gson;

public class GsonParser {
    static GsonParser gsonParser;
    private Gson gson;

    public static GsonParser getInstance() {
        if(gsonParser == null){
            gsonParser = new GsonParser();
        }
        return gsonParser;
    }

    public void initializeGSON(){
        gson = new Gson();
    }

    public Gson getGSON() {
        return gson;
    }
}
