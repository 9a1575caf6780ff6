package com.dorvavio.services;

import com.dorvavio.model.ConnectionsViewModel;

import runtime.RuntimeInitializer;

import java.util.Comparator;

/**
 * This is a raw Comparator over ConnectionsViewModel with a typed overload a. It holds its owning
 * service.
 */
class ProfileService$2 implements Comparator {

	static {
		RuntimeInitializer.onInitialize(ProfileService$2.class);
	}

	/**
	 * Keeps a reference to the owning service.
	 */
	ProfileService$2(ProfileService profileservice) {
		service = profileservice;
	}

	@Override
	public native int compare(Object obj, Object obj1);

	public native int a(ConnectionsViewModel connectionsviewmodel,
			ConnectionsViewModel connectionsviewmodel1);

	final ProfileService service;
}
