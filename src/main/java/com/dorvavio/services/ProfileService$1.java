package com.dorvavio.services;

import com.dorvavio.model.ConnectionsViewModel;

import java.util.Comparator;

/**
 * This is a raw Comparator, so compare receives Objects. The typed overload a takes two
 * ConnectionsViewModel instances and orders them by full name, ignoring case.
 */
class ProfileService$1 implements Comparator {

	/**
	 * Keeps a reference to the owning service.
	 */
	ProfileService$1(ProfileService profileservice) {
		service = profileservice;
	}

	@Override
	public int compare(Object obj, Object obj1) {
		return a((ConnectionsViewModel) obj, (ConnectionsViewModel) obj1);
	}

	public int a(ConnectionsViewModel connectionsviewmodel,
			ConnectionsViewModel connectionsviewmodel1) {
		String first = connectionsviewmodel.getFullName();
		String second = connectionsviewmodel1.getFullName();
		return (first == null ? "" : first).compareToIgnoreCase(second == null ? "" : second);
	}

	final ProfileService service;
}
