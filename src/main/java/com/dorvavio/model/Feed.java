/*
 * Gson model holding a from Date and a list of PostForFeed entries under the posts key, with
 * equality and hashing over both fields.
 */
package com.dorvavio.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class Feed
{
	@SerializedName("from")
	private Date from = null;

	@SerializedName("posts")
	private List<PostForFeed> posts = null;

	public Feed()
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

	public List<PostForFeed> getPosts()
	{
		return posts;
	}

	public void setPosts(List<PostForFeed> posts)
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
		Feed entity = (Feed) o;
		// The posts lists compare through List.equals, so the same posts in a different order make
		// two feeds unequal.
		return (this.from == null ? entity.from == null : this.from.equals(entity.from))
				&& (this.posts == null ? entity.posts == null : this.posts.equals(entity.posts));
	}

	@Override
	public int hashCode()
	{
		int hashCode = 17;
		// A null field adds nothing after the multiply, so with both fields null the result is
		// 17*31*31 = 16337.
		hashCode = (from == null) ? hashCode * 31 : hashCode * 31 + from.hashCode();

		hashCode = (posts == null) ? hashCode * 31 : hashCode * 31 + posts.hashCode();

		return hashCode;
	}
}
