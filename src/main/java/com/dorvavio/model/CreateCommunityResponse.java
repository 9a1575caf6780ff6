/*
 * Gson model for a JSON reply made of an integer appcode, a message and a data object holding a
 * communityId and a handleSuggestions list of strings. The @SerializedName keys give the JSON
 * names, and @Expose only matters when Gson excludes unmarked fields.
 */
package com.dorvavio.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CreateCommunityResponse {
	
	@SerializedName("appcode")
	@Expose
	 private int appCode;

	 @SerializedName("data")
	 @Expose
	 private Data data;

	 @SerializedName("message")
	 @Expose
	 private String message;

	 public int getAppCode() {
		 return appCode;
	 }

	 public void setAppCode(int appCode) {
		  this.appCode = appCode;
	 }

	 public Data getData() {
		 return data;
	 }

	 public void setData(Data data) {
		  this.data = data;
	 }

	 public String getMessage() {
		 return message;
	 }

	 public void setMessage(String message) {
		  this.message = message;
	 }

	public class Data {
		@SerializedName("communityId")
		@Expose
		private String communityId;
		
		/**
		 * Stays null rather than empty when the key is absent, because Gson leaves unmatched
		 * fields at their default, so check it before iterating.
		 */
		@SerializedName("handleSuggestions")
		@Expose
		private ArrayList<String> handleSuggestions;

		public String getCommunityId() {
			return communityId;
		}

		public void setCommunityId(String communityId) {
			this.communityId = communityId;
		}

		public ArrayList<String> getHandleSuggestions() {
			return handleSuggestions;
		}

		public void setHandleSuggestions(ArrayList<String> handleSuggestions) {
			this.handleSuggestions = handleSuggestions;
		}
		
		
	}
	
	

}
