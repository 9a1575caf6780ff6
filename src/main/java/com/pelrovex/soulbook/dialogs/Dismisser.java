/*
 * Dialog button listener that dismisses whichever dialog was clicked, ignoring which button it
 * was.
 */
package com.pelrovex.soulbook.dialogs;

import android.content.DialogInterface;

public class Dismisser implements android.content.DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
