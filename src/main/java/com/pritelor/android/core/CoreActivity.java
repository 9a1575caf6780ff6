package com.pritelor.android.core;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The base of the old flow's call screens (ringing and active call).
 */
public class CoreActivity extends AppCompatActivity {
}
