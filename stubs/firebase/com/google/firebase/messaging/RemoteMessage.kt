/*
 * Stand-in for Firebase Cloud Messaging's push message (firebase-messaging), which isn't served
 * here: the key/value data the app reads.
 */
package com.google.firebase.messaging

class RemoteMessage(val data: Map<String, String>)
