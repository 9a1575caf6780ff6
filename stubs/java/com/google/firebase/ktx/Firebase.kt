/*
 * Stand-in for Firebase's Kotlin entry point (com.google.firebase:firebase-common-ktx): the object the
 * ktx extensions (Firebase.crashlytics, Firebase.firestore) hang on.
 */
package com.google.firebase.ktx

object Firebase
