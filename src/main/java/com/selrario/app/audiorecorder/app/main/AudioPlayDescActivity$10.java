/*
 * Handles a tap on any of the ten language views, all of which share one instance. The tapped
 * view's id becomes a language number, that number is added to or removed from the activity's
 * languageList, and the view's selected state and the count label are refreshed.
 */
package com.selrario.app.audiorecorder.app.main;

import android.view.View;

import com.selrario.app.interfaces.LanguageEnum;

/**
 * A language of the clip, chosen or dropped.
 */
class AudioPlayDescActivity$10 implements View.OnClickListener {

    final AudioPlayDescActivity activity;

    AudioPlayDescActivity$10(AudioPlayDescActivity audioPlayDescActivity) {
        this.activity = audioPlayDescActivity;
    }

    @Override
    public void onClick(View view) {
        // A language is chosen or dropped; the counter shows how many are chosen.
        long language = languageOf(view.getId());
        // Because language is a primitive long, this call binds to remove(Object) with a boxed
        // Long, not to remove(int index). A false result means the number wasn't in the list, so
        // it is added, which makes each tap a toggle.
        if (!activity.languageList.remove(language)) {
            activity.languageList.add(language);
        }
        view.setSelected(activity.languageList.contains(language));
        activity.textLanguageCounter.setText(String.valueOf(activity.languageList.size()));
    }

    /**
     * The language number is the view's position in this fixed array: English 0, Hindi 1, Spanish
     * 2, Tamil 3, Kannada 4, Telugu 5, Marathi 6, Bengali 7, Gujarathi 8, Malayalam 9. A Tamil tap
     * gives 3, and an id that isn't in the array gives -1.
     */
    private static long languageOf(int viewId) {
        int[] views = {LanguageEnum.ENGLISH.Companion.getViewId(), LanguageEnum.HINDI.Companion.getViewId(), LanguageEnum.SPANISH.Companion.getViewId(),
                LanguageEnum.TAMIL.Companion.getViewId(), LanguageEnum.KANNADA.Companion.getViewId(), LanguageEnum.TELUGU.Companion.getViewId(),
                LanguageEnum.MARATHI.Companion.getViewId(), LanguageEnum.BENGALI.Companion.getViewId(), LanguageEnum.GUJARATHI.Companion.getViewId(),
                LanguageEnum.MALAYALAM.Companion.getViewId()};
        for (int i = 0; i < views.length; i++) {
            if (views[i] == viewId) {
                return i;
            }
        }
        return -1;
    }
}
