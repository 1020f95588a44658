/*
 * Stand-in for Google Play services' Task, as returned by Firebase Cloud Messaging, which isn't
 * served here (see FirebaseMessaging.kt). Only what the app calls: a finished task whose
 * success listener gets its result.
 */
package com.google.android.gms.tasks

fun interface OnSuccessListener<T> {
    fun onSuccess(result: T)
}

class Task<T>(private val result: T) {
    /** The work is already done, so the listener runs at once with the result. */
    fun addOnSuccessListener(listener: OnSuccessListener<in T>): Task<T> {
        listener.onSuccess(result)
        return this
    }
}
