/*
 * Declares an empty final class that has no fields or methods.
 */
package com.pritelor.android.core;

public final class EmptyFinalMarkerA {}
