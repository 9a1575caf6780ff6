package com.dorvavio.services;

import com.dorvavio.model.ConnectionsViewModel;


import java.util.Comparator;

/**
 * A raw Comparator, so compare takes Objects. The typed overload compareByName takes two
 * ConnectionsViewModel instances.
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
		return compareByName((ConnectionsViewModel) obj, (ConnectionsViewModel) obj1);
	}

	public int compareByName(ConnectionsViewModel connection,
			ConnectionsViewModel otherConnection) {
		return String.valueOf(connection.getName()).compareToIgnoreCase(String.valueOf(otherConnection.getName()));
	}

	final UsersService service;
}
