/*
 * Static helpers for lists, keyboard, clipboard, phone numbers, URLs, video orientation, audio
 * focus, background work and display formatting. isWorkRunning needs setAppContext called first
 * and returns false until then. initScreenSize fills screenWidth and screenHeight once, and they
 * keep those first values. SoulSearchView calls applySearchFont as it inflates. getVideoMediaType
 * measures a video and hands the classification to getMediaType.
 */
package com.pelrovex.soulbook.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Insets;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowMetrics;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.dorvavio.Utils.Logger;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import in.dorvavio.mobile.R;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.pelrovex.soulbook.pages.PageDetailActivity;
import com.pelrovex.soulbook.SoulBookApplication;
import com.google.gson.Gson;
import com.dorvavio.model.Page;

public class Utils {
    /**
     * Set only through setAppContext; isWorkRunning reads it.
     */
    private static Context appContext;
    /**
     * 0 means not measured yet; once the width is non-zero, initScreenSize skips its work.
     */
    public static int screenWidth;
    public static int screenHeight;


    public static void addLineDivider(RecyclerView recyclerView) {
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // The divider spans the list's padded width and sits just under each visible
                // child, below its bottom margin, at the drawable's own height. The drawable is
                // fetched again on every draw pass.
                int dividerLeft = parent.getPaddingLeft();
                int dividerRight = parent.getWidth() - parent.getPaddingRight();
                Drawable dividerDrawable = ContextCompat.getDrawable(parent.getContext(), R.drawable.linedivider);

                int childCount = parent.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = parent.getChildAt(i);
                    RecyclerView.LayoutParams params = ((RecyclerView.LayoutParams) child.getLayoutParams());
                    int dividerTop = child.getBottom() + params.bottomMargin;
                    int dividerBottom = dividerTop + dividerDrawable.getIntrinsicHeight();
                    dividerDrawable.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom);
                    dividerDrawable.draw(c);
                }
            }
        });
    }

    public static String formatPhoneNumber(String countryCodeStr, String mobNumberStr) {
        // Keeps only digits and plus signs, so (555) 010-0199 becomes 5550100199.
        final String mobileNumberWithOutFormat = mobNumberStr.replaceAll("[^+\\d]", "").replaceAll("\\s+", "");
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        countryCodeStr = countryCodeStr.startsWith("+") ? countryCodeStr.substring(1) : countryCodeStr;
        // A leading plus is dropped before parsing. A country code that is not an integer makes
        // parseInt throw NumberFormatException, which this method does not catch.
        String regionCode = phoneUtil.getRegionCodeForCountryCode(Integer.parseInt(countryCodeStr));

        try {
            Phonenumber.PhoneNumber phoneNumber = phoneUtil.parse(mobileNumberWithOutFormat, regionCode);
            // E.164 joins code and number, e.g. code +1 with 5550100199 gives +15550100199.
            return phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164);
        } catch (NumberParseException e) {
            // A number the library cannot parse comes back as the stripped digits, without a
            // country code.
            return mobileNumberWithOutFormat;
        }
    }

    public static float dpToPx(float dp, Context context) {
        // 160 dpi is Android's baseline density, so at 480 dpi the factor is 3 and 10 dp becomes
        // 30 px.
        float scalingFactor = context.getResources().getDisplayMetrics().densityDpi / 160f;
        return dp * scalingFactor;
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text serves as both the clip's label and its content.
        ClipData clipData = ClipData.newPlainText(text, text);
        clipboardManager.setPrimaryClip(clipData);
    }

    public static URL toUrl(String url) {
        if (isValidUrl(url)) {
            try {
                return new URL(url);
            } catch (MalformedURLException e) {
                // not a well-formed URL; fall through to null
            }
        }
        return null;
    }

    public static void showKeyboard(EditText editText, Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static VideoEditingView.MEDIATYPE getVideoMediaType(Uri videoUri, Context context) {

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(context, videoUri);
        String widthString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        // A missing width or height makes the ratio 0, which counts as less than 1, so with
        // rotation 0 such a video is reported as PORTRAIT.
        float videoWidth = TextUtils.isEmpty(widthString) ? 0.0f : Float.valueOf(widthString);
        String heightString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        float videoheight = TextUtils.isEmpty(heightString) ? 0.0f : Float.valueOf(heightString);
        String orientation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        int rotation = TextUtils.isEmpty(orientation) ? 0 : Integer.valueOf(orientation);
        // A failing release is only logged and does not stop the result being returned.
        try {
            retriever.release();
        } catch (IOException e) {
            Logger.logException(e);
        }
        return getMediaType((videoWidth > 0 && videoheight > 0) ? videoWidth / videoheight : 0, rotation);
    }

    public static String buildUrl(String authority, String url) {
        if (url.startsWith("http")) {
            return url;
        } else {
            return "http://" + authority + (url.startsWith("/") ? url : "/" + url);
        }
    }

    public static VideoEditingView.MEDIATYPE getMediaType(float aspectRatio, int rotation) {
        // Rotation 90 or 270 swaps the sides, so 1920 by 1080 (ratio about 1.78) rotated 90 is
        // PORTRAIT. Exactly 1 is SQUARE whatever the rotation, and a non-square ratio with any
        // other rotation gives null.
        if (aspectRatio == 1) {
            return VideoEditingView.MEDIATYPE.SQUARE;
        } else if (aspectRatio > 1 && (rotation == 0 || rotation == 180) || (aspectRatio < 1 && (rotation == 90 || rotation == 270))) {
            return VideoEditingView.MEDIATYPE.LANDSCAPE;
        } else if ((aspectRatio < 1 && (rotation == 0 || rotation == 180)) || (aspectRatio > 1 && (rotation == 90 || rotation == 270))) {
            return VideoEditingView.MEDIATYPE.PORTRAIT;
        }
        return null;
    }

    public static void initScreenSize(@NonNull Activity activity) {
        // Runs only while screenWidth is 0, so the first activity to call it decides both values.
        // On API 30 and above the width leaves out the left and right system bar insets, but the
        // height keeps the full window bounds.
        if (screenWidth == 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowMetrics windowMetrics = activity.getWindowManager().getCurrentWindowMetrics();
                Insets systemBars = windowMetrics.getWindowInsets()
                        .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());

                screenWidth = windowMetrics.getBounds().width() - systemBars.left - systemBars.right;
                screenHeight = windowMetrics.getBounds().height();
            } else {
                DisplayMetrics metrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                screenWidth = metrics.widthPixels;
                screenHeight = metrics.heightPixels;
            }
        }
    }

    public static void hideKeyboard(Activity activity) {
        if (activity != null)
            try {
                InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                View currentView = activity.getCurrentFocus();
                // With nothing focused, the first child of the content view supplies the window
                // token; any exception along the way is logged.
                if (currentView == null) {
                    currentView = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                }
                inputMethodManager.hideSoftInputFromWindow(currentView.getWindowToken(), 0);
            } catch (Exception e) {
                Logger.logException(e);
            }
    }

    public static boolean isValidUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            url = url.toLowerCase();
            Pattern urlPattern = Pattern.compile("^((http|https?|ftp)://|(www|ftp)\\.)?[a-z0-9-]+(\\.[a-z0-9-]+)+([/?].*)?$");
            Matcher matcher = urlPattern.matcher(url);
            return matcher.find();
        }
        return false;
    }

    public static boolean isWorkRunning(String workTag) {
        try {
            if (appContext != null) {
                boolean running = false;
                WorkManager workManager = WorkManager.getInstance(appContext);
                // get() blocks the calling thread until WorkManager answers.
                ListenableFuture<List<WorkInfo>> statuses = workManager.getWorkInfosByTag(workTag);

                List<WorkInfo> workInfoList = statuses.get();
                // any work info in the running state makes the result true
                for (WorkInfo workInfo : workInfoList) {
                    WorkInfo.State state = workInfo.getState();
                    // Each ENQUEUED entry cancels all work with this tag, once per such entry,
                    // while the loop keeps checking states.
                    if (state == WorkInfo.State.ENQUEUED) {
                        workManager.cancelAllWorkByTag(workTag);
                    }
                    // Once a RUNNING entry is seen, later entries do not clear the result.
                    running = running || state == WorkInfo.State.RUNNING;
                }
                return running;
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        return false;
    }


    public static String maskString(String syncId) {
        // Drops two characters at each end and wraps the rest in zzz, so abcdef12 becomes
        // zzzcdefzzz. Null and strings of up to four characters come back unchanged.
        if (syncId != null && syncId.length() > 4)
            return "zzz" + syncId.substring(2, syncId.length() - 2) + "zzz";
        return syncId;
    }


    public static void releaseAudioFocus(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The null listener matches the one requestAudioFocus2 passes in.
        audioManager.abandonAudioFocus(null);
    }

    public static boolean requestAudioFocus2(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Asks for transient focus on the music stream; returns true only when the request is
        // granted.
        return audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public static void setAppContext(Context context) {
        appContext = context;
    }

    public static void showKeyboardNow(Activity activity, EditText editText) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 here, where showKeyboard passes SHOW_IMPLICIT.
        inputMethodManager.showSoftInput(editText, 0);
    }

    public static void applySearchFont(View searchView, Context context) {
        if (context != null) {
            // The font is loaded from assets on each call; a null context leaves the view's font
            // unchanged.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "font/lato_regular.ttf");
            TextView textView = searchView.findViewById(com.yalantis.ucrop.R.id.search_src_text);
            textView.setTypeface(typeface);
        }
    }

    /** Told whether the user said yes. */
    public interface Callback {
        void onCallback(boolean result);
    }

    /** Asks a yes/no question; the answer goes to the callback. */
    public static void showConfirmDialog(Context context, String message, Callback callback) {
        // Each button reports its answer once. Closing the dialog another way calls nothing, since
        // no cancel listener is set.
        new androidx.appcompat.app.AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(android.R.string.yes, (dialog, which) -> callback.onCallback(true))
                .setNegativeButton(android.R.string.no, (dialog, which) -> callback.onCallback(false)).show();
    }

    /**
     * A count as a feed shows it: 999, then 1.5K, 2M and so on.
     */
    public static String formatCount(int count) {
        if (count < 1000) {
            return String.valueOf(count);
        }
        // exp is the power of 1000 at or below the count. 1500 gives exp 1 and 1.5K, 2,500,000
        // gives exp 2 and 2.5M, and 3000 shows as 3K once the trailing .0 is removed. Negative
        // counts are under 1000 and return unchanged.
        int exp = (int) (Math.log(count) / Math.log(1000));
        return String.format(java.util.Locale.US, "%.1f%c", count / Math.pow(1000, exp), "KMB".charAt(exp - 1)).replace(".0", "");
    }

    /**
     * Opens the page's screen.
     */
    public static void openPage(Activity activity, Page page) {
        // The page goes over as a Gson JSON string rather than as the object.
        SoulBookApplication.getInstance().launchActivity(activity, PageDetailActivity.class, new Gson().toJson(page));
    }

    /**
     * A video's thumbnail made small enough for a strip of previews: at most 512 pixels on its
     * longer side. A missing thumbnail stays null.
     */
    public static Bitmap processBitmap(Bitmap bitmap) {
        if (bitmap == null || Math.max(bitmap.getWidth(), bitmap.getHeight()) <= 512) {
            return bitmap;
        }
        // A 1024 by 768 bitmap gets scale 0.5 and becomes 512 by 384, with filtering on.
        float scale = 512f / Math.max(bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }
}
