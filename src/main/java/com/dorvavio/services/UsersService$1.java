package com.dorvavio.services;

import com.dorvavio.model.ConnectionsViewModel;


import java.util.Comparator;

/**
 * A raw Comparator, so compare takes Objects. The typed overload a takes two ConnectionsViewModel
 * instances.
 */
class UsersService$1 implements Comparator {


	/**
	 * Keeps a reference to the owning service.
	 */
	UsersService$1(UsersService usersService) {
		service = usersService;
	}

	@Override
	public int compare(Object obj, Object obj1) {
		return a((ConnectionsViewModel) obj, (ConnectionsViewModel) obj1);
	}

	public int a(ConnectionsViewModel connectionsviewmodel,
			ConnectionsViewModel connectionsviewmodel1) {
		return String.valueOf(connectionsviewmodel.getName()).compareToIgnoreCase(String.valueOf(connectionsviewmodel1.getName()));
	}

	final UsersService service;
}
