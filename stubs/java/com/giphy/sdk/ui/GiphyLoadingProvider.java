// Stand-in for Giphy's Android SDK (com.giphy.sdk), which is not served by any Maven registry.
package com.giphy.sdk.ui;

import android.graphics.drawable.Drawable;

public interface GiphyLoadingProvider {
    Drawable getLoadingDrawable(int position);
}
