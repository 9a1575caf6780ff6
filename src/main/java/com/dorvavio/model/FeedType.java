/*
 * Realm object grouping Post entries under a userId primary key, so each user id maps to at most
 * one stored FeedType. The constructor creates the posts list. addPost and both setPosts overloads
 * only append posts the list does not already hold, checked with contains, so repeated calls build
 * up a list without duplicates.
 */
package com.dorvavio.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_dorvavio_model_FeedTypeRealmProxyInterface;

import java.util.List;

public class FeedType extends RealmObject implements com_dorvavio_model_FeedTypeRealmProxyInterface
{
	
	@PrimaryKey
	String userId;
	String name;
	private RealmList<Post> posts;
	
	public FeedType()
    {
		super();
		realmSet$posts(new RealmList<Post>());
	}
	
public void addPost(Post post){
		
		// Skips null posts and posts already present, as judged by contains.
		if (post!=null && !getPosts().contains(post))
			getPosts().add(post);
		
	}
	
	/**
	 * Appends to the existing posts rather than replacing them, and ignores a null list. Each
	 * contains is a linear scan, so merging n posts into m existing ones takes about n*m checks.
	 */
	public void setPosts(List<Post> posts){
		
		if (posts!=null){
		for (Post post:posts)
			if (!getPosts().contains(post))
				getPosts().add(post);
		}
	}
	
/**
 * Chosen over the List overload when the argument's static type is RealmList, and it behaves the
 * same way.
 */
public void setPosts(RealmList<Post> posts){
		
		if (posts!=null){
		for (Post post:posts)
			if (!getPosts().contains(post))
				getPosts().add(post);
		}
	}
	

	public String getName()
	{
		return realmGet$name();
	}

	public void setName(String name)
	{
		realmSet$name(name);
	}

	public RealmList<Post> getPosts()
	{
		return realmGet$posts();
	}

	public String getUserId()
	{
		return realmGet$userId();
	}

	public void setUserId(String userId)
	{
		realmSet$userId(userId);
	}

	@Override
	public String realmGet$name()
	{
		return this.name;
	}

	@Override
	public RealmList realmGet$posts()
	{
		return this.posts;
	}

	@Override
	public String realmGet$userId()
	{
		return this.userId;
	}

	@Override
	public void realmSet$name(String name)
	{
		this.name = name;
	}

	@Override
	public void realmSet$posts(RealmList posts)
	{
		this.posts = posts;
	}

	@Override
	public void realmSet$userId(String userId)
	{
		this.userId = userId;
	}

}
