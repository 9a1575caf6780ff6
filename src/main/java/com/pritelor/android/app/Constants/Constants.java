/*
 * Holds shared strings: a base URL taken once from VoiceCallManager's socket IP when the class
 * loads, and four resolution labels.
 */
package com.pritelor.android.app.Constants;

import com.pritelor.android.core.service.VoiceCallManager;

public class Constants {

    public static String BASEURL = VoiceCallManager.getInstance().getSocketIp();

    public static String RESOLUTION_HIGH = "High";
    public static String RESOLUTION_MEDIUM = "Medium";
    public static String RESOLUTION_LOW = "Low";
    public static String RESOLUTION_HD = "HD";

}
