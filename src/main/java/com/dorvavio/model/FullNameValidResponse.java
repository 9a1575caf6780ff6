/*
 * Gson model for the isRestricted flag of a JSON reply; the flag reads false when the key is
 * absent.
 */
package com.dorvavio.model;

import com.google.gson.annotations.SerializedName;

public class FullNameValidResponse {
	
	@SerializedName("isRestricted")
	private boolean isRestricted;

	public boolean getRestricted() {
		return isRestricted;
	}

	public void setRestricted(boolean isRestricted) {
		this.isRestricted = isRestricted;
	}
	

}
