/*
 * Chat screen built on SwipeLeftRightActivity that also acts as a GroupView. Its lifecycle, menu,
 * back and permission callbacks and both GroupView methods are native, so the Java side only
 * declares behaviour and holds state. The static block passes the class to
 * RuntimeInitializer.onInitialize during class initialization, which Java runs before the
 * constructor or any static method. Java code sets state only in the constructor, which picks
 * screenMode and sets isActive.
 */
package com.pelrovex.soulbook;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.pelrovex.soulbook.selrario.OnBoardingBottomSheetFragment;
import com.pelrovex.soulbook.chat.model.GroupUserList;
import com.pelrovex.soulbook.chat.presenter.InboxPresenter;
import com.pelrovex.soulbook.chat.view.GroupView;

import runtime.RuntimeInitializer;
import runtime.ValueProvider;

public class ChatFullScreenActivity extends SwipeLeftRightActivity implements GroupView {
    /**
     * These fields are left to native code: apart from the initializer on isInitialized and the
     * constructor's writes, no Java code here reads or sets them.
     */
    private boolean hasLoadedGroup;
    private boolean isGroupMember;
    private Intent launchIntent;
    private String groupName;
    private GroupUserList groupUsers;
    private FrameLayout fragmentContainer;
    private ProgressBar progressBar;
    private boolean isFirstLoad;
    private InboxPresenter inboxPresenter;
    private boolean isInitialized = false;
    /**
     * Package-private and not final, so other code in this package can read or change it after
     * construction.
     */
    int screenMode;
    private boolean isActive;

    static {
        RuntimeInitializer.onInitialize(ChatFullScreenActivity.class);
    }

    public ChatFullScreenActivity() {
        // The starting mode depends on a value supplied by the runtime
        int value = ValueProvider.get(24);
        // The nested choice goes by the sign of the value: negative gives 1019, zero gives 1002
        // and positive gives 963. For example, get(24) returning 5 yields 963.
        screenMode = value >= 0 ? value != 0 ? 963 : 1002 : 1019;
        isActive = true;
    }

    public static native void A0(ChatFullScreenActivity activity, Boolean value);

    public static native void B0(ChatFullScreenActivity activity, DialogInterface dialog, int which);

    /**
     * Takes exactly the parameters of DialogInterface.OnClickListener.onClick, as do D0, Z0, d1,
     * i1 and z0.
     */
    public static native void C0(DialogInterface dialog, int which);

    public static native void D0(DialogInterface dialog, int which);

    public static native void E0(ChatFullScreenActivity activity);

    public static native void F0(ChatFullScreenActivity activity, DialogInterface dialog, int which);

    public static native void G0(ChatFullScreenActivity activity, AlertDialog alertDialog, DialogInterface dialog);

    /**
     * Package-private, so code in this package that holds an activity, such as the two Callback
     * classes, can call these. Their return types match the groupUsers, fragmentContainer and
     * progressBar fields.
     */
    static native GroupUserList H0(ChatFullScreenActivity activity);

    static native FrameLayout I0(ChatFullScreenActivity activity);

    static native ProgressBar J0(ChatFullScreenActivity activity);

    static native void K0(ChatFullScreenActivity activity, boolean value);

    private native void M0();

    private native void N0(boolean value);

    private native Fragment P0();

    private native void Q0();

    private native void R0(String value);

    private native void T0(String value);

    private native void U0(Fragment fragment);

    private native void V0(Fragment fragment);

    private native void W0(Fragment fragment);

    private native void X0(String value);

    private native void Y0(DialogInterface dialog, int which);

    private static native void Z0(DialogInterface dialog, int which);

    private native void a1();

    private native void b1(Boolean value);

    private native void c1();

    private static native void d1(DialogInterface dialog, int which);

    private native void e1(AlertDialog alertDialog, DialogInterface dialog);

    private native void f1(GroupUserList groupUserList, DialogInterface dialog, int which);

    private native void g1(OnBoardingBottomSheetFragment.STATE state);

    private native void h1(DialogInterface dialog, int which);

    private static native void i1(DialogInterface dialog, int which);

    private native void j1();

    private native void l1(Bundle bundle);

    private native void n1();

    private native void q1();

    private native void t1();

    private native void u1();

    public static native void v0(ChatFullScreenActivity activity, OnBoardingBottomSheetFragment.STATE state);

    public static native void w0(ChatFullScreenActivity activity);

    public static native void x0(ChatFullScreenActivity activity, GroupUserList groupUserList, DialogInterface dialog, int which);

    public static native void y0(ChatFullScreenActivity activity);

    public static native void z0(DialogInterface dialog, int which);

    public native void L0(boolean first, boolean second);

    public native void O0();

    public native void S0(String value);

    public native void k1(boolean first, boolean second);

    /**
     * showData and setGroupData take Object, so the native code alone decides what each payload
     * is; Java applies no type check.
     */
    @Override
    public native void showData(Object data);

    public native void o1();

    @Override
    public native void onBackPressed();

    /**
     * Every lifecycle override here is native, so no super call shows in Java; Android's required
     * super calls must come from the native side.
     */
    @Override
    protected native void onCreate(Bundle savedInstanceState);

    @Override
    public native void onNewIntent(Intent intent);

    @Override
    public native boolean onOptionsItemSelected(MenuItem item);

    @Override
    public native void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    @Override
    protected native void onResume();

    public native void p1(GroupUserList groupUserList);

    @Override
    public native void setGroupData(Object data);

    public native void r1();

    public native void s1();

    public native void v1(int value);
}
