/*
 * Declares an empty final class that holds no state and no behavior.
 */
package com.pritelor.android.app.services;

public final class PlaceholderServiceA {
}
