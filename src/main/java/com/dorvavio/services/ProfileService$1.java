package com.dorvavio.services;

import com.dorvavio.model.ConnectionsViewModel;

import java.util.Comparator;

/**
 * This is a raw Comparator, so compare receives Objects. The typed overload compareByFullName takes
 * two ConnectionsViewModel instances and orders them by full name, ignoring case.
 */
class ProfileService$1 implements Comparator {

	/**
	 * Keeps a reference to the owning service.
	 */
	ProfileService$1(ProfileService service) {
		this.service = service;
	}

	@Override
	public int compare(Object obj, Object obj1) {
		return compareByFullName((ConnectionsViewModel) obj, (ConnectionsViewModel) obj1);
	}

	public int compareByFullName(ConnectionsViewModel connection,
			ConnectionsViewModel otherConnection) {
		String first = connection.getFullName();
		String second = otherConnection.getFullName();
		return (first == null ? "" : first).compareToIgnoreCase(second == null ? "" : second);
	}

	final ProfileService service;
}
