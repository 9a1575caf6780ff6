/*
 * Holds one audio post with influencer id, name and picture URL, a description, activity id, audio
 * URL, duration, languages and posting time. Fields are package-private and set and read through
 * plain accessors; only getDescription transforms its value, by unescaping it.
 */
package com.evrilor.chatsdk.messaging.database.model;

import org.apache.commons.text.StringEscapeUtils;

public class SelraRioMessage {

	
	/**
	 * Package-private rather than private, so other classes in this package can read and write
	 * these fields directly.
	 */
	String influencerId;
	String influencerName;
	String influencerProfilePicUrl;
	
	String description;
	String activityId;
	String audioUrl;
	/**
	 * Boxed Long, as is postedTime, so both are null until set.
	 */
	Long duration;
	
	String languages;
	Long postedTime;
	/**
	 * The stored description passes through StringEscapeUtils.unescapeJava on read, so the getter can differ
	 * from what setDescription received.
	 */
	public String getDescription() {
		// Unlike MessageModel.getCaption there is no try block, so any exception from unescapeJava
		// reaches the caller; a null description returns null.
		return StringEscapeUtils.unescapeJava(description);
	}
	public String getActivityId() {
		return activityId;
	}
	public String getAudioUrl() {
		return audioUrl;
	}
	public Long getDuration() {
		return duration;
	}
	public String getInfluencerId() {
		return influencerId;
	}
	public String getInfluencerName() {
		return influencerName;
	}
	public String getInfluencerProfilePicUrl() {
		return influencerProfilePicUrl;
	}
	public String getLanguages() {
		return languages;
	}
	public Long getPostedTime() {
		return postedTime;
	}
	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}
	public void setAudioUrl(String audioUrl) {
		this.audioUrl = audioUrl;
	}
	/**
	 * Stores the text unchanged; unescaping happens only on read.
	 */
	public void setDescription(String description) {
		this.description = description;
	}
	public void setDuration(Long duration) {
		this.duration = duration;
	}
	public void setInfluencerId(String influencerId) {
		this.influencerId = influencerId;
	}
	public void setInfluencerName(String influencerName) {
		this.influencerName = influencerName;
	}
	public void setInfluencerProfilePicUrl(String influencerProfilePicUrl) {
		this.influencerProfilePicUrl = influencerProfilePicUrl;
	}
	public void setLanguages(String languages) {
		this.languages = languages;
	}
	public void setPostedTime(Long postedTime) {
		this.postedTime = postedTime;
	}
	
	
	
}
