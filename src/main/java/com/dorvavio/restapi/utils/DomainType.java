/*
 * Enumerates five domain categories; the constants carry no fields or behavior.
 */
package com.dorvavio.restapi.utils;

public enum DomainType {
    CHAT,
    PROFILE,
    IDENTITY,
    CLIPS,
    SIGNALLING
}
