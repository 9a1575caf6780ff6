// Stand-in for Giphy's Android SDK (com.giphy.sdk), which is not served by any Maven registry:
// the grid loads nothing from Giphy; it keeps the content asked for and hands a picked Media to
// its callback.
package com.giphy.sdk.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.giphy.sdk.core.models.Media;
import com.giphy.sdk.ui.GiphyLoadingProvider;
import com.giphy.sdk.ui.pagination.GPHContent;

public class GiphyGridView extends FrameLayout {
    private GPHContent content;
    private GPHGridCallback callback;
    private GiphyLoadingProvider loadingProvider;

    public GiphyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContent(GPHContent content) {
        this.content = content;
        if (callback != null) {
            // Zero is reported at once because nothing is fetched; Giphy's grid reports the result
            // count only after a page loads.
            callback.contentDidUpdate(0);
        }
    }

    public GPHContent getContent() {
        return content;
    }

    public void setCallback(GPHGridCallback callback) {
        this.callback = callback;
    }

    public void setGiphyLoadingProvider(GiphyLoadingProvider loadingProvider) {
        this.loadingProvider = loadingProvider;
    }

    /**
     * What a tap on a tile does: the media goes to the callback.
     */
    public void selectMedia(Media media) {
        if (callback != null) {
            callback.didSelectMedia(media);
        }
    }
}
