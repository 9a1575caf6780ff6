/*
 * Activity whose onCreate and three other methods are native. No Java code here touches the
 * ImageView field, which is left to them. The static block hands the class to RuntimeInitializer
 * on class initialization.
 */
package com.pelrovex.soulbook.selrario;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.pelrovex.soulbook.base.BaseActivity;

import runtime.RuntimeInitializer;

public final class FollowersListActivity extends BaseActivity {
    private ImageView backButton;

    static {
        RuntimeInitializer.onInitialize(FollowersListActivity.class);
    }

    public static native void r0(FollowersListActivity activity, View view);

    private final native void s0();

    private static final native void t0(FollowersListActivity activity, View view);

    @Override
    protected native void onCreate(Bundle savedInstanceState);
}
