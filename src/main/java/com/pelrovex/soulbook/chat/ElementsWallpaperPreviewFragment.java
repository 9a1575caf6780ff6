/*
 * Fragment that previews a wallpaper image with ok, cancel and back actions, and also serves as a
 * ProfileView for a ProfilePresentation. It keeps a wallpaper path, name and url, a permission
 * list and a request code. Its view, click, permission and result callbacks all run natively. The
 * inner AsyncTask, DownloadFileFromURL, runs its background and post-execute steps natively as
 * well.
 */
package com.pelrovex.soulbook.chat;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorvavio.model.User;
import com.pelrovex.soulbook.base.BaseFragment;
import com.pelrovex.soulbook.profile.presentator.ProfilePresentation;
import com.pelrovex.soulbook.profile.view.ProfileView;

import in.dorvavio.mobile.R;

import java.io.File;

import lookup.ValueLookup;

public class ElementsWallpaperPreviewFragment extends BaseFragment implements ProfileView {

    private String wallpaperPath;
    private String wallpaperName;
    private String wallpaperUrl;
    ProfilePresentation presenter;
    /**
     * Holds two permission names, filled in by the constructor from ValueLookup.
     */
    private String[] permissions;
    private int requestCode;
    @BindView(R.id.ok_tv)
    TextView okView;
    @BindView(R.id.cancel_tv)
    TextView cancelView;
    @BindView(R.id.bg_image)
    ImageView bgImage;

    // Method bodies are provided by the native library.
    static {
        System.loadLibrary("squid");
    }

    public ElementsWallpaperPreviewFragment() {
        // The selector sets the request code: positive gives 20, zero gives -1, and negative gives
        // 12.
        int branch = ValueLookup.get(273);
        requestCode = branch >= 0 ? branch != 0 ? 20 : -1 : 12;
        // The array is built per instance, so each fragment owns its own two-entry list.
        permissions = new String[]{ValueLookup.get("104"), ValueLookup.get("105")};
    }

    static native String j2(ElementsWallpaperPreviewFragment fragment);

    static native String k2(ElementsWallpaperPreviewFragment fragment);

    static native String l2(ElementsWallpaperPreviewFragment fragment);

    static native void m2(ElementsWallpaperPreviewFragment fragment, String value);

    public static native File o2(Context context, String fileName);

    @Override
    public native View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    private native View p2(View view);

    @OnClick(R.id.imgBack)
    native void backViewAction();

    @OnClick(R.id.ok_tv)
    native void setViewAction();

    @OnClick(R.id.cancel_tv)
    native void cancelViewAction();

    /**
     * Takes varargs, so a caller may pass the permissions array whole or give the names one by
     * one.
     */
    private native boolean n2(Activity activity, String... permissions);

    public native void showProgress();

    public native void f2();

    public native void h(Object resultObject);

    public native void U(User[] users);

    /**
     * A non-static inner class, so each task holds a reference to its enclosing fragment while it
     * runs.
     */
    class DownloadFileFromURL extends AsyncTask {

        static {
            System.loadLibrary("squid");
        }

        protected native String a(String... urls);

        protected native void b(String result);

        @Override
        protected native Object doInBackground(Object[] params);

        @Override
        protected native void onPostExecute(Object result);
    }
}
