/*
 * Helpers for the chat screens: finding downloaded or sent files under fixed folders of the app's
 * storage directory, classifying names and URLs as image, video, media, GIF or YouTube, coloring
 * sender names from a fixed palette, checking JSON syntax, and rendering the first page of a PDF
 * into a bitmap. The finders share one pattern. Each lists a folder with a filter that keeps names
 * containing the given text and returns the first hit. Some try a second folder, and when nothing
 * matches they return a File with an empty path instead of null. The color helpers all go through
 * pickColorForName, so a given name always maps to the same palette entry.
 */
package com.pelrovex.soulbook.chat.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.JsonReader;
import android.util.JsonToken;
import android.util.MalformedJsonException;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorvavio.Utils.Logger;
import com.pelrovex.soulbook.SoulBookApplication;

import in.dorvavio.mobile.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatFileUtils {
    /**
     * Palette indexed by pickColorForName; changing its length or order changes the color every
     * existing name gets.
     */
    private static String[] AVATAR_COLORS = {"#8760EA", "#FB8F51", "#43A047", "#800000", "#77398C", "#9F4391", "#CA4E96", "#C173F1"};

    /**
     * Uses only the last character: getNumericValue gives 0-9 for digits and 10-35 for Latin
     * letters, so a name ending in 'a' gives 10, 10 % 8 = 2, index 2. Returns null for null or
     * empty names, which each caller below treats as leaving colors unchanged.
     */
    public static String pickColorForName(String name) {
        if (name != null && name.length() > 0) {
            int code = Character.getNumericValue(name.charAt(name.length() - 1));
            // getNumericValue returns a negative value for characters without a numeric value
            return AVATAR_COLORS[Math.abs(code % AVATAR_COLORS.length)];
        }
        return null;
    }

    /**
     * Searches only the Documents folder; the match is a substring test, so a short filename can
     * match a longer stored name, and which of several matches comes first depends on the order
     * listFiles returns.
     */
    public static File findDocumentFile(String filename) {
        File imageDirectory = null;
        File[] fileToDisplay = null;

        imageDirectory = new File(SoulBookApplication.getInstance().getStorageDirectory() + "/Dorvavio/Documents/");
        if (imageDirectory.exists()) {
            // listFiles gives null when the folder cannot be read, which the check below also
            // covers.
            fileToDisplay = imageDirectory.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    return name.contains(filename);
                }
            });

        }
        if (fileToDisplay != null && fileToDisplay.length > 0) {
            return fileToDisplay[0];
        } else {
            // An empty-path File rather than null, so callers can call methods on the result
            // without a null check.
            return new File("");
        }
    }

    /**
     * Looks in Documents/Sent first and falls back to the Documents folder, so a match in Sent
     * wins over one in Documents.
     */
    public static File findSentDocumentFile(String filename) {
        File imageDirectory = null;
        File[] fileToDisplay = null;

        //Sent Document files
        imageDirectory = new File(SoulBookApplication.getInstance().getStorageDirectory() + "/Dorvavio/Documents/Sent/");
        if (imageDirectory.exists()) {
            fileToDisplay = imageDirectory.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    return name.contains(filename);
                }
            });

        }
        if (fileToDisplay != null && fileToDisplay.length > 0) {
            return fileToDisplay[0];
        } else {
            imageDirectory = new File(SoulBookApplication.getInstance().getStorageDirectory() + "/Dorvavio/Documents/");
            if (imageDirectory.exists()) {
                fileToDisplay = imageDirectory.listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String name) {
                        return name.contains(filename);
                    }
                });

            }
            if (fileToDisplay != null && fileToDisplay.length > 0) {
                return fileToDisplay[0];
            } else {
                return new File("");
            }
        }
    }

    /**
     * Asks MimeTypeMap first and, when that gives nothing, takes everything after the last dot;
     * 'report.pdf' yields 'pdf', and a name with no dot yields an empty string.
     */
    private static String getFileExtension(String Url) {
        String type = MimeTypeMap.getFileExtensionFromUrl(Url);

        if (!TextUtils.isEmpty(type)) {
            return type;
        } else {
            if (Url.contains(".")) {
                return Url.substring(Url.lastIndexOf(".") + 1, Url.length());
            } else {

                return "";
            }
        }
    }

    /**
     * Opposite order from findSentDocumentFile: the Audio folder is checked before Audio/Sent.
     */
    public static File findAudioFile(String audioFilename) {
        File[] filesToDisplay = null;

        File imageDirectory = new File(SoulBookApplication.getInstance().getStorageDirectory() + "/Dorvavio/Audio/");
        if (imageDirectory.exists()) {
            filesToDisplay = imageDirectory.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    return name.contains(audioFilename);
                }
            });
        }

        if (filesToDisplay != null && filesToDisplay.length > 0) {
            return filesToDisplay[0];

        } else {
            //Sent Media Audio files
            imageDirectory = new File(SoulBookApplication.getInstance().getStorageDirectory() + "/Dorvavio/Audio/Sent/");
            if (imageDirectory.exists()) {
                filesToDisplay = imageDirectory.listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String name) {
                        return name.contains(audioFilename);
                    }
                });
            }

            if (filesToDisplay != null && filesToDisplay.length > 0) {
                return filesToDisplay[0];
            } else {
                return new File("");
            }

        }


    }

    /**
     * First searches a folder named after the app_name string resource, then Media/Private; the
     * Context is used only to read that resource.
     */
    public static File findMediaFile(Context context, String filename) {
        File imageDirectory = null;
        File[] fileToDisplay = null;

        imageDirectory = new File(SoulBookApplication.getInstance().getStorageDirectory() + "/" + context.getString(R.string.app_name) + "/");
        if (imageDirectory.exists()) {
            fileToDisplay = imageDirectory.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    return name.contains(filename);
                }
            });

        }
        if (fileToDisplay != null && fileToDisplay.length > 0) {
            return fileToDisplay[0];
        } else {
            imageDirectory = new File(SoulBookApplication.getInstance().getStorageDirectory() + "/Dorvavio/Media/Private/");
            if (imageDirectory.exists()) {
                fileToDisplay = imageDirectory.listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String name) {
                        return name.contains(filename);
                    }
                });

            }
            if (fileToDisplay != null && fileToDisplay.length > 0) {
                return fileToDisplay[0];
            } else {
                return new File("");
            }

        }
    }

    /**
     * Returns null when MimeTypeMap does not know the extension; unlike isImageFile there is no
     * fallback that guesses from the name.
     */
    public static String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }

    /**
     * The has() check keeps a missing key from being an error; a value that cannot be read as a
     * boolean makes getBoolean throw, which is logged and treated as false.
     */
    public static boolean isGif(JSONObject message) {
        try {
            return message.has("isGif") && message.getBoolean("isGif");
        } catch (JSONException e) {
            Logger.logException(e);
        }
        return false;
    }

    /**
     * Uses the extension map when an extension was found and otherwise lets URLConnection guess
     * from the name; either lookup may give null, which counts as not an image.
     */
    public static boolean isImageFile(String url) {
        String mimeType = "";
        String extension = getFileExtension(url);
        if (TextUtils.isEmpty(extension)) {
            mimeType = URLConnection.guessContentTypeFromName(url);
        } else {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return mimeType != null && mimeType.startsWith("image");
    }

    /**
     * Compares the text after the last dot against a fixed lowercase list, case-sensitively, so
     * 'a.JPG' is false; a name with no dot is compared whole, so 'png' alone is true.
     */
    public static boolean isMediaExtension(String name) {
        String mediaExtension[] = {"png", "jpg", "jpeg", "mp4"};
        if (name != null) {
            List<String> list = Arrays.asList(mediaExtension);
            if (list.contains(name.substring(name.lastIndexOf('.') + 1)))
                return true;
            else
                return false;
        } else {
            return false;
        }
    }

    /**
     * Same lookup as isImageFile, testing for a type that starts with video instead.
     */
    public static boolean isVideoFile(String url) {
        String mimeType = "";
        String extension = getFileExtension(url);
        if (TextUtils.isEmpty(extension)) {
            mimeType = URLConnection.guessContentTypeFromName(url);
        } else {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return mimeType != null && mimeType.startsWith("video");
    }

    public static boolean isYoutubeUrl(String youTubeUrl) {
        boolean success = false;
        String pattern = "^(http(s)?:\\/\\/)?((w){3}.)?youtu(be|.be)?(\\.com)?\\/.+";
        if (youTubeUrl != null && !youTubeUrl.isEmpty() && youTubeUrl.matches(pattern)) {
            success = true;
        }
        return success;
    }

    /**
     * Sets the name color on the text and tints the container's background with the same color;
     * nothing changes when the name is null or empty or textView is null.
     */
    public static void applyTextAndBackgroundColor(TextView textView, FrameLayout imageView,
                                                   String name) {
        String color = pickColorForName(name);
        if (color != null && textView != null) {
            textView.setTextColor(Color.parseColor(color));
            imageView.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(color)));
        }
    }

    /**
     * Besides the text, tints each compound drawable of the view with the name color.
     */
    public static void applyTextColorWithTint(TextView textView, String name) {
        String color = pickColorForName(name);
        if (color != null && textView != null) {
            textView.setTextColor(Color.parseColor(color));
            tintCompoundDrawables(textView, Color.parseColor(color));
        }
    }

    public static void applyTextColor(TextView textView, String name) {
        String color = pickColorForName(name);
        if (color != null && textView != null) {
            textView.setTextColor(Color.parseColor(color));
        }
    }

    /**
     * SRC_IN keeps each drawable's shape and alpha but replaces its colors with the given one; the
     * array holds start, top, end and bottom slots, and empty slots are null.
     */
    private static void tintCompoundDrawables(TextView textView, int color) {
        Drawable[] drawables = textView.getCompoundDrawablesRelative();
        for (Drawable drawable : drawables) {
            if (drawable != null) {
                drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            }
        }
    }

    /**
     * Walks every token of the string; a syntax error surfaces as MalformedJsonException and
     * yields false, while other IOExceptions reach the caller.
     */
    public boolean isValidJson(String json) throws IOException {
        return validateJsonReader(new StringReader(json));
    }

    private boolean validateJsonReader(Reader reader) throws IOException {
        return validateJsonStream(new JsonReader(reader));
    }

    /**
     * Each branch consumes exactly the token that peek reported, with skipValue taking scalars
     * whole, so the loop advances until the reader reports END_DOCUMENT.
     */
    private boolean validateJsonStream(JsonReader reader) throws IOException {
        boolean validObject = true;
        try {
            while (true) {
                JsonToken token = reader.peek();
                if (token == JsonToken.END_DOCUMENT || token == null) {
                    break;
                }
                switch (token) {
                    case BEGIN_ARRAY:
                        reader.beginArray();
                        break;
                    case END_ARRAY:
                        reader.endArray();
                        break;
                    case BEGIN_OBJECT:
                        reader.beginObject();
                        break;
                    case END_OBJECT:
                        reader.endObject();
                        break;
                    case NAME:
                        reader.nextName();
                        break;
                    case STRING:
                    case NUMBER:
                    case BOOLEAN:
                    case NULL:
                        reader.skipValue();
                        break;
                    case END_DOCUMENT:
                        break;
                    default:
                        throw new AssertionError(token);
                }
            }
        } catch (MalformedJsonException ignored) {
            validObject = false;
        }
        return validObject;
    }

    /**
     * When no file exists at the path, the asset with the same path is copied there first; the
     * file is then opened read-only and page 0 is drawn into a bitmap of the page's size. Any
     * exception, such as a missing asset or an unreadable PDF, makes the result null.
     */
    public static Bitmap loadPdfThumbnail(Context context, String fromAssetPath) {
        ParcelFileDescriptor descriptor = null;
        PdfRenderer renderer = null;
        PdfRenderer.Page page = null;
        Bitmap output = null;
        InputStream input = null; // read from source asset
        FileOutputStream output1 = null;   // write the asset copy to the file path
        try {

            File file = new File(fromAssetPath);
            if (!file.exists()) {
                input = context.getAssets().open(fromAssetPath);
                output1 = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                int size;
                while ((size = input.read(buffer)) != -1) {
                    output1.write(buffer, 0, size);
                }
            }
            file = new File(file.getPath());
            descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            if (descriptor != null) {
                renderer = new PdfRenderer(descriptor);
                page = renderer.openPage(0);
                // PdfRenderer renders only into ARGB_8888 bitmaps; the size is the page's own
                // width and height, with no scaling.
                output = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
                // Null clip and transform draw the whole page across the whole bitmap.
                page.render(output, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            }
        } catch (Exception e) {
            output = null;
        } finally {
            try {
                if (input != null)
                    input.close();
            } catch (Exception ignored) {
            }
            try {
                if (output1 != null)
                    output1.close();
            } catch (Exception ignored) {
            }
            // The page is closed before its renderer, and the renderer before the descriptor it
            // reads from.
            if (page != null) page.close();
            if (renderer != null) renderer.close();
            if (descriptor != null)
                try {
                    descriptor.close();
                } catch (Exception ignore) {
                }
        }
        return output;
    }
}
