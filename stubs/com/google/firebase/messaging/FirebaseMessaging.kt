// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging, served only by
// Google's Maven): hands out one push token per process that it makes itself.
package com.google.firebase.messaging

import java.util.UUID

class FirebaseMessaging private constructor() {

    val token: String = "standin-" + UUID.randomUUID().toString().replace("-", "")

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}
