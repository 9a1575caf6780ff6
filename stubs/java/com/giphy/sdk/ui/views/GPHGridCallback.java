// Stand-in for Giphy's Android SDK (com.giphy.sdk), which is not served by any Maven registry.
package com.giphy.sdk.ui.views;

import com.giphy.sdk.core.models.Media;

public interface GPHGridCallback {
    void contentDidUpdate(int resultCount);

    void didSelectMedia(Media media);
}
