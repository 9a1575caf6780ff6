package com.dorvavio.services;

import com.dorvavio.model.MyStory;

import java.util.Date;

import org.apache.commons.collections4.Predicate;

/**
 * Predicate holding the date it was created with, for use when testing MyStory entries through
 * isNotExpired.
 */
class MomentsService$1 implements Predicate {
    final MomentsService service;
    final Date date;

    /**
     * The date is fixed when the predicate is created, so it does not change across a whole
     * filtering pass.
     */
    MomentsService$1(final MomentsService service, final Date date) {
        this.service = service;
        this.date = date;
    }

    @Override
    public boolean evaluate(Object obj) {
        return obj instanceof MyStory && isNotExpired((MyStory) obj);
    }

    /**
     * True while the story has not expired at this predicate's date.
     */
    public boolean isNotExpired(MyStory story) {
        return story.getExpiresAt() == null || story.getExpiresAt().after(date);
    }

}
