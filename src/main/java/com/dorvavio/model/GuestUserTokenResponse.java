/*
 * Gson model carrying a single token string from a JSON reply, with equals and hashCode based on
 * that token.
 */
package com.dorvavio.model;

import com.google.gson.annotations.SerializedName;

public class GuestUserTokenResponse {
	@SerializedName("token")
	private String token = null;

	public GuestUserTokenResponse() {
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		GuestUserTokenResponse entity = (GuestUserTokenResponse) o;
		return this.token == null ? entity.token == null : this.token.equals(entity.token);
	}

	@Override
	public int hashCode() {

		// 17*31 = 527, which is the hash when token is null.
		return 527 + (this.token == null ? 0 : this.token.hashCode());
	}
}
