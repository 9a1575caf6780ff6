/*
 * Opens URLs in a Custom Tab with a black toolbar, a hiding URL bar and the page title shown. When
 * launching the tab throws, it falls back to a plain ACTION_VIEW intent.
 */
package com.pelrovex.soulbook.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

import java.util.List;

import in.dorvavio.mobile.R;

public class CustomTabHelper {
    private final Context context;

    public CustomTabHelper(Context context) {
        this.context = context;
    }

    /**
     * Counts as installed only when the package has a launch intent that resolves to at least one
     * activity.
     */
    private boolean isPackageInstalled(String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    private void launchCustomTab(Uri uri) {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

        // Enable Url bar hiding
        builder.enableUrlBarHiding();

        //Set toolbar color
        int color = context.getResources().getColor(R.color.black);
        builder.setToolbarColor(color);

        //Show the Url Title
        builder.setShowTitle(true);

        CustomTabsIntent intent = builder.build();

        // Pins the tab to Chrome when it is installed; otherwise the default handler for the
        // intent is used.
        if (isPackageInstalled("com.android.chrome")) {
            intent.intent.setPackage("com.android.chrome");
        }
        intent.launchUrl(context, uri);
    }

    private  void launchViewIntent(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);
    }

    public void openUrl(Uri uri) {
        try {
            launchCustomTab(uri);
        } catch (Exception e) {
            // Any exception from the custom tab, such as no activity being found, falls back to
            // the view intent. An exception from that intent reaches the caller.
            launchViewIntent(uri);
        }
    }
}
