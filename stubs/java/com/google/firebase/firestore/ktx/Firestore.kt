/*
 * Stand-in for Firestore's Kotlin extensions (com.google.firebase:firebase-firestore-ktx).
 */
package com.google.firebase.firestore.ktx

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.ktx.Firebase

val Firebase.firestore: FirebaseFirestore
    get() = FirebaseFirestore.getInstance()
