package com.dorvavio.services;

import com.dorvavio.model.ConnectionsViewModel;

import runtime.RuntimeInitializer;

import java.util.Comparator;

/**
 * This is a raw Comparator, so compare receives Objects. The typed overload a takes two
 * ConnectionsViewModel instances.
 */
class ProfileService$1 implements Comparator {

	static {
		RuntimeInitializer.onInitialize(ProfileService$1.class);
	}

	/**
	 * Keeps a reference to the owning service.
	 */
	ProfileService$1(ProfileService profileservice) {
		service = profileservice;
	}

	@Override
	public native int compare(Object obj, Object obj1);

	public native int a(ConnectionsViewModel connectionsviewmodel,
			ConnectionsViewModel connectionsviewmodel1);

	final ProfileService service;
}
