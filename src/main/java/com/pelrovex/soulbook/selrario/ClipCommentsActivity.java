/*
 * Comments screen with a native onCreate. The static block hands the class to RuntimeInitializer
 * before any instance exists.
 */
package com.pelrovex.soulbook.selrario;

import android.os.Bundle;

import com.pelrovex.soulbook.base.BaseActivity;

import runtime.RuntimeInitializer;

public final class ClipCommentsActivity extends BaseActivity {
   static {
       RuntimeInitializer.onInitialize(ClipCommentsActivity.class);
   }

   @Override
   protected native void onCreate(Bundle savedInstanceState);
}
