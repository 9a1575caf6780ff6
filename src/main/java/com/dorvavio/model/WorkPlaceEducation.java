/*
 * Holds a place name and an active flag, plus a hint string that is kept out of serialization,
 * each with a plain getter and setter.
 */
package com.dorvavio.model;

public class WorkPlaceEducation {

	private String where;
	private boolean isActive;

	/**
	 * Marked transient, so Java serialization and Gson under its default settings both leave it
	 * out.
	 */
	private transient String hint;

	public String getHint() {
		return hint;
	}

	public String getWhere() {
		return where;
	}

	public boolean isActive() {
		return isActive;
	}

	public void setActive(boolean isActive) {
		this.isActive = isActive;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public void setWhere(String where) {
		this.where = where;
	}

}
