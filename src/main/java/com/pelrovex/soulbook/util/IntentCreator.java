package com.pelrovex.soulbook.util;

import android.content.Intent;
import android.provider.MediaStore;

public class IntentCreator {
    public enum MIMETYPE {IMAGE, VIDEO, IMAGE_VIDEO}

    /**
     * @param allowMultipleSelect True for multiple file selection
     * @param type                IMAGE or VIDEO or IMAGE_VIDEO
     * @return Media Intent
     * @apiNote Returns the File Picker Intent
     */
    public static Intent createMediaIntent(boolean allowMultipleSelect, MIMETYPE type) {
        // The images content URI is passed as data even for VIDEO; the EXTRA_MIME_TYPES array
        // below is what limits what the picker offers.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Any type other than IMAGE_VIDEO or IMAGE, including null, falls through to video only.
        String[] mimeTypes = (type == MIMETYPE.IMAGE_VIDEO) ? new String[]{"image/*", "video/*"}
                : (type == MIMETYPE.IMAGE) ? new String[]{"image/*"} : new String[]{"video/*"};
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        if (allowMultipleSelect)
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        // Both read and persistable grants are requested so a returned URI can be kept across
        // restarts by the caller.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        return intent;
    }
}
