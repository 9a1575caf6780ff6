package com.dorvavio.services;

import com.dorvavio.model.MyStory;

import runtime.RuntimeInitializer;

import java.util.Date;

import org.apache.commons.collections4.Predicate;

/**
 * Predicate holding the date it was created with, for use when testing MyStory entries through b.
 */
class MomentsService$1 implements Predicate {
    final MomentsService service;
    final Date date;

    static {
        RuntimeInitializer.onInitialize(MomentsService$1.class);
    }

    /**
     * The date is fixed when the predicate is created, so it does not change across a whole
     * filtering pass.
     */
    MomentsService$1(final MomentsService service, final Date date) {
        this.service = service;
        this.date = date;
    }

    @Override
    public native boolean a(Object obj);

    public native boolean b(MyStory story);

}
