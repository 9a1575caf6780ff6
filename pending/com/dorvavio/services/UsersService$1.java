package com.dorvavio.services;

import com.dorvavio.model.ConnectionsViewModel;

import runtime.RuntimeInitializer;

import java.util.Comparator;

/**
 * A raw Comparator, so compare takes Objects. The typed overload a takes two ConnectionsViewModel
 * instances.
 */
class UsersService$1 implements Comparator {

	static {
		RuntimeInitializer.onInitialize(UsersService$1.class);
	}

	/**
	 * Keeps a reference to the owning service.
	 */
	UsersService$1(UsersService usersService) {
		service = usersService;
	}

	@Override
	public native int compare(Object obj, Object obj1);

	public native int a(ConnectionsViewModel connectionsviewmodel,
			ConnectionsViewModel connectionsviewmodel1);

	final UsersService service;
}
