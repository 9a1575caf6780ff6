/*
 * Reactions list screen with a native onCreate. Its static block passes the class to
 * RuntimeInitializer.onInitialize when the class is initialized.
 */
package com.pelrovex.soulbook.selrario;

import android.os.Bundle;

import com.pelrovex.soulbook.base.BaseActivity;

import runtime.RuntimeInitializer;

public final class ReactedUsersListActivity extends BaseActivity {
   static {
       RuntimeInitializer.onInitialize(ReactedUsersListActivity.class);
   }

   @Override
   protected native void onCreate(Bundle savedInstanceState);

}
