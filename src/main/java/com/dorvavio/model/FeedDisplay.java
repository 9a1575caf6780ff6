/*
 * Holds PostForFeedDisplay items under the posts key alongside the from Date, with the same
 * two-field equals and hashCode as Feed.
 */
package com.dorvavio.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class FeedDisplay
{
	@SerializedName("from")
	private Date from = null;

	@SerializedName("posts")
	private List<PostForFeedDisplay> posts = null;

	public FeedDisplay()
	{
	}

	public Date getFrom()
	{
		return from;
	}

	public void setFrom(Date from)
	{
		this.from = from;
	}

	public List<PostForFeedDisplay> getPosts()
	{
		return posts;
	}

	public void setPosts(List<PostForFeedDisplay> posts)
	{
		this.posts = posts;
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		FeedDisplay entity = (FeedDisplay) o;
		// Dates compare by millisecond value through Date.equals, and the posts compare through
		// List.equals, which needs the same elements in the same order.
		return (this.from == null ? entity.from == null : this.from.equals(entity.from))
				&& (this.posts == null ? entity.posts == null : this.posts.equals(entity.posts));
	}

	@Override
	public int hashCode()
	{
		int hashCode = 17;
		// A null field adds 0 after the multiply by 31, so instances with both fields null all
		// hash to 16337.
		hashCode = (from == null) ? hashCode * 31 : hashCode * 31 + from.hashCode();

		hashCode = (posts == null) ? hashCode * 31 : hashCode * 31 + posts.hashCode();

		return hashCode;
	}
}
