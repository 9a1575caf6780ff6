/*
 * Shows a webcast in a bound WebView with a progress layout. The activity's creation, menu,
 * resume, pause and back handling are native methods from the squid library. The nested chrome
 * client keeps a custom view, its callback, the prior orientation and full-screen flags for its
 * native show, hide and video-poster handlers.
 */
package com.pelrovex.soulbook;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.pelrovex.soulbook.base.BaseActivity;

import in.dorvavio.mobile.R;

public class WebCastViewActivity extends BaseActivity {

    @BindView(R.id.wvWebcast)
    WebView wvWebcast;
    @BindView(R.id.progressBar)
    LinearLayout progressBar;

    private boolean customViewShowing = false;
    private Intent webcastIntent;

    static {
        // Loading the library in the static initializer links the native methods before any of
        // them can be called; a native call on an unlinked method throws UnsatisfiedLinkError.
        System.loadLibrary("squid");
    }

    private native void E1();

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    @Override
    public native boolean onCreateOptionsMenu(Menu menu);

    @Override
    public native boolean onOptionsItemSelected(MenuItem item);


    @Override
    protected native void onResume();

    @Override
    protected native void onPause();

    @Override
    public native void onBackPressed();


    /**
     * This class loads the library in its own static initializer, so its native handlers are
     * linked even before the activity's are.
     */
    public class MyWebClient extends WebChromeClient {

        private View customView;
        private int originalOrientation;
        private CustomViewCallback customViewCallback;
        static {
            System.loadLibrary("squid");
        }

        @Override
        public native void onShowCustomView(View view, CustomViewCallback callback);

        private int fullscreenFlags;

        @Override
        public native Bitmap getDefaultVideoPoster();

        @Override
        public native void onHideCustomView();


    }
}
