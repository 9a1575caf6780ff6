/*
 * Static helpers for screens: intents, unit conversion, keyboard and audio-focus control, layout
 * sizing and readable durations. Most calls take a Context or Activity and work through system
 * services or display metrics got from it, with no shared state. The report flow chains several of
 * them: sendReportMail turns a clip and the reporting user into JSON, Base64-encodes each part
 * with getEncodedString, and passes the finished text to composeEmail, which opens an email
 * chooser.
 */
package com.selrario.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Insets;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowMetrics;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

import com.selrario.app.R;
import com.selrario.app.database.model.ClipImage;
import com.selrario.app.database.model.ClipsData;
import com.selrario.app.database.model.UserProfileData;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Base64;

import timber.log.Timber;

public class Utils {

    public static void composeEmail(Context context, String address, String subject, String body) {
        // SENDTO with mailto: restricts the chooser to e-mail apps
        Intent selectorIntent = new Intent(Intent.ACTION_SENDTO);
        selectorIntent.setData(Uri.parse("mailto:"));
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, body);
        // The selector decides which activities qualify while the SEND intent carries recipient,
        // subject and body, so the extras survive even though matching uses mailto.
        emailIntent.setSelector(selectorIntent);
        context.startActivity(Intent.createChooser(emailIntent, "Send email..."));
    }

    /**
     * Scales by the density over the 160 dpi baseline without rounding, e.g. 10 dp at 480 dpi is
     * 30.0 px; convertDptoPixels below goes through the framework and rounds to an int.
     */
    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return dp * (metrics.densityDpi / 160f);
    }

    public static int convertDptoPixels(float dp, Context context) {

        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));

    }

    /**
     * Instance method, so callers need a Utils object. A network counts as online while the active
     * network is connected or still connecting; a missing service or no active network gives
     * false.
     */
    public boolean isNetworkOnline(Context context) {
        boolean isOnline = false;

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm != null) {
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            isOnline = (netInfo != null && netInfo.isConnectedOrConnecting());
        }

        return isOnline;
    }


    /**
     * Show Keyboard from Context Method
     *
     * @param context context used to get the input method service
     */
    public static void showKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The service lookup can return null, in which case nothing happens; toggleSoftInput flips
        // the keyboard's state, so calling this while it is shown hides it.
        if (null != imm) imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Hide Keyboard from Activity Method
     *
     * @param activity activity whose focused view gives up the keyboard
     */
    public static void hideKeyboard(Activity activity) {
        if (null != activity) {
            try {
                InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                View currentFocusedView = activity.getCurrentFocus();
                // Without a focused view a new view is made so that a window token can still be
                // read and passed on.
                if (null == currentFocusedView) currentFocusedView = new View(activity);
                inputMethodManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
            } catch (Exception e) {
                Timber.e(e);
            }
        }
    }

    public static int getScreenWidth(Activity activity) {
        // On Android 11 and later the width is the window bounds less the left and right
        // system-bar insets, e.g. bounds 1080 with no side bars gives 1080; earlier versions read
        // the display's widthPixels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics windowMetrics = activity.getWindowManager().getCurrentWindowMetrics();
            Insets insets = windowMetrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            return windowMetrics.getBounds().width() - insets.left - insets.right;
        } else {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            return displaymetrics.widthPixels;
        }

    }

    public static String getFormattedDuration(long seconds) {
        // Minutes are space-padded to two places and seconds zero-padded, e.g. 125 gives " 2:05";
        // minutes above 99 just widen the field.
        return String.format("%2d:%02d", seconds / 60, seconds % 60);

    }

    /**
     * Both durations are in seconds. When nothing has played (duration zero or less) or playback
     * reached the total, the total is shown in rounded minutes, at least 1; otherwise the
     * remaining time is, e.g. total 150 and played 60 leave 90 s, 1.5 rounds to 2, giving the
     * plural minutes-left string. Remaining time that rounds to 1 or less, including playback past
     * the total, uses the singular string with 1.
     */
    public static String getUpdatedDuration(Context context, long totalDuration, long duration) {
        String totalTime = "";
        float timeInMins = (float) totalDuration / 60;
        if (totalDuration == duration || duration <= 0) {
            if (Math.round(timeInMins) <= 1) {
                totalTime = String.format(context.getString(R.string.min_durarion), 1);
            } else {
                totalTime = String.format(context.getString(R.string.mins_durarion), Math.round(timeInMins));
            }

        } else if (duration >= 1) {
            float leftTime = (float) (totalDuration - duration) / 60;
            if (Math.round(leftTime) <= 1) {
                totalTime = String.format(context.getString(R.string.min_left_durarion), 1);
            } else {
                totalTime = String.format(context.getString(R.string.mins_left_durarion), Math.round(leftTime));
            }
        } else {
            totalTime = String.format(context.getString(R.string.mins_left_durarion), Math.round(timeInMins));
        }

        return totalTime;
    }

    /**
     * Requests transient focus on the music stream with no change listener registered; returns
     * true only when focus is granted at once.
     */
    public static boolean requestAudioFocus(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int result = am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public static void releaseAudioFocus(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Abandons focus with the same null listener used by requestAudioFocus, so the two calls
        // pair up.
        am.abandonAudioFocus(null);
    }

    /**
     * Width is the screen width less 32 dp, and height follows the clip's orientation code: 1
     * square, 2 width divided by 1.91, 3 width times 5/4. For example 1080 px at density 3 gives
     * width 984, and code 2 gives 515 px high. A null clip or a code of 0 or below uses 300 dp; a
     * code above 3 keeps the existing height. The context must be an Activity and the view's
     * params RelativeLayout params, or the casts throw.
     */
    public static void setDynamicHeight(ImageView imageView, ClipImage clipImage,Context context) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        float maxHeight = Utils.convertDpToPixel(300, context);
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int deviceWidth = metrics.widthPixels - Utils.convertDptoPixels(32, context);
        layoutParams.width = deviceWidth;
        Log.d("Dynamic size ---> ", "width - " + deviceWidth);
        if (null != clipImage && clipImage.getOrientation() > 0) {
            Log.d("Dynamic size ---> ", "orientation - " + clipImage.getOrientation());
            switch (clipImage.getOrientation()) {
                case 1:
                    layoutParams.height = deviceWidth;
                    break;
                case 2:
                    layoutParams.height = (int) (deviceWidth / 1.91);
                    break;
                case 3:
                    layoutParams.height = (deviceWidth * 5)/4;
                    break;
            }
        }else{
            layoutParams.height = Math.round(maxHeight);
        }
        Log.d("Dynamic size ---> ", "height - " + layoutParams.height);
        imageView.setLayoutParams(layoutParams);
        Log.d("Dynamic size ---> ", "new combo - " + imageView.getLayoutParams().width + " - " + imageView.getLayoutParams().height);
    }


    /**
     * Maps the report reason to localized text, appending the free text only for the others reason
     * and leaving it empty for any unrecognised value, then builds the email body and opens the
     * chooser through composeEmail. Needs API 26 because getEncodedString uses java.util.Base64.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void sendReportMail(Context context, ClipsData audioClipData, int reason, String txtReportReason,UserProfileData activeUserData) {
        int reasonNameID;
        String reasonText;

        if (reason == ReportPopupMenu.ReportStatus.INSTANCE.getINAPPROPRIATE_NAME()) {
            reasonNameID = R.string.inappropriate_audio;
            reasonText = context.getString(reasonNameID);
        } else if (reason == ReportPopupMenu.ReportStatus.INSTANCE.getINAPPROPRIATE_PHOTOS()) {
            reasonNameID = R.string.inappropriate_photo;
            reasonText = context.getString(reasonNameID);
        } else if (reason == ReportPopupMenu.ReportStatus.INSTANCE.getSCAM()) {
            reasonNameID = R.string.scam;
            reasonText = context.getString(reasonNameID);
        } else if (reason == ReportPopupMenu.ReportStatus.INSTANCE.getOTHERS()) {
            reasonNameID = R.string.others;
            reasonText = context.getString(reasonNameID) + " -" + txtReportReason;
        } else {
            reasonText = "";
        }

        JsonObject root = new JsonObject();
        JsonObject clipsData = new JsonObject();
        clipsData.addProperty("clipId", audioClipData.getId());
        clipsData.addProperty("getStreamClipId", audioClipData.getActivityId());
        clipsData.addProperty("clipOwnerId", audioClipData.getChannelProfileData().getUserId());
        clipsData.addProperty("clipOwnerHandle", audioClipData.getChannelProfileData().getHandle());
        clipsData.addProperty("clipOwnerName", audioClipData.getChannelProfileData().getName());
        root.add("clipsData", clipsData);

        JsonObject reportedUsr = new JsonObject();
        JsonObject reportedUsrWrap = new JsonObject();

        reportedUsr.addProperty("reportingUserId", activeUserData.getId());
        reportedUsr.addProperty("reportingUserHandle", activeUserData.getHandle());
        reportedUsr.addProperty("reportingUserName", activeUserData.getName());
        reportedUsrWrap.add("reportingUser", reportedUsr);

        // Each JSON tree is serialized on its own so clip data and reporting user become two
        // separate Base64 blocks in the body.
        String clipsDataStr = new Gson().toJson(root);
        String reportedUsrStr = new Gson().toJson(reportedUsrWrap);


        String clipDataBase64Encoded = getEncodedString(clipsDataStr);
        String reportedUsrEncodedString = getEncodedString(reportedUsrStr);


        String details = String.format("\n\nClip Info: %s\n\nUser Info: %s\n", clipDataBase64Encoded, reportedUsrEncodedString);

        String content = "Hi Support Team,\n\nI am reporting the below clip:\n%s by %s\nas it is %s\nPlease take appropriate action.%s";
        // Placeholders fill in order: clip description, owner name, reason text, then the encoded
        // details block.
        content = String.format(content, audioClipData.getDescription(), audioClipData.getChannelProfileData().getName(), reasonText, details);


        composeEmail(context, "support@mailhost.example", "Report Clip", content);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public static String getEncodedString(String string) {
        // getBytes uses the platform default charset and the encoder uses the standard Base64
        // alphabet with padding, e.g. "ab" becomes "YWI="; the output is ASCII, so turning it back
        // into a String loses nothing.
        byte[] bytes = Base64.getEncoder().encode(string.getBytes());
        return new String(bytes);
    }


}
