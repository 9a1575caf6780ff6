/*
 * Compresses an image into the Sent folder under the app storage, capped at 1280 by 1280 and
 * encoded as JPEG, by handing the work to ImageUtils.compressAndSave. compress names the output
 * from the current time and the source extension, while compressToFile takes any name.
 */
package com.pelrovex.soulbook.chat.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.pelrovex.soulbook.SoulBookApplication;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

public class Compressor {

    /**
     * This field is static, so setQuality changes the quality for every Compressor in the process,
     * not just the one it is called on.
     */
    public static int quality = 75;
    private int maxWidth = 1280;
    private int maxHeight = 1280;
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    private String destinationDirectory = SoulBookApplication.getInstance().getStorageDirectory() + "/Dorvavio/Sent/";


    public Compressor() {

    }

    public File compress(File imageFile) throws IOException {

        return compressToFile(imageFile, "IMG_" + Calendar.getInstance().getTimeInMillis() +"."+ getFileExtension(imageFile.getAbsolutePath()));
    }


    /**
     * Compresses image and stores to the destination file
     */
    public File compressToFile(File imageFile, String compressedFileName) throws IOException {
        return ImageUtils.compressAndSave(imageFile, maxWidth, maxHeight, compressFormat, quality,
                destinationDirectory + File.separator + compressedFileName);
    }


    public String getFileExtension(String url) {
        // MimeTypeMap answers first. When it gives nothing, the text after the last dot is used,
        // so "IMG.jpeg" gives "jpeg", and a path with no dot gives an empty string.
        String type = MimeTypeMap.getFileExtensionFromUrl(url);
        if (!TextUtils.isEmpty(type)) {
            return type;
        } else {
            if (url.contains(".")) {
                return url.substring(url.lastIndexOf(".")+1, url.length());
            } else {
                return "";
            }
        }
    }

    /**
     * Default quality
     * @return the same Compressor object
     */

    public Compressor setQuality(int quality) {
        Compressor.quality = quality;
        return this;
    }


}
