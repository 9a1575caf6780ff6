package com.dorvavio.services;

import com.dorvavio.model.ConnectionsViewModel;

import java.util.Comparator;
import java.util.Date;

/**
 * This is a raw Comparator over ConnectionsViewModel with a typed overload compareLatestFirst, which
 * puts the latest request first. It holds its owning service.
 */
class ProfileService$2 implements Comparator {

	/**
	 * Keeps a reference to the owning service.
	 */
	ProfileService$2(ProfileService service) {
		this.service = service;
	}

	@Override
	public int compare(Object obj, Object obj1) {
		return compareLatestFirst((ConnectionsViewModel) obj, (ConnectionsViewModel) obj1);
	}

	public int compareLatestFirst(ConnectionsViewModel connection,
			ConnectionsViewModel otherConnection) {
		Date first = connection.getRequestedAt();
		Date second = otherConnection.getRequestedAt();
		if (first == null || second == null) {
			return first == null ? (second == null ? 0 : 1) : -1;
		}
		return second.compareTo(first);
	}

	final ProfileService service;
}
