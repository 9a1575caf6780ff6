/*
 * Gson model pairing one Event with a deviceToken string. Two triggers are equal, and hash alike,
 * only when their events match under Event.equals and their tokens are equal.
 */
package com.dorvavio.model;

import com.google.gson.annotations.SerializedName;

public class EventTrigger
{
	@SerializedName("event")
    private Event event = null;
	
	@SerializedName("deviceToken")
    private String deviceToken = null;
    
    public EventTrigger()
    {
    }

    public Event getEvent()
    {
        return event;
    }
    
    public void setEvent(Event event)
    {
        this.event = event;
    }
    
    public String getDeviceToken()
    {
        return deviceToken;
    }
    
    public void setDeviceToken(String deviceToken)
    {
        this.deviceToken = deviceToken;
    }
    
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        EventTrigger entity = (EventTrigger) o;
        return (this.event == null ? entity.event == null : this.event.equals(entity.event))
            && (this.deviceToken == null ? entity.deviceToken == null : this.deviceToken.equals(entity.deviceToken));
    }

    @Override
    public int hashCode() {
      int hashCode = 17;
      // The 0 * 31 term adds nothing, so a null event contributes only the multiply, just as a
      // null deviceToken does below. With both fields null the hash is 17*31*31 = 16337.
      hashCode = (event == null) ? hashCode * 31 + 0 * 31 : hashCode * 31 + event.hashCode();
      hashCode = (deviceToken == null) ? hashCode * 31 : hashCode * 31 + deviceToken.hashCode();
      
      return hashCode;
    }
}
