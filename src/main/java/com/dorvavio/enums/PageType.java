/*
 * Four page kinds as plain constants with no attached values.
 */
package com.dorvavio.enums;

public enum PageType {
    MY_PAGE,
    LIKED_PAGE,
    UNLIKED_PAGE,
    MASTER_PAGE
}
