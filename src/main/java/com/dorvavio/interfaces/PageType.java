package com.dorvavio.interfaces;

/**
 * A separate type from com.dorvavio.enums.PageType; the two are not interchangeable even though
 * their constants match.
 */
public enum PageType {
    MY_PAGE,
    LIKED_PAGE,
    UNLIKED_PAGE,
    MASTER_PAGE
}
