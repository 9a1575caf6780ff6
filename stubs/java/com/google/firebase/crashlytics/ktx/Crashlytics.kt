/*
 * Stand-in for Crashlytics' Kotlin extensions (com.google.firebase:firebase-crashlytics-ktx).
 */
package com.google.firebase.crashlytics.ktx

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase

val Firebase.crashlytics: FirebaseCrashlytics
    get() = FirebaseCrashlytics.getInstance()

class KeyValueBuilder(private val crashlytics: FirebaseCrashlytics) {
    // This builder takes only String values, while the real one also takes numbers and booleans.
    fun key(key: String, value: String) = crashlytics.setCustomKey(key, value)
}

fun FirebaseCrashlytics.setCustomKeys(init: KeyValueBuilder.() -> Unit) {
    KeyValueBuilder(this).init()
}
