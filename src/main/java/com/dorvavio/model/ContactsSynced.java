/*
 * Holds the JSON key isContactsSynced as a nullable Boolean, so a missing key stays null rather
 * than false, and compares instances by that one value.
 */
package com.dorvavio.model;

import com.google.gson.annotations.SerializedName;

public class ContactsSynced {
	@SerializedName("isContactsSynced")
	private Boolean isContactsSynced = null;

	public ContactsSynced() {
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;

		ContactsSynced c = (ContactsSynced) obj;
		// Null matches only null; otherwise Boolean.equals decides.
		return isContactsSynced == null ? c.isContactsSynced == null : this.isContactsSynced.equals(c.isContactsSynced);
	}

	/**
	 * @return the isContactsSynced
	 */
	public Boolean getIsContactsSynced() {
		return isContactsSynced;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 17;
		// Computes 31*17 plus the field's hash: null gives 527, TRUE gives 527+1231 = 1758, and
		// FALSE gives 527+1237 = 1764.
		result = prime * result + ((isContactsSynced == null) ? 0 : isContactsSynced.hashCode());
		return result;
	}

	/**
	 * @param isContactsSynced
	 *            the isContactsSynced to set
	 */
	public void setIsContactsSynced(Boolean isContactsSynced) {
		this.isContactsSynced = isContactsSynced;
	}

}
