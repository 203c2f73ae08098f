package net.elvalia.analyticslib.eventbox.internal.push

import app.callback.ErrorCallback
import com.google.firebase.messaging.FirebaseMessaging

/**
 * The device's push token from Firebase Messaging; a failure is reported and passed on.
 */
class FirebasePushTokenProvider(private val errorCallback: ErrorCallback?) {

    class PushToken(val token: String)

    fun getToken(): PushToken =
        try {
            PushToken(FirebaseMessaging.getInstance().token)
        } catch (e: Exception) {
            errorCallback?.onError(e)
            throw e
        }
}
