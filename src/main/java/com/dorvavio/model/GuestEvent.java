/*
 * Plain in-memory holder, with no Gson mapping, for an event made of a type string, a data string,
 * an actionRequired flag and an Android Intent. All four values come from the constructor and can
 * be replaced through the setters. Nothing is checked, so any of them may be null.
 */
package com.dorvavio.model;

import android.content.Intent;

public class GuestEvent
{
	private String eventType, eventData;
	private boolean actionRequired;
	private Intent intent;

	public GuestEvent(String eventType, String eventData, boolean actionRequired, Intent intent)
	{
		this.eventType = eventType;
		this.eventData = eventData;
		this.actionRequired = actionRequired;
		this.intent = intent;
	}

	public String getEventData()
	{
		return eventData;
	}

	public String getEventType()
	{
		return eventType;
	}

	public Intent getIntent()
	{
		return intent;
	}

	public boolean isActionRequired()
	{
		return actionRequired;
	}

	public void setActionRequired(boolean actionRequired)
	{
		this.actionRequired = actionRequired;
	}

	public void setEventData(String eventData)
	{
		this.eventData = eventData;
	}

	public void setEventType(String eventType)
	{
		this.eventType = eventType;
	}

	public void setIntent(Intent intent)
	{
		this.intent = intent;
	}

}
