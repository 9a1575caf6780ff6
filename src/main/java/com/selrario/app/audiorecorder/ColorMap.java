/*
 * Holds the app's theme colour selection as a lazily created singleton. The first getInstance call
 * reads the saved theme key from Prefs, and later calls return that same instance, ignoring their
 * argument. Selecting a new key only records it. The colour, dark colour, panel and theme resource
 * values always keep their defaults, and listeners receive the raw key.
 */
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
     * Only the Prefs passed to the first call is ever read.
     */
    public static ColorMap getInstance(Prefs prefs) {
        if (singleton == null) {
            singleton = new ColorMap(prefs);
        }
        return singleton;
    }

    private static ColorMap singleton;
    private String selectedKey;
    /**
     * Zero means no theme resource is set. Nothing here ever changes it.
     */
    private int appThemeResource = 0;
    private int primaryColorRes = R.color.md_blue_700;
    private int primaryDarkRes = R.color.md_blue_gray_500;
    private int playbackPanelBackground = R.drawable.panel_amber;

    private final List<OnThemeColorChangeListener> onThemeColorChangeListeners
            = new ArrayList<>();

    /**
     * The theme key is read from Prefs before init().
     */
    private ColorMap(Prefs prefs) {
        selectedKey = prefs.getSettingThemeColor();
        init();
    }

    private void init() {
        updateColorMap(selectedKey);
    }

    public int getAppThemeResource() {
        return appThemeResource;
    }

    public int getPrimaryColorRes() {
        return primaryColorRes;
    }

    public int getPrimaryDarkColorRes() {
        return primaryDarkRes;
    }

    public int getPlaybackPanelBackground() {
        return playbackPanelBackground;
    }

    /** Only the blue theme is known: any key keeps the default colours. */
    public void updateColorMap(String selectedKey) {
        this.selectedKey = selectedKey;
    }

    /**
     * Returns a one-element array holding only the primary colour.
     */
    public int[] getColorResources() {
        return new int[]{primaryColorRes};
    }

    public void addOnThemeColorChangeListener(OnThemeColorChangeListener listener) {
        // Duplicates are kept and notified once per registration.
        onThemeColorChangeListeners.add(listener);
    }

    public void removeOnThemeColorChangeListener(OnThemeColorChangeListener listener) {
        // Removes only the first matching registration.
        onThemeColorChangeListeners.remove(listener);
    }

    /**
     * The new key is stored before listeners run, so getSelected already returns it inside their
     * callbacks. Listeners are called in registration order. Adding or removing one during the
     * loop throws ConcurrentModificationException.
     */
    public void onThemeColorChange(String color) {
        updateColorMap(color);
        for (OnThemeColorChangeListener listener : onThemeColorChangeListeners) {
            listener.onThemeColorChange(color);
        }
    }

    public String getSelected() {
        return selectedKey;
    }
}
