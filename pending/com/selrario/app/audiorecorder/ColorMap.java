package com.selrario.app.audiorecorder;

import com.selrario.app.R;
import com.selrario.app.audiorecorder.data.Prefs;

import java.util.ArrayList;
import java.util.List;

public class ColorMap {

    public interface OnThemeColorChangeListener {
        public void onThemeColorChange(String color);
    }

    /**
     * The instance comes from native code in the "squid" library.
     */
    public static native ColorMap getInstance(Prefs prefs);

    private static ColorMap singleton;
    private String selectedKey;
    static {
        // The library must be loaded before any native method of this class is called.
        System.loadLibrary("squid");
    }

    /**
     * These defaults hold until init() or updateColorMap changes them.
     */
    private int appThemeResource = 0;
    private int primaryColorRes = R.color.md_blue_700;
    private int primaryDarkRes = R.color.md_blue_gray_500;
    private int playbackPanelBackground = R.drawable.panel_amber;

    private final List<OnThemeColorChangeListener> onThemeColorChangeListeners
            = new ArrayList<>();

    /**
     * The theme key is read from Prefs before init(), so native setup can see it.
     */
    private ColorMap(Prefs prefs) {
        selectedKey = prefs.getSettingThemeColor();
        init();
    }

    private native void init();

        public native int getAppThemeResource();

        public native int getPrimaryColorRes();

        public native int getPrimaryDarkColorRes();

        public native int getPlaybackPanelBackground();

        public native void updateColorMap(String selectedKey);

        public native int[] getColorResources();

        public native void addOnThemeColorChangeListener(OnThemeColorChangeListener listener);

        public native void removeOnThemeColorChangeListener(OnThemeColorChangeListener listener);

        public native void onThemeColorChange(String color);

        public native String getSelected();




}
