package com.dorvavio.services;

import runtime.RuntimeInitializer;

import io.realm.Realm;

/**
 * Realm transaction created for an AccountService; execute runs inside the write transaction that
 * Realm opens for it.
 */
class AccountService$1 implements Realm.Transaction {
    final AccountService service;

    static {
        RuntimeInitializer.onInitialize(AccountService$1.class);
    }

    AccountService$1(final AccountService service) {
        this.service = service;
    }

    @Override
    public native void execute(final Realm realm);
}
