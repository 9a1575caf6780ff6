/*
 * Serializable Gson model of an event: a source id, two untyped parameters, an occurrence time and
 * an integer type code that is read through the nested TypeEnum. The code is kept as a raw int, so
 * any number from the JSON survives. getEventType maps the code back to a constant by a linear
 * search over TypeEnum.values() and falls back to UNKNOWN, while getEventTypeInt returns the raw
 * number. equals and hashCode cover all five fields.
 */
package com.dorvavio.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class Event implements Serializable
{
	@SerializedName("sourceId")
    private String sourceId = null;
	
	/**
	 * Declared as Object, so Gson picks the runtime type from the JSON value itself (string,
	 * number, map or list), and equals later compares whatever type results.
	 */
	@SerializedName("param1")
    private Object param1 = null;
	
	@SerializedName("param2")
    private Object param2 = null;

	@SerializedName("occuredAt")
    private Date occuredAt = null;

	@SerializedName("type")
    private int eventType = 0;
	
	
	public Event()
    {
    }

    /**
     * For example, a stored code of 38 yields POST_REPORTED. A code of 30 matches no constant and
     * yields UNKNOWN, and 25, UNKNOWN's own code, yields UNKNOWN too.
     */
    public TypeEnum getEventType()
    {
    	for (TypeEnum te:TypeEnum.values())
    	{
    		if (te.type == eventType)
    			return te;
    	}
    	
        return TypeEnum.UNKNOWN;
    }
    
    public void setEventType(TypeEnum te)
    {
        this.eventType = te.type;
    }
    
    public TypeEnum setEventType(int type)
    {
    	for (TypeEnum te:TypeEnum.values())
    	{
    		if (te.type == type)
    			return te;
    	}
    	
        return TypeEnum.UNKNOWN;
    }
    
    public int getEventTypeInt()
    {
        return this.eventType;
    }
    
    public Date getOccuredAt()
    {
        return occuredAt;
    }
    
    public void setOccuredAt(Date occuredAt)
    {
        this.occuredAt = occuredAt;
    }
    
    

    public Object getParam1()
    {
        return param1;
    }
    
    public void setParam1(Object param1)
    {
        this.param1 = param1;
    }
    

    public Object getParam2()
    {
        return param2;
    }
    
    public void setParam2(Object param2)
    {
        this.param2 = param2;
    }
    
    

    public String getSourceId()
    {
        return sourceId;
    }
    
    public void setSourceId(String sourceId)
    {
        this.sourceId = sourceId;
    }
    
    

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        Event entity = (Event) o;
        // The int code is compared first. Each object field then matches when both values are null
        // or when equals returns true.
        return this.eventType == entity.eventType
            && (this.sourceId == null ? entity.sourceId == null : this.sourceId.equals(entity.sourceId))
            && (this.param1 == null ? entity.param1 == null : this.param1.equals(entity.param1))
            && (this.param2 == null ? entity.param2 == null : this.param2.equals(entity.param2))
            && (this.occuredAt == null ? entity.occuredAt == null : this.occuredAt.equals(entity.occuredAt));
    }

    @Override
    public int hashCode() {
      // Builds a 17/31 hash in which a null field only multiplies by 31, the same as hashing it as
      // 0. An Event with every field at its default therefore hashes to 17*31^5 = 486695567.
      int hashCode = 17;
      hashCode = 31 * hashCode + this.eventType;
      hashCode = (sourceId == null) ? hashCode * 31 : hashCode * 31 + sourceId.hashCode();
	  hashCode = (param1 == null) ? hashCode * 31 : hashCode * 31 + param1.hashCode();
	  hashCode = (param2 == null) ? hashCode * 31 : hashCode * 31 + param2.hashCode();
	  hashCode = (occuredAt == null) ? hashCode * 31 : hashCode * 31 + occuredAt.hashCode();
	 
      return hashCode;
    }
    
    /**
     * Codes run 0 to 25 in steps of one, and the last constant jumps to 38. Codes in between are
     * accepted as ints but map to UNKNOWN in getEventType.
     */
    public enum TypeEnum
    {
		POST_CREATED(0),
		POST_EDITED(1),
		POST_DELETED(2),
		POST_PRIVACY_CHANGED(3),
		USER_PRIVACY_CHANGED(4),
		CONNECTION_ADDED(5),
		CONNECTION_BLOCKED(6),
		CONNECTION_REQUESTED(7),
		CONNECTION_REJECTED(8),
		USER_CATEGORIES_CREATED(9),
		USER_CATEGORIES_DELETED(10),
		SITE_SUBSCRIBED(11),
		SITE_UNSUBSCRIBED(12),
		ACCOUNT_DELETED(13),
		CONNECTION_UNCONNECTED(14),
		LOGOFF(15),
		POST_LIKED(16),
		POST_UNLIKED(17),
		POST_SHARED(18),
		POST_COMMENTED(19),
		POST_TAGGED(20),
		POST_UNTAGGED(21),
		INVITE_USER_FOR_SITE(22),
		CONNECTION_REQUEST_CANCELLED_EVENT(23),
		PROFILE_INFO_UPDATE(24),
		
		UNKNOWN(25),
		
		POST_REPORTED(38);

		/**
		 * The wire code that is matched against the int stored in Event.
		 */
		private int type;

        TypeEnum(int type){
     	   this.type = type;
        }
        
       
    }
}
