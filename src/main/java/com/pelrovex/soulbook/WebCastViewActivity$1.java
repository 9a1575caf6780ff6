/*
 * A WebViewClient whose page-finished handler is implemented in native code from the squid
 * library.
 */
package com.pelrovex.soulbook;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebCastViewActivity$1 extends WebViewClient{
    static {
        System.loadLibrary("squid");
    }


    WebCastViewActivity$1(WebCastViewActivity activity) {
    }

    @Override
    public native void onPageFinished(WebView view, String url);
}
