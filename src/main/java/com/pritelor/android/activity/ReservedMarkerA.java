/*
 * An empty final class with no fields, methods or declared constructor.
 */
package com.pritelor.android.activity;

public final class ReservedMarkerA {
}
