/*
 * A WebViewClient that keeps its activity and implements the page-finished handler natively. The
 * squid library is loaded when the class initializes.
 */
package com.pelrovex.soulbook;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebCastViewActivity$2 extends WebViewClient {
    static {
        System.loadLibrary("squid");
    }


    final WebCastViewActivity activity;


    WebCastViewActivity$2(WebCastViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void onPageFinished(WebView view, String url);
}
