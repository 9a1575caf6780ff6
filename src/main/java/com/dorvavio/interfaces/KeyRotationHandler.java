/*
 * Declares an empty interface, so implementing it adds no methods.
 */
package com.dorvavio.interfaces;

public interface KeyRotationHandler {
}
