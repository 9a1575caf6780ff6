/*
 * Copies the app's base URL into a static that BaseRequest prepends to relative URLs.
 */
package com.pritelor.android.network;

public class Constants {
    public static String BASE_URL = com.pritelor.android.app.Constants.Constants.BASEURL;
}
