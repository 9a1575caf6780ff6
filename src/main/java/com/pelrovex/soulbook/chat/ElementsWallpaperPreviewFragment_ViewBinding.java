/*
 * Binds the background image, ok, cancel and back views of an ElementsWallpaperPreviewFragment
 * from a source view. The first three are written into its fields. Each id comes from a three-way
 * choice on a ValueLookup selector, and lookup strings name each view in failure messages. The ok,
 * cancel and back views each get a DebouncingOnClickListener whose doClick runs natively. The
 * clicked views are kept in fields of this binding.
 */
package com.pelrovex.soulbook.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lookup.ValueLookup;

public class ElementsWallpaperPreviewFragment_ViewBinding implements Unbinder {
    private ElementsWallpaperPreviewFragment target;
    private View okClickView;
    private View cancelClickView;
    private View backClickView;

    static {
        System.loadLibrary("squid");
    }

    @UiThread
    public ElementsWallpaperPreviewFragment_ViewBinding(ElementsWallpaperPreviewFragment target, View source) {
        this.target = target;

        // View ids are picked through looked-up selector values
        int imageBranch = ValueLookup.get(274);
        target.bgImage = Utils.findRequiredViewAsType(source,
                imageBranch >= 0 ? imageBranch != 0 ? 14598370 : R.id.blocking : in.dorvavio.mobile.R.id.bg_image,
                ValueLookup.get("246"), ImageView.class);
        // Positive selects ok_tv, zero selects the literal id, and negative selects
        // post_user_name. This order differs from the image binding, so read each branch on its
        // own.
        int okBranch = ValueLookup.get(275);
        int okId;
        if (okBranch >= 0) {
            if (okBranch != 0) {
                okId = in.dorvavio.mobile.R.id.ok_tv;
            } else {
                okId = 1919882079;
            }
        } else {
            okId = in.dorvavio.mobile.R.id.post_user_name;
        }

        // Both findRequiredView and castView throw on failure, so a missing or wrongly typed ok
        // view stops binding here.
        View okButton = Utils.findRequiredView(source, okId, ValueLookup.get("247"));
        target.okView = Utils.castView(okButton, okId, ValueLookup.get("248"), TextView.class);
        this.okClickView = okButton;
        okButton.setOnClickListener(new DebouncingOnClickListener() {
            static {
                System.loadLibrary("squid");
            }

            @Override
            public native void doClick(View view);
        });
        // Positive selects cancel_tv and zero selects currentImage. Negative falls through to
        // chip1 from a different package's R class.
        int cancelBranch = ValueLookup.get(276);
        int cancelId;
        if (cancelBranch >= 0) {
            if (cancelBranch != 0) {
                cancelId = in.dorvavio.mobile.R.id.cancel_tv;
            } else {
                cancelId = in.dorvavio.mobile.R.id.currentImage;
            }
        } else {
            cancelId = com.selrario.app.R.id.chip1;
        }

        View cancelButton = Utils.findRequiredView(source, cancelId, ValueLookup.get("249"));
        target.cancelView = Utils.castView(cancelButton, cancelId, ValueLookup.get("114"), TextView.class);
        this.cancelClickView = cancelButton;
        cancelButton.setOnClickListener(new DebouncingOnClickListener() {
            static {
                System.loadLibrary("squid");
            }

            @Override
            public native void doClick(View view);
        });
        // The back view is only wired for clicks and is never stored on the target, because the
        // fragment declares no field for it.
        int backBranch = ValueLookup.get(277);
        this.backClickView = Utils.findRequiredView(source,
                backBranch >= 0 ? backBranch != 0 ? in.dorvavio.mobile.R.id.imageStop : in.dorvavio.mobile.R.id.imgBack
                        : in.dorvavio.mobile.R.id.ivSelraRio, ValueLookup.get("250"));
        this.backClickView.setOnClickListener(new DebouncingOnClickListener() {
            static {
                System.loadLibrary("squid");
            }

            @Override
            public native void doClick(View view);
        });
    }

    @Override
    public native void unbind();
}
