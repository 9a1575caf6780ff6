/*
 * Gson-mapped site summary with a category id, a name and a site id; equals and hashCode judge
 * identity by siteId alone.
 */
package com.pelrovex.soulbook.pages.model;

import com.google.gson.annotations.SerializedName;

public class PageSites {
    @SerializedName("categoryId")
	public String categoryId;	
	
	@SerializedName("name")
	public String name;	
	
	@SerializedName("siteId")
	public String siteId;
	
	public PageSites() {
	}

	public String getCategoryId() {
		return categoryId;
	}

	public String getName() {
		return name;
	}

	public String getSiteId() {
		return siteId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSiteId(String siteId) {
		this.siteId = siteId;
	}

	/**
	 * Hashes by siteId, the field equals compares, so equal instances hash alike in hash-based
	 * collections.
	 */
	@Override
	public int hashCode() {
		return siteId != null ? siteId.hashCode() : 0;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;		
		// The getClass check means a subclass instance is never equal to a PageSites. Two
		// instances with the same siteId are equal even when their names or category ids differ,
		// so a set keeps only the first one added.
		return siteId.equals(((PageSites)obj).siteId);
	}
	
}
