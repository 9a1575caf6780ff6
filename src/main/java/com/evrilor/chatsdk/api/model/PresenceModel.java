/*
 * Mutable pair of a Date and an online flag; the Date starts null and the flag false. The setter
 * stores the Date reference itself, so changing that Date object later also changes this model.
 */
package com.evrilor.chatsdk.api.model;

import java.util.Date;

public class PresenceModel
{

    public Date getPresenceTime() {
        return presenceTime;
    }

    public void setPresenceTime(Date presenceTime) {
        this.presenceTime = presenceTime;
    }

    Date presenceTime;

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    boolean isOnline;

}
