/*
 * Marker interface the profile presenter accepts as its view; it declares no methods.
 */
package com.pelrovex.soulbook.profile.view;

public interface ProfileView {
}
