/*
 * Describes one work entry, a place and an active flag, which Gson reads from the "where" and
 * "isActive" keys and which supports Java serialization. equals compares both fields null-safely
 * and requires the exact same class, so a subclass instance never equals a Work.
 */
package com.dorvavio.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Work implements Serializable {
	@SerializedName("isActive")
	private Boolean isActive = null;
	@SerializedName("where")
	private String where = null;

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		Work work = (Work) obj;
		if (isActive == null) {
			if (work.isActive != null) {
				return false;
			}
		} else if (!isActive.equals(work.isActive)) {
			return false;
		}
		if (where == null) {
			if (work.where != null) {
				return false;
			}
		} else if (!where.equals(work.where)) {
			return false;
		}
		return true;
	}

	/**
	 * Hashes only isActive, which agrees with equals because equal objects share that flag;
	 * entries that differ only in where, such as two with isActive true, get the same hash.
	 */
	@Override
	public int hashCode() {
		return isActive == null ? 0 : isActive.hashCode();
	}

	public Boolean getIsActive() {
		return isActive;
	}

	public String getWhere() {
		return where;
	}

	public void setIsActive(Boolean isActive) {
		this.isActive = isActive;
	}

	public void setWhere(String where) {
		this.where = where;
	}
}
