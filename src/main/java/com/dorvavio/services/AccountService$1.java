package com.dorvavio.services;

import com.dorvavio.services.models.LoggedInUser;

import io.realm.Realm;

/**
 * Realm transaction created for an AccountService; execute runs inside the write transaction that
 * Realm opens for it and removes the stored LoggedInUser, ending the local session.
 */
class AccountService$1 implements Realm.Transaction {
    final AccountService service;

    AccountService$1(final AccountService service) {
        this.service = service;
    }

    @Override
    public void execute(final Realm realm) {
        realm.delete(LoggedInUser.class);
    }
}
