package com.pelrovex.soulbook.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.WindowManager;

import com.pelrovex.soulbook.chat.InboxActivity;
import com.pelrovex.soulbook.plugins.analytics.AnalyticsManager;

import in.dorvavio.mobile.R;

import java.util.Locale;

/**
 * A utility class to change language
 */
public class LocaleUtils {

    private static LocaleUtils instance;
    private LanguageUpdateListener listener;

    public static LocaleUtils getInstance() {
        if (instance == null)
            instance = new LocaleUtils();
        return instance;
    }

    /**
     * @param withProgress True to show progress loader, otherwise False and trigger callback immediately
     * @param context      Context to apply variation
     * @see #changeLanguageSilently(Context, String)
     * @see #changeLanguageWithProgress(Context, String)
     */
    public void updateLanguage(Context context, Boolean withProgress, LanguageUpdateListener listener) {
        // Changes started from InboxActivity are not logged as a language change event.
        if (!(context instanceof InboxActivity)) {
            AnalyticsManager.getInstance()
                    .logEvent("LanguageChange", "CHANGE_LANGUAGE");
        }
        // Index 6 maps to "mr" and 7 to "bn"; any index outside 1 to 10, including the default 0,
        // means English. This mapping is repeated in getLanguageCode and both branches must stay
        // in step.
        int index = getLanguageIndex();
        // The listener is replaced on every call, so a null argument clears any listener left from
        // an earlier call.
        if (listener != null) {
            this.listener = listener;
        } else {
            this.listener = null;
        }
        if (withProgress) {
            if (index == 1) {
                changeLanguageWithProgress(context, "hi");
            } else if (index == 2) {
                changeLanguageWithProgress(context, "es");
            } else if (index == 3) {
                changeLanguageWithProgress(context, "ta");
            } else if (index == 4) {
                changeLanguageWithProgress(context, "kn");
            } else if (index == 5) {
                changeLanguageWithProgress(context, "te");
            } else if (index == 7) {
                changeLanguageWithProgress(context, "bn");
            } else if (index == 6) {
                changeLanguageWithProgress(context, "mr");
            } else if (index == 8) {
                changeLanguageWithProgress(context, "gu");
            } else if (index == 9) {
                changeLanguageWithProgress(context, "ml");
            } else if (index == 10) {
                changeLanguageWithProgress(context, "mn");
            } else {
                changeLanguageWithProgress(context, "en");
            }
        } else {
            if (index == 1) {
                changeLanguageSilently(context, "hi");
            } else if (index == 2) {
                changeLanguageSilently(context, "es");
            } else if (index == 3) {
                changeLanguageSilently(context, "ta");
            } else if (index == 4) {
                changeLanguageSilently(context, "kn");
            } else if (index == 5) {
                changeLanguageSilently(context, "te");
            } else if (index == 7) {
                changeLanguageSilently(context, "bn");
            } else if (index == 6) {
                changeLanguageSilently(context, "mr");
            } else if (index == 8) {
                changeLanguageSilently(context, "gu");
            } else if (index == 9) {
                changeLanguageSilently(context, "ml");
            } else if (index == 10) {
                changeLanguageSilently(context, "mn");
            } else {
                changeLanguageSilently(context, "en");
            }
        }
    }

    /**
     * @param context Context to apply variation
     * @param value   language code
     * @return True if language applied otherwise False.
     * @apiNote Simply changes language without showing any progress loader.
     */
    private boolean changeLanguageSilently(Context context, String value) {
        // The listener fires even when applyLocale returns false because the context was null.
        boolean done = applyLocale(context, value);
        if (listener != null) {
            listener.onLanguageUpdated();
        }
        return done;
    }

    /**
     * @param context Context to apply variation
     * @param value   language code
     * @return True if language applied otherwise False.
     * @apiNote Shows progress loader and delay a while to start reusing app resources in the selected language.
     */
    private boolean changeLanguageWithProgress(Context context, String value) {
        // The locale is applied before the dialog is built, so the dialog layout is already
        // inflated in the new language.
        boolean done = applyLocale(context, value);
        // A null context passes applyLocale but fails here, since the dialog needs a real context.
        final ProgressDialog dialog = new ProgressDialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.show();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        }
        dialog.setContentView(R.layout.language_change_progressbar);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // The listener fires only after 1000 ms and only if the dialog is still showing; if it was
        // dismissed earlier, for example with its window, the callback is skipped.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (context != null && dialog != null && dialog.isShowing()) {
                    if (listener != null)
                        listener.onLanguageUpdated();
                    dialog.dismiss();
                }
            }
        }, 1000);
        return done;
    }

    /**
     * @return 1 for the chosen languages that put the name before the verb ("X delete chat?"),
     * that is every language but English and Spanish; 0 otherwise.
     */
    public int getLanguageType() {
        String lang = getLanguageCode();
        return lang.equals("en") || lang.equals("es") ? 0 : 1;
    }

    /**
     * The language choice is stored as the radio button index, not as a language code.
     */
    public int getLanguageIndex() {
        return SharedPreferenceUtil.getInstance2().getRadioButtonIndex();
    }

    public void saveLanguageIndex(int index) {
        SharedPreferenceUtil.getInstance2().setRadioButtonIndex(index);
    }

    /**
     * @return A language code to be applied as locale.
     */
    public String getLanguageCode() {
        // Index 6 is Marathi and 7 is Bengali; unknown indexes give "en".
        String lang;
        int index = getLanguageIndex();
        if (index == 1) {
            lang = "hi";  // Hindi
        } else if (index == 2) {
            lang = "es";  // Spanish
        } else if (index == 3) {
            lang = "ta";  // Tamil
        } else if (index == 4) {
            lang = "kn";  // Kannada
        } else if (index == 5) {
            lang = "te";  // Telugu
        } else if (index == 7) {
            lang = "bn";  // Bengali
        } else if (index == 6) {
            lang = "mr";  // Marathi
        } else if (index == 8) {
            lang = "gu";  // Gujarati
        } else if (index == 9) {
            lang = "ml";  // Malayalam
        } else if (index == 10) {
            lang = "mn";  // Mongolian
        } else {
            lang = "en";  // English
        }
        return lang;
    }

    /**
     * @param context Context to apply variation
     * @param lang    language code
     * @return True if language applied otherwise False.
     * @apiNote Universal method to change any language by code.
     */
    public boolean applyLocale(Context context, String lang) {
        // This changes the process default Locale and the configuration of this context's
        // Resources; other contexts keep their configuration until they update themselves.
        if (context != null) {
            Locale locale = new Locale(lang);
            Locale.setDefault(locale);
            Resources resources = context.getResources();
            Configuration config = resources.getConfiguration();
            config.locale = locale;
            resources.updateConfiguration(config, resources.getDisplayMetrics());
            return true;
        }
        return false;
    }

    public interface LanguageUpdateListener {
        void onLanguageUpdated();
    }
}
